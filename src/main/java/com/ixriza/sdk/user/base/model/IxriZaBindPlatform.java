/*
 * An immutable value: the constructor sets all four fields once and there are only getters, so a
 * holder's list of these cannot be changed through an element.
 */
package com.ixriza.sdk.user.base.model;

/** A third-party platform bound to the logged-in account: its code and the account there. */
public class IxriZaBindPlatform {
    /**
     * IxriZaUserInfo passes 10 here for a Google bind; the three strings are kept exactly as given
     * and may be null.
     */
    private final int platformCode;
    private final String platformUserId;
    private final String platformUserName;
    private final String platformUserAvatar;

    public IxriZaBindPlatform(int platformCode, String platformUserId, String platformUserName, String platformUserAvatar) {
        this.platformCode = platformCode;
        this.platformUserId = platformUserId;
        this.platformUserName = platformUserName;
        this.platformUserAvatar = platformUserAvatar;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getPlatformUserName() {
        return platformUserName;
    }

    public String getPlatformUserAvatar() {
        return platformUserAvatar;
    }
}
