/*
 * Removes type-0 purchases marked as reward orders from a list in place, except in sandbox mode,
 * and logs how many matched.
 */
package com.ixriza.sdk.billing.internal.google;

import com.android.billingclient.api.Purchase;
import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.internal.BasePurchaseWrapper;
import com.ixriza.sdk.billing.internal.OrderFilter;

import java.util.Iterator;
import java.util.List;

public class RewardOrderFilter implements OrderFilter<Purchase> {

    @Override
    public List<BasePurchaseWrapper<Purchase>> filter(List<BasePurchaseWrapper<Purchase>> list) {
        // A null list is returned unchanged and nothing is logged.
        if (list == null) {
            return list;
        }

        Iterator<BasePurchaseWrapper<Purchase>> iterator = list.iterator();
        int removeSize = 0;
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            BasePurchaseWrapper<Purchase> googlePurchaseWrapper = iterator.next();
            if (googlePurchaseWrapper.getProductType() == 0) {
                // Reward orders are counted in every mode but removed only outside sandbox mode.
                // With three type-0 wrappers of which two are reward orders, the count is 2 and
                // the list keeps 1 item, or all 3 in sandbox mode.
                if (googlePurchaseWrapper.isRewardOrder()) {
                    removeSize++;
                    if (!SandboxConfig.isSandboxMode()) {
                        iterator.remove();
                    }
                }
            }
        }

        builder.append(StringDecoder.decode("", ""))
                .append(removeSize);
        BillingReporter.logBillingFlow(0, "", StringDecoder.decode("", ""), "", "", builder.toString());
        // Returns the same list instance it was given, now modified.
        return list;
    }
}
