package com.ixriza.sdk.user.base.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** The user centre's answer to a passport account check: whether it exists, is valid, is verified. */
public class PassportAccountCheckResult {
    @SerializedName("passportcreated")
    private boolean passportCreated;
    @SerializedName("validflag")
    private boolean validFlag;
    @SerializedName("verifiedflag")
    private boolean verifiedFlag;

    /** Reads the check from the server's answer (named as the other account answers are). */
    public static PassportAccountCheckResult parseChannelInfo(String json) {
        PassportAccountCheckResult result = new Gson().fromJson(json, PassportAccountCheckResult.class);
        if (result == null) {
            throw new IllegalArgumentException("empty passport check answer");
        }
        return result;
    }

    public boolean isPassportCreated() {
        return passportCreated;
    }

    public void setPassportCreated(boolean passportCreated) {
        this.passportCreated = passportCreated;
    }

    public boolean isValidFlag() {
        return validFlag;
    }

    public void setValidFlag(boolean validFlag) {
        this.validFlag = validFlag;
    }

    public boolean isVerifiedFlag() {
        return verifiedFlag;
    }

    public void setVerifiedFlag(boolean verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }
}
