package org.cocos2dx.lib;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A link of the label markup: its name, param and custom value go to the engine in the label's
 * meta info with the link's rectangles. The text keeps the look its markup gives it.
 */
public abstract class CustomClickableSpan extends ClickableSpan {
    private final String mName;
    private final String mParam;
    private final String mCustom;

    public CustomClickableSpan(String name, String param, String custom) {
        mName = name;
        mParam = param;
        mCustom = custom;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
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
