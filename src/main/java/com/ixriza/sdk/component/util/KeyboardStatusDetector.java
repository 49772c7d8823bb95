package com.ixriza.sdk.component.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells when the soft keyboard shows or hides over an activity: the visible part of its window shrinks by more than a quarter. */
public class KeyboardStatusDetector {
    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private View root;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private KeyboardVisibilityListener listener;
    private boolean visible;

    public void registerActivity(Activity activity) {
        unregister();
        root = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int height = root.getRootView().getHeight();
            boolean now = height > 0 && height - frame.height() > height / 4;
            if (now != visible) {
                visible = now;
                if (listener != null) {
                    listener.onVisibilityChanged(now);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregister() {
        if (root != null && layoutListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        root = null;
        layoutListener = null;
    }

    public void setmVisibilityListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }
}
