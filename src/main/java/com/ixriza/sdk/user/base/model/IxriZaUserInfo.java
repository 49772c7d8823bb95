package com.ixriza.sdk.user.base.model;

import android.text.TextUtils;

import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game is told of the logged-in account: its id and type, the name it logs in with, the
 * session that proves the login (authId), the device's original id, and the platforms bound to it.
 */
public class IxriZaUserInfo {
    /** Platform code of Google, as the Google login and bind pass it. */
    private static final int PLATFORM_GOOGLE = 10;

    private String userId = "";
    private String userType = "";
    private String userName = "";
    private String authId = "";
    private String originalId = "";
    private List<IxriZaBindPlatform> bindPlatforms = new ArrayList<>();

    public static IxriZaUserInfo parse(AccountInfo account) {
        IxriZaUserInfo info = new IxriZaUserInfo();
        if (account == null) {
            return info;
        }
        info.userId = nonNull(account.getUserId());
        info.userType = nonNull(account.getUserType());
        info.userName = nonNull(account.getName());
        info.authId = nonNull(account.getSessionId());
        try {
            info.originalId = nonNull(IxriZaIdentifierV2.getInstance().getSdId());
        } catch (Throwable ignore) {
            info.originalId = "";
        }
        if (!TextUtils.isEmpty(account.getGoogleName())) {
            info.bindPlatforms.add(new IxriZaBindPlatform(PLATFORM_GOOGLE, account.getGoogleId(),
                    account.getGoogleName(), account.getGoogleAvatar()));
        }
        return info;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuthId() {
        return authId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public List<IxriZaBindPlatform> getBindPlatforms() {
        return bindPlatforms;
    }
}
