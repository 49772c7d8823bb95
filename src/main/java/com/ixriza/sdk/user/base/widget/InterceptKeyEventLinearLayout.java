package com.ixriza.sdk.user.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * A screen's root layout that takes the back key itself: while it has focus, a released back key
 * runs the listener set through OnKeyBackListener instead of going on to the activity.
 */
public class InterceptKeyEventLinearLayout extends LinearLayout {
    private Runnable onKeyBack;

    public InterceptKeyEventLinearLayout(Context context) {
        super(context);
    }

    public InterceptKeyEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptKeyEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets what a back key does; null lets the key through again. */
    public void OnKeyBackListener(Runnable onKeyBack) {
        this.onKeyBack = onKeyBack;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (onKeyBack != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onKeyBack.run();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
