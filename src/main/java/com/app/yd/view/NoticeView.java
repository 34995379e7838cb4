/*
 * A single-line text view whose notice scrolls as a marquee for as long as setContent has left it
 * selected.
 */
package com.app.yd.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line notice that scrolls endlessly. */
public class NoticeView extends AppCompatTextView {

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means the marquee repeats forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setContent(String content) {
        setText(content);
        // A TextView marquee animates only while the view is selected or focused.
        setSelected(true);
    }
}
