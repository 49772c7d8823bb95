/*
 * A plain mutable bean with one getter and one setter per field and no logic of its own. A field
 * that is never set stays null, and logintime stays 0.
 */
package com.ixriza.sdk.user.base.model;

/** One account of the list of accounts logged in on this device (the switch-account list). */
public class UserListInfo {
    private String userid;
    private String name;
    private String mobile;
    /**
     * Stored apart from mobile and set on its own; nothing here keeps the two numbers in step with
     * each other.
     */
    private String encryptMobile;
    private String regionCode;
    /**
     * A long with no unit fixed in this class; it is 0 until setLogintime is called.
     */
    private long logintime;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEncryptMobile() {
        return encryptMobile;
    }

    public void setEncryptMobile(String encryptMobile) {
        this.encryptMobile = encryptMobile;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }
}
