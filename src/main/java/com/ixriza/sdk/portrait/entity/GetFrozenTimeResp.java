package com.ixriza.sdk.portrait.entity;

/**
 * How many times the player's avatar uploads have been frozen (Gson bean).
 */
public class GetFrozenTimeResp {

    private int frozenTimes;

    public int getFrozenTimes() {
        return frozenTimes;
    }
}
