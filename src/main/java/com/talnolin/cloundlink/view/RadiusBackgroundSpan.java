/*
 * Draws its text over a rounded rectangle of a given colour, padded on each side by the corner
 * radius. getSize measures the text and stores the width in mSize for draw to reuse, so draw
 * relies on getSize having run for the same text first. The rectangle is stretched upward to the
 * requested height, and the text is lifted by half the extra height.
 */
package com.talnolin.cloundlink.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mColor;
    private int mSize;
    private int mRadius;
    private int mTextColor;
    private int height;

    public RadiusBackgroundSpan( int color, int textColor, int radius, int height) {
        mColor = color;
        mRadius = radius;
        this.mTextColor = textColor;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40 px with radius 6 gives 40 + 12 = 52. fm is left untouched, so
        // the line's metrics come from the surrounding text.
        mSize = (int) (paint.measureText(text,start,end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // This recolours the shared paint, which is left set to the text colour when draw returns.
        paint.setColor(mColor);
        paint.setAntiAlias(true);

        float textHeight = paint.descent() - paint.ascent();
        float textOffset = (height - textHeight);
        float baseline = y;
        // Example: ascent -30, descent 8 and height 50 give textHeight 38 and offset 12. The
        // rectangle then runs from y-42 to y+8, 50 px tall, and the text baseline below sits at
        // y-6.
        RectF rect = new RectF(x, baseline + paint.ascent() - textOffset, x + mSize, baseline + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(mTextColor);
        float v = baseline - textOffset/2;
        canvas.drawText(text, start, end, x + mRadius, v, paint);

    }
}
