package com.ixriza.sdk.user.base.model;

/** One country of the area-code list: its phone area code, flag icon, name, number pattern and region code. */
public class CountryMobileAreaCodeInfo {
    private String areaCode;
    private int hotFlag;
    private String icon;
    private String countryName;
    private String regex;
    private String regionCode;
    /** In a remote update of the list: what to do with this country (a delete, or else an add or change). */
    private String action;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
