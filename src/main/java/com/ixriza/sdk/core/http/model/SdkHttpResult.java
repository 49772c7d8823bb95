/*
 * Holds the response envelope that Gson maps from the rspdata, rtncode and rtnmsg keys. Its
 * setters let the payload be rewritten after parsing.
 */
package com.ixriza.sdk.core.http.model;

import com.google.gson.annotations.SerializedName;
import com.ixriza.sdk.core.StringDecryptor;

/**
 * @desc: 接口返回数据格式
 */
public class SdkHttpResult {

    @SerializedName("rspdata")
    private Object rspData;

    @SerializedName("rtncode")
    private String rtnCode;

    @SerializedName("rtnmsg")
    private String rtnMsg;

    public Object getRspData() {
        return rspData;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public String getRtnMsg() {
        return rtnMsg;
    }

    public boolean isSuccess() {
        // Calling equals on the decrypted constant means a null rtnCode gives false instead of
        // throwing.
        return StringDecryptor.decrypt("", "").equals(rtnCode);
    }

    public void setRspData(Object rspData) {
        this.rspData = rspData;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }

    @Override
    public String toString() {
        // Joins decrypted label strings with the three field values and ends with a closing brace.
        return StringDecryptor.decrypt("", "") + rtnCode + '\'' +
                StringDecryptor.decrypt("", "") + rtnMsg + '\'' +
                StringDecryptor.decrypt("", "") + rspData +
                '}';
    }
}
