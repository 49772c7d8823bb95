package org.cocos2dx.lib;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.LineHeightSpan;

/** The markup's line height: each line it touches is this many pixels high, the extra (or the cut) below the text. */
public class HeightSpan extends CharacterStyle implements LineHeightSpan {
    private final int mHeight;

    public HeightSpan(int height) {
        mHeight = height;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int change = mHeight - (fm.descent - fm.ascent);
        fm.descent += change;
        fm.bottom = fm.descent;
        fm.top = fm.ascent;
    }
}
