package com.ixriza.ctk.model;

import org.json.JSONObject;

/** The answer to an advertising strategy request: whether it succeeded, its flag and its item. */
public class AdvertisingStrategyModel {
    /** The answer to a request that could not be made: not successful, flag 0, no item. */
    public static final AdvertisingStrategyModel ERROR = new AdvertisingStrategyModel();

    private boolean success;
    private int flag;
    private JSONObject item;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public JSONObject getItem() {
        return item;
    }

    public void setItem(JSONObject item) {
        this.item = item;
    }
}
