package org.cocos2dx.lib;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.util.HashMap;

/**
 * The strike, stroke and shadow effects of the label markup, read from its attributes: an effect
 * is on when its key is present. Strike crosses the text out, stroke draws the glyphs filled and
 * stroked in the stroke colour, at the stroke size, shadow puts a shadow layer under the run.
 */
public class NewTextEffectSpan extends CharacterStyle {
    private final boolean mIsStrike;
    private final boolean mIsStroke;
    private final boolean mIsShadow;
    private int mStrokeColor = 0xff000000;
    private float mStrokeSize = 1.0f;
    private int mShadowColor = 0xff000000;
    private float mShadowSize = 0.0f;
    private float mShadowX = 0.0f;
    private float mShadowY = 0.0f;

    private NewTextEffectSpan(HashMap<String, String> attrs) {
        mIsStrike = attrs.get("strike") != null;
        mIsStroke = attrs.get("stroke") != null;
        mIsShadow = attrs.get("shadow") != null;
        if (mIsStroke) {
            String color = attrs.get("stroke_color");
            if (color != null) mStrokeColor = AttrHelper.getColorFromString(color);
            String size = attrs.get("stroke_size");
            if (size != null) mStrokeSize = Float.parseFloat(size);
        }
        if (mIsShadow) {
            String color = attrs.get("shadow_color");
            if (color != null) mShadowColor = AttrHelper.getColorFromString(color);
            String size = attrs.get("shadow_size");
            if (size != null) mShadowSize = Float.parseFloat(size);
            String x = attrs.get("shadow_x");
            if (x != null) mShadowX = Float.parseFloat(x);
            String y = attrs.get("shadow_y");
            if (y != null) mShadowY = Float.parseFloat(y);
        }
    }

    /** A malformed number throws NumberFormatException. */
    public static NewTextEffectSpan create(HashMap<String, String> attrs) {
        return new NewTextEffectSpan(attrs);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (mIsStrike) {
            tp.setStrikeThruText(true);
        }
        if (mIsStroke) {
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setColor(mStrokeColor);
            tp.setStrokeWidth(mStrokeSize);
            tp.setStrokeJoin(Paint.Join.ROUND);
        }
        if (mIsShadow) {
            // a zero radius draws no shadow; the smallest blur keeps a sharp one
            tp.setShadowLayer(Math.max(mShadowSize, 0.01f), mShadowX, mShadowY, mShadowColor);
        }
    }

    public boolean getIsShadow() {
        return mIsShadow;
    }

    public float getShadowX() {
        return mShadowX;
    }

    public float getShadowY() {
        return mShadowY;
    }
}
