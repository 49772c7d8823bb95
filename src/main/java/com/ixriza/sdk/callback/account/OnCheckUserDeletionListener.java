package com.ixriza.sdk.callback.account;

import java.util.Map;

/** Told the server's answer on whether the user's account is being deleted. */
public interface OnCheckUserDeletionListener {
    void onCheckUserDeletion(Map<String, Object> rspData);
}
