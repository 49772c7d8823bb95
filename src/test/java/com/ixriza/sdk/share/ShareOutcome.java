package com.ixriza.sdk.share;

import com.ixriza.sdk.callback.share.ShareCallback;

import java.util.ArrayList;
import java.util.List;

/** A caller's ShareCallback that writes down each outcome it is told ("success", "cancel", "unknown", "fail CODE MESSAGE"). */
public class ShareOutcome implements ShareCallback {
    public final List<String> told = new ArrayList<>();

    @Override
    public void onShareSuccess() {
        told.add("success");
    }

    @Override
    public void onShareFailed(int errorCode, String errorMsg) {
        told.add("fail " + errorCode + " " + errorMsg);
    }

    @Override
    public void onShareCancel() {
        told.add("cancel");
    }

    @Override
    public void onShareUnknownResult() {
        told.add("unknown");
    }
}
