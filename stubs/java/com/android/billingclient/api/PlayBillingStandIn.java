/*
 * Takes the place of the BillingClient the code builds. The catalog, owned purchases, payNext flag
 * and records are static and shared by every instance, so offer, buy, payNextPurchase and reset
 * affect all clients at once; only the connected flag belongs to one client.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Google Play Store's billing service (the library's types are the real ones; its
 * service is not on this machine). It prices the products it is given ({@link #offer}), and a
 * purchase flow ends unpaid (USER_CANCELED) unless a test's own call ({@link #payNextPurchase})
 * makes the next one pay. Purchases it made stay owned until consumed; it keeps what it was asked
 * (product types, launches, consumed and acknowledged tokens) for a run to read back. Product types
 * are taken as the code hands them: products are found by id. Answers come on the main looper.
 */
public final class PlayBillingStandIn extends BillingClient {
    private static final Map<String, JSONObject> catalog = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNext;
    private static int orderCount;
    public static final List<String> queriedTypes = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> launchedProducts = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> consumedTokens = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> acknowledgedTokens = Collections.synchronizedList(new ArrayList<>());

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    public PlayBillingStandIn(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Puts a product on sale: kind "inapp" (a one-time price) or "subs" (a monthly base plan), a price
     * in micros of the currency. A query finds it by id, whatever product type the query named.
     */
    public static synchronized void offer(String productId, String type, String title, long priceMicros, String currency) {
        try {
            String formatted = currency + " " + String.format(java.util.Locale.ROOT, "%.2f", priceMicros / 1e6);
            JSONObject price = new JSONObject().put("priceAmountMicros", priceMicros)
                    .put("priceCurrencyCode", currency).put("formattedPrice", formatted);
            JSONObject product = new JSONObject().put("productId", productId).put("type", type)
                    .put("title", title).put("name", title).put("description", title);
            if ("subs".equals(type)) {
                JSONObject phase = new JSONObject(price.toString()).put("billingPeriod", "P1M")
                        .put("recurrenceMode", 1).put("billingCycleCount", 0);
                product.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                        .put("basePlanId", productId + "-monthly").put("offerIdToken", "offer-" + productId)
                        .put("pricingPhases", new JSONArray().put(phase)).put("offerTags", new JSONArray())));
            } else {
                product.put("oneTimePurchaseOfferDetails", price);
            }
            catalog.put(productId, product);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A test's own call: the next purchase flow pays. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    /** A test's own call: the player has paid for a product on sale, outside a purchase flow. */
    public static synchronized Purchase buy(String productId, String gameOrderSn) {
        try {
            Purchase purchase = newPurchase(new ProductDetails(catalog.get(productId).toString()), null, gameOrderSn);
            owned.add(purchase);
            return purchase;
        } catch (Exception e) {
            throw new IllegalArgumentException("not on sale: " + productId, e);
        }
    }

    public static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    /** Empties the catalog, the owned purchases and the records. */
    public static synchronized void reset() {
        catalog.clear();
        owned.clear();
        payNext = false;
        queriedTypes.clear();
        launchedProducts.clear();
        consumedTokens.clear();
        acknowledgedTokens.clear();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    @Override
    public int getConnectionState() {
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // The client counts as connected at once and setup always reports OK, whereas a real
        // client binds to the Play Store service and can report failures such as
        // BILLING_UNAVAILABLE.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        main.post(() -> {
            try {
                // The country is always "US" here, where the real client returns the country of
                // the Play account.
                configListener.onBillingConfigResponse(result(BillingResponseCode.OK, ""),
                        new BillingConfig(new JSONObject().put("countryCode", "US").toString()));
            } catch (Exception e) {
                configListener.onBillingConfigResponse(result(BillingResponseCode.ERROR, e.toString()), null);
            }
        });
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        List<UnfetchedProduct> missing = new ArrayList<>();
        synchronized (PlayBillingStandIn.class) {
            for (Object item : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
                queriedTypes.add(product.zzb());
                JSONObject json = catalog.get(product.zza());
                try {
                    if (json != null) {
                        found.add(new ProductDetails(json.toString()));
                    } else {
                        missing.add(UnfetchedProduct.fromJson(new JSONObject().put("productId", product.zza())
                                .put("type", product.zzb()).put("statusCode", 3).toString()));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                QueryProductDetailsResult.create(found, missing)));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<?> items = params.zzk();
        if (items == null || items.isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no product to buy");
        }
        ProductDetails details = ((BillingFlowParams.ProductDetailsParams) items.get(0)).zza();
        final boolean pays;
        final Purchase purchase;
        synchronized (PlayBillingStandIn.class) {
            launchedProducts.add(details.getProductId());
            if (!catalog.containsKey(details.getProductId())) {
                return result(BillingResponseCode.ITEM_UNAVAILABLE, "not on sale");
            }
            for (Purchase p : owned) {
                if (p.getProducts().contains(details.getProductId())
                        && !catalog.get(details.getProductId()).has("subscriptionOfferDetails")) {
                    return result(BillingResponseCode.ITEM_ALREADY_OWNED, "owned");
                }
            }
            pays = payNext;
            payNext = false;
            // No purchase screen is shown and the activity argument is unused; the outcome comes
            // only through the listener on the main looper, where the real client shows Play's
            // purchase UI.
            purchase = pays ? newPurchase(details, params.zze(), params.zzf()) : null;
            if (pays) {
                owned.add(purchase);
            }
        }
        main.post(() -> {
            if (pays) {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "unpaid"), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    private static Purchase newPurchase(ProductDetails details, String accountId, String profileId) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-" + (++orderCount))
                    .put("packageName", "and.onemt.war.ar")
                    .put("productIds", new JSONArray().put(details.getProductId()))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1)
                    .put("acknowledged", false)
                    .put("autoRenewing", catalog.get(details.getProductId()).has("subscriptionOfferDetails"));
            if (accountId != null) json.put("obfuscatedAccountId", accountId);
            if (profileId != null) json.put("obfuscatedProfileId", profileId);
            // Every purchase carries this fixed signature, where a real purchase is signed by Play
            // over its JSON.
            return new Purchase(json.toString(), "stand-in-signature");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> list;
        synchronized (PlayBillingStandIn.class) {
            queriedTypes.add(params.zza());
            // Every owned purchase is returned whatever product type the params name, while the
            // real client returns only purchases of the queried type.
            list = new ArrayList<>(owned);
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        boolean found;
        synchronized (PlayBillingStandIn.class) {
            found = owned.removeIf(p -> p.getPurchaseToken().equals(token));
            if (found) consumedTokens.add(token);
        }
        int code = found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(result(code, ""), token));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        String token = params.getPurchaseToken();
        boolean found = false;
        synchronized (PlayBillingStandIn.class) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase p = owned.get(i);
                if (p.getPurchaseToken().equals(token)) {
                    try {
                        owned.set(i, new Purchase(new JSONObject(p.getOriginalJson()).put("acknowledged", true).toString(), p.getSignature()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    found = true;
                }
            }
            if (found) acknowledgedTokens.add(token);
        }
        int code = found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(result(code, "")));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported as unsupported here, whereas the real client answers per
        // feature from the device's Play Store.
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        main.post(() -> l.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null));
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        main.post(() -> l.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, ""), null));
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        main.post(() -> l.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "")));
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        main.post(() -> l.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "")));
    }
}
