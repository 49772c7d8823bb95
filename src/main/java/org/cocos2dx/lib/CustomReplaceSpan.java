/*
 * A ReplacementSpan that holds room in the text where the engine places an image. getSize reserves
 * mWidth pixels and stretches the line's font metrics so a box mHeight tall, raised by mOffsety,
 * fits the line. draw records only the x it was given. The engine reads getStartX together with
 * the stored scale, offsets and name, param and custom values, so getStartX is meaningful only
 * after a draw.
 */
package org.cocos2dx.lib;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A place the engine fills with an image (markup "replace"): it keeps width x height pixels free
 * on its line, raised by offsety, draws nothing, and remembers where it was laid out.
 */
public class CustomReplaceSpan extends ReplacementSpan {
    private final int mWidth;
    private final int mHeight;
    private final int mOffsety;
    private final float mScale;
    private final int mOffsetcx;
    private final int mOffsetcy;
    private final String mName;
    private final String mParam;
    private final String mCustom;
    /**
     * Zero until the first draw; each draw overwrites it, so it holds the x of the latest layout.
     */
    private int mStartX;

    public CustomReplaceSpan(int width, int height, int offsety, float scale, int offsetcx, int offsetcy, String name, String param, String custom) {
        mWidth = width;
        mHeight = height;
        mOffsety = offsety;
        mScale = scale;
        mOffsetcx = offsetcx;
        mOffsetcy = offsetcy;
        mName = name;
        mParam = param;
        mCustom = custom;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is null when the caller wants only the width; the line metrics are then left
        // unchanged.
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // A negative offset pushes the box below the baseline: an offsety of -10 makes the
            // descent at least 10.
            fm.descent = Math.max(font.descent, -mOffsety);
            // Example: height 40, offsety 5 and font ascent -30 give min(-30, -45) = -45, leaving
            // room 45 px above the baseline.
            fm.ascent = Math.min(font.ascent, -mHeight - mOffsety);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
            fm.leading = font.leading;
        }
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // top, y and bottom are not recorded; only the horizontal start is kept.
        mStartX = (int) x;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getStartX() {
        return mStartX;
    }

    public float getScale() {
        return mScale;
    }

    public int getOffsetcx() {
        return mOffsetcx;
    }

    public int getOffsetcy() {
        return mOffsetcy;
    }

    public String getName() {
        return mName;
    }

    public String getParam() {
        return mParam;
    }

    public String getCustom() {
        return mCustom;
    }
}
