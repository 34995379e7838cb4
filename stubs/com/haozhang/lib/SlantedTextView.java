// Stand-in for com.haozhang.lib.SlantedTextView (not served here): a corner ribbon with a text.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    /**
     * The attributes are only passed to View, so this stub reads no ribbon text, colour or size
     * from XML, unlike the library's view, which does.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SlantedTextView setText(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float band = Math.min(w, h) / 3f;
        Path path = new Path();
        path.moveTo(w - band * 2, 0);
        path.lineTo(w - band, 0);
        path.lineTo(w, band);
        path.lineTo(w, band * 2);
        path.close();
        canvas.drawPath(path, backgroundPaint);
        canvas.save();
        canvas.rotate(45, w - band, band);
        canvas.drawText(text, w - band, band + textPaint.getTextSize() / 3, textPaint);
        canvas.restore();
    }
}
