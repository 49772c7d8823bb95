/*
 * Declares the contract a per-channel billing flow fulfils: report its channel and version, say
 * whether its API is supported, run a purchase with an optional DomesticPurchaseCallback, hold a
 * waiting dialog and report outcomes. The nested IServerBillingFlowDefaultsKt supplies static
 * fallback bodies that receive the flow as $this. Its dialog helpers do nothing or return null.
 * Its two report helpers build a parameter map from the flow's channel and the PayInfo and hand it
 * to BillingReporter at fatal or info level.
 */
package com.ixriza.sdk.billing;

import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.billing.model.PayInfoWrapper;
import com.ixriza.sdk.component.advert.admob.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IServerBillingFlow {

    /**
     * The default report helpers read this through $this to tag each report with the channel.
     */
    int getPayChannel();

    void purchase(@NotNull PayInfoWrapper payInfoWrapper, @Nullable IxriZaPayment.DomesticPurchaseCallback purchaseCallback);

    boolean isApiSupport();

    @NotNull
    String getPayVersion();

    @Nullable
    Object getWaitingDialog();

    /**
     * Typed as Object, so any dialog type fits. The default setter ignores the value and the
     * default getter returns null.
     */
    void setWaitingDialog(@Nullable Object waitingDialog);

    void onDialogDismissed();

    void reportPurchaseResult(@NotNull final String resultCode,
                              @NotNull final String payResultMsg,
                              @Nullable final PayInfo payInfo,
                              final boolean isSuccess,
                              @Nullable final String isReward,
                              @NotNull final String attachment);

    void reportPlatformError(@NotNull final String errorCode,
                             @NotNull final String errorMsg,
                             @Nullable final PayInfo payInfo);

    final class IServerBillingFlowDefaultsKt {
        // Bit 2 of the mask selects the default (null) callback.
        public static void purchaseWithDefaults(IServerBillingFlow iServerBillingFlow, PayInfoWrapper payInfoWrapper,
                                                IxriZaPayment.DomesticPurchaseCallback domesticPurchaseCallback, int i, Object obj) {
            // A non-null obj is refused with UnsupportedOperationException before anything else
            // runs. Otherwise the mask decides the callback: i = 2 replaces it with null and i = 0
            // passes it through, and then the call goes to purchase on the given flow.
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecoder.decode("",
                        ""));
            }
            if ((i & 2) != 0) {
                domesticPurchaseCallback = null;
            }
            iServerBillingFlow.purchase(payInfoWrapper, domesticPurchaseCallback);
        }

        @Nullable
        public static Object getWaitingDialog2(@NotNull IServerBillingFlow $this) {
            return null;
        }

        public static void reportPlatformError2(@NotNull IServerBillingFlow $this,
                                                @NotNull final String errorCode,
                                                @NotNull final String errorMsg,
                                                @Nullable PayInfo payInfo) {
            final Map arguments = new HashMap<>(16);
            arguments.put(StringDecoder.decode("",
                    ""), $this.getPayChannel());
            // A null PayInfo gives an empty string. Otherwise the product type is turned into
            // text, so INAPP 0 becomes "0" and SUBS 1 becomes "1".
            arguments.put(StringDecoder.decode("",
                    ""), (payInfo == null) ? "" : Integer.valueOf(payInfo.getProductType()).toString());
            arguments.put(StringDecoder.decode("",
                    ""), StringDecoder.decode("",
                    ""));
            arguments.put(StringDecoder.decode("",
                    ""), errorCode);
            arguments.put(StringDecoder.decode("",
                    ""), errorMsg);
            arguments.put(StringDecoder.decode("",
                    ""), StringDecoder.decode("",
                    ""));
            arguments.put(StringDecoder.decode("",
                    ""), (payInfo == null) ? "" : payInfo.getProductId());
            // Platform errors are sent through reportFatal, whereas purchase results go through
            // reportInfo.
            BillingReporter.reportFatal(StringDecoder.decode("",
                    ""), arguments);
        }

        public static void reportPurchaseResult2(@NotNull IServerBillingFlow $this,
                                                 @NotNull final String resultCode,
                                                 @NotNull final String payResultMsg,
                                                 @Nullable final PayInfo payInfo,
                                                 final boolean isReward,
                                                 @Nullable final String isSuccess,
                                                 @NotNull final String attachment) {
            final Map arguments = new HashMap<>(16);
            arguments.put(StringDecoder.decode("",
                    ""), $this.getPayChannel());
            // Converts the product type exactly as reportPlatformError2 does, with an empty string
            // when payInfo is null.
            arguments.put(StringDecoder.decode("",
                    ""), (payInfo == null) ? "" : Integer.valueOf(payInfo.getProductType()).toString());
            arguments.put(StringDecoder.decode("",
                    ""), StringDecoder.decode("",
                    ""));
            arguments.put(StringDecoder.decode("",
                    ""), resultCode);
            arguments.put(StringDecoder.decode("",
                    ""), payResultMsg);
            arguments.put(StringDecoder.decode("",
                    ""), StringDecoder.decode("",
                    ""));
            arguments.put(StringDecoder.decode("",
                    ""), (payInfo == null) ? "" : payInfo.getProductId());
            // gameOrderSn is read once and null-checked, so a missing PayInfo and a PayInfo
            // without an order number both yield an empty string.
            final String gameOrderSn = (payInfo == null) ? null : payInfo.getGameOrderSn();
            arguments.put(StringDecoder.decode("",
                    ""), (gameOrderSn == null) ? "" : gameOrderSn);
            // The String isSuccess parameter is the value stored here, with null mapped to an
            // empty string. attachment goes in unchanged on the next put.
            arguments.put(StringDecoder.decode("",
                    ""), (isSuccess == null) ? "" : isSuccess);
            arguments.put(StringDecoder.decode("",
                    ""), attachment);
            BillingReporter.reportInfo(StringDecoder.decode("",
                    ""), arguments);
        }

        /**
         * Does nothing, so a flow relying on this default keeps no dialog, which matches
         * getWaitingDialog2 returning null.
         */
        public static void setWaitingDialog2(@NotNull IServerBillingFlow $this, @Nullable final Object loading) {
        }
    }
}
