/*
 * Translates Billing Library response codes into result strings through a lookup table that is
 * filled once when the class loads. Codes with no entry give an empty string.
 */
package com.ixriza.sdk.billing.internal.google;

import android.util.SparseArray;

import com.android.billingclient.api.BillingClient;
import com.ixriza.sdk.billing.internal.Constant;

/**
 * 返回结果 responseCode 转换
 */
public class ResultCodeMap {
    /**
     * Several codes share one result. ITEM_UNAVAILABLE, DEVELOPER_ERROR and BILLING_UNAVAILABLE
     * all map to ABNORMAL, while SERVICE_UNAVAILABLE and 12 both map to OVERTIME.
     */
    public static SparseArray<String> resultMessages = new SparseArray<>();

    static {
        resultMessages.put(BillingClient.BillingResponseCode.OK, Constant.Result.SUCCESS);
        resultMessages.put(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, Constant.Result.ABNORMAL);
        resultMessages.put(BillingClient.BillingResponseCode.DEVELOPER_ERROR, Constant.Result.ABNORMAL);
        resultMessages.put(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, Constant.Result.ABNORMAL);
        resultMessages.put(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, Constant.Result.OVERTIME);
        resultMessages.put(12, Constant.Result.OVERTIME);
        resultMessages.put(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, Constant.Result.UNFINISHED);
        resultMessages.put(BillingClient.BillingResponseCode.ERROR, Constant.Result.FAIL);
    }

    /**
     * Returns "" instead of null for a code with no entry. For example, ITEM_ALREADY_OWNED gives
     * UNFINISHED and any code not listed gives "".
     */
    public static String getResultMessage(int resultCode) {
        String message = resultMessages.get(resultCode);
        return message == null ? "" : message;
    }
}
