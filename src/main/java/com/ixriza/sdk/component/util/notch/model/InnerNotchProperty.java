package com.ixriza.sdk.component.util.notch.model;

import android.graphics.Rect;

/** What was found out about the screen's notch for one activity. */
public class InnerNotchProperty {
    private boolean notchScreen;
    /** Depth of the notch in px: the largest of the safe insets. */
    private int notchHeight;
    /** The insets that keep content out of the notch; all 0 without a notch. */
    private Rect safeInsetRect = new Rect();

    public boolean isNotchScreen() {
        return notchScreen;
    }

    public void setNotchScreen(boolean notchScreen) {
        this.notchScreen = notchScreen;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public Rect getSafeInsetRect() {
        return safeInsetRect;
    }

    public void setSafeInsetRect(Rect safeInsetRect) {
        this.safeInsetRect = safeInsetRect;
    }

    @Override
    public String toString() {
        return "InnerNotchProperty{notchScreen=" + notchScreen + ", notchHeight=" + notchHeight
                + ", safeInsetRect=" + safeInsetRect + '}';
    }
}
