/*
 * Adds setSubtitle to CollapsingToolbarLayout by passing the subtitle to a Toolbar that is a
 * direct child.
 */
package com.app.yd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/** A CollapsingToolbarLayout whose subtitle is shown by its Toolbar (material 1.4.0 has no setSubtitle). */
public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitle(CharSequence subtitle) {
        // Only direct children are searched. A Toolbar nested deeper is not found, and without one
        // the call does nothing.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                ((Toolbar) child).setSubtitle(subtitle);
                // The search stops at the first Toolbar, so any later Toolbar keeps its subtitle.
                return;
            }
        }
    }
}
