/*
 * Pairs one PayInfo reference with the state gathered while paying for it: platform and SDK order
 * ids, prepay data, the chosen channel, the raw response JSON and an in-flight flag. The
 * constructor sets the strings to "" and the channel to PayChannel.UNKNOWN, so no @NotNull getter
 * returns null before its setter runs; only rspData may stay null.
 */
package com.ixriza.sdk.billing.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class PayInfoWrapper {

    /**
     * Fixed at construction and never replaced, although the PayInfo's own fields can still change
     * through its setters.
     */
    @NotNull
    private final PayInfo payInfo;

    @Nullable
    private JSONObject rspData;
    @NotNull
    private String platformOrderId;
    @NotNull
    private String sdkOrderId;
    @NotNull
    private String prepayData;
    @NotNull
    private PayChannel channel;
    /**
     * Starts false and changes only through setRequesting.
     */
    private boolean isRequesting;

    public PayInfoWrapper(@NotNull PayInfo payInfo) {
        this.payInfo = payInfo;

        platformOrderId = "";
        sdkOrderId = "";
        prepayData = "";
        channel = PayChannel.UNKNOWN;
    }

    @NotNull
    public final PayChannel getChannel() {
        return channel;
    }

    @NotNull
    public final PayInfo getPayInfo() {
        return payInfo;
    }

    @NotNull
    public final String getPlatformOrderId() {
        return platformOrderId;
    }

    @NotNull
    public final String getPrepayData() {
        return prepayData;
    }

    @Nullable
    public final JSONObject getRspData() {
        return rspData;
    }

    @NotNull
    public final String getSdkOrderId() {
        return sdkOrderId;
    }

    public final boolean isRequesting() {
        return isRequesting;
    }

    public final void setChannel(@NotNull PayChannel channel) {
        this.channel = channel;
    }

    public final void setPlatformOrderId(@NotNull String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public final void setPrepayData(@NotNull String prepayData) {
        this.prepayData = prepayData;
    }

    public final void setRspData(@Nullable JSONObject rspData) {
        this.rspData = rspData;
    }

    public final void setSdkOrderId(@NotNull String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public final void setRequesting(boolean isRequesting){
        this.isRequesting = isRequesting;
    }
}
