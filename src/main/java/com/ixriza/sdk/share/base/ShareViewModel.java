package com.ixriza.sdk.share.base;

/** How a share platform shows in a list: its icon and name resources. */
public class ShareViewModel {
    private int iconResId;
    private int nameResId;

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }
}
