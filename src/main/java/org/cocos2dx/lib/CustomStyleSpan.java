package org.cocos2dx.lib;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * One drawing pass of an outlined run (OutlineSpan): the style (bold, italic) with a colour, and
 * either a fill, or a stroke of the given width, optionally through a Porter-Duff mode.
 */
public class CustomStyleSpan extends StyleSpan {
    private final int mColor;
    private final float mStrokeWidth;
    private final Paint.Join mJoin;
    private final PorterDuff.Mode mMode;

    public CustomStyleSpan(int style, int color) {
        this(style, color, 0f, Paint.Join.ROUND, null);
    }

    public CustomStyleSpan(int style, int color, float strokeWidth) {
        this(style, color, strokeWidth, Paint.Join.ROUND, null);
    }

    public CustomStyleSpan(int style, int color, PorterDuff.Mode mode) {
        this(style, color, 0f, Paint.Join.ROUND, mode);
    }

    public CustomStyleSpan(int style, int color, float strokeWidth, Paint.Join join, PorterDuff.Mode mode) {
        super(style);
        mColor = color;
        mStrokeWidth = strokeWidth;
        mJoin = join;
        mMode = mode;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mColor);
        if (mStrokeWidth > 0) {
            ds.setStyle(Paint.Style.STROKE);
            ds.setStrokeWidth(mStrokeWidth);
            ds.setStrokeJoin(mJoin);
        } else {
            ds.setStyle(Paint.Style.FILL);
        }
        ds.setXfermode(mMode != null ? new PorterDuffXfermode(mMode) : null);
    }
}
