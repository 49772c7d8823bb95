/*
 * Routes billing calls to channel-specific BaseBillingFlow objects, which init creates by
 * reflection from the channel-to-class-name table and keeps in flows. Purchase, subscribe, query
 * and management calls look up the flow whose class name matches the table entry for a channel;
 * all-flow calls such as restore and reward processing iterate every flow. The singleton listens
 * on EventBus for account refresh and, two seconds later, processes rewards and then restores
 * transactions; an activity tracker also restores when the app returns from background. init must
 * run before the other calls, since only it fills flows and sets purchaseCallback.
 */
package com.ixriza.sdk.billing.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.IServerBillingFlow;
import com.ixriza.sdk.billing.IxriZaPayment;
import com.ixriza.sdk.billing.internal.api.ApiManager;
import com.ixriza.sdk.billing.internal.repository.CacheRepository;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.billing.model.PayInfoWrapper;
import com.ixriza.sdk.component.advert.admob.StringResolver;
import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import kotlin.Unit;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;
import com.ixriza.sdk.core.util.ExtensionsKt;
import com.ixriza.sdk.core.util.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillingManager {

    /**
     * Returns the channel fixed by the first init; before init it is the default 2.
     */
    public static int getCurrentChannel() {
        return currentChannel;
    }

    public static int currentChannel = 2;

    // pay channel -> billing flow class name
    public static final SparseArray<String> flowClassNames = new SparseArray<>(1);
    static {
        flowClassNames.put(2, StringResolver.resolve("", ""));
        flowClassNames.put(3, StringResolver.resolve("", ""));
        flowClassNames.put(7, StringResolver.resolve("", ""));
    }

    /**
     * Set only by gameOnline and never cleared here; it gates the background-return restore in
     * ActivityTracker.
     */
    public boolean gameIsOnline;
    /**
     * Stored and read only through setRestoreBlocked and isRestoreBlocked in this class.
     */
    public boolean restoreBlocked;

    public volatile boolean initialized;
    /**
     * Set once by the first init; purchase, subscribe and requestBizInfo call it.
     */
    public volatile InnerPurchaseCallback purchaseCallback;
    public WeakReference<Activity> activityRef;
    /**
     * Memo for getChannel; it is written only when the meta-data read succeeds.
     */
    public String cachedChannel;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the singleton's monitor, which is the same lock synchronized init holds.
     */
    public final List<BizInfoCallback> bizInfoCallbacks = new ArrayList<>(5);
    /**
     * Filled only by init, which adds at most one flow because later calls take the initialized
     * branch.
     */
    public final List<BaseBillingFlow> flows = new ArrayList<>();
    /**
     * Only added to and removed from within this class.
     */
    public final Set<InnerPurchaseCallback> purchaseCallbacks = new HashSet<>();

    public static BillingManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Holder idiom: the JVM creates the instance on first access to this class, and class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final BillingManager instance = new BillingManager();

        public static BillingManager getInstance() {
            return instance;
        }
    }


    public BillingManager() {
        // Registration lasts for the process, since the instance is never unregistered; EventBus
        // needs the @Subscribe method below to accept the registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread; processRewards is posted to run before restoreTransactions, and
     * every account refresh event posts another delayed pair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameOnline(AccountRefreshEvent accountRefreshEvent) {
        gameIsOnline = true;
        //延时2s执行补单
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BillingManager.this.processRewards();
                BillingManager.this.restoreTransactions();
            }
        }, 2000L);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Synchronized, so concurrent first calls create only one flow.
     */
    public synchronized void init(final int payChannel, final Activity activity, final InnerPurchaseCallback callback) {
        // Later calls neither change currentChannel nor purchaseCallback; they only re-init or
        // confirm the flow of the given channel. Example: first init with channel 2, then init
        // with channel 3: the class name for 3 matches no flow, so the loop ends and the callback
        // is never invoked.
        if (initialized) {
            String className = flowClassNames.get(payChannel);
            if (className == null) {
                return;
            }
            for (final BaseBillingFlow flow : flows) {
                if (flow.getClass().getName().equals(className)) {
                    if (flow.allowReInit()) {
                        flow.init(activity, new PurchaseCallbackProxy(callback));   //重新初始化
                    } else {
                        callback.onInit(true);
                    }
                    break;
                }
            }
            return;
        }
        currentChannel = payChannel;
        purchaseCallback = callback;
        activityRef = new WeakReference<>(activity);
        // The steps from here run once per process, so the lifecycle tracker is registered only
        // once.
        ResourceUtil.init(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
        CacheRepository.getInstance().init(activity.getApplicationContext());
        String className = flowClassNames.get(payChannel);
        // Needs a public no-arg constructor; any failure, including a null class name for an
        // unmapped channel, is printed, and initialized still becomes true with flows left empty.
        try {
            BaseBillingFlow flow = (BaseBillingFlow) Class.forName(className).newInstance();
            flows.add(flow);
            flow.init(activity, new PurchaseCallbackProxy(callback));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isRestoreBlocked() {
        return restoreBlocked;
    }

    /**
     * A null payInfo is replaced only for the lookup and report; the flow itself receives the
     * original argument.
     */
    public void purchase(PayInfo payInfo) {
        PayInfo info = payInfo;
        if (info == null) {
            info = PayInfo.empty();
        }
        String className = flowClassNames.get(info.getPayChannel());
        if (!TextUtils.isEmpty(className)) {
            for (final BaseBillingFlow flow : flows) {
                if (flow.getClass().getName().equals(className)) {
                    // an invalid request is not launched: it is reported below
                    if (info.isValid()) {
                        flow.purchase(payInfo);
                        return;
                    }
                    break;
                }
            }
        }
        // Product type 0 marks a one-time purchase in the report; subscribe uses 1.
        info.setProductType(0);
        Map<String, Object> basicParams = BillingReporter.assembleBasicParams(info, String.valueOf(3), "", false);
        basicParams.put(StringResolver.resolve("", ""), info.getProductId());
        basicParams.put(StringResolver.resolve("", ""), GsonUtil.toJsonStr(payInfo));
        BillingReporter.reportFatal(StringResolver.resolve("", ""), basicParams);
        // Only the BETA environment gets a completion with code 3; elsewhere the caller hears
        // nothing back.
        if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.BETA) {
            purchaseCallback.onComplete(payInfo, 3, ResourceUtil.getMsg(3));
        }
    }

    // Domestic purchase through the routed server billing flow
    public void purchaseDomestic(final PayInfo payInfo, final IxriZaPayment.DomesticPurchaseCallback callback) {
        final PayInfoWrapper wrapper = new PayInfoWrapper(payInfo);
        // tryCatch runs the routed purchase, and any exception becomes a code 3 completion through
        // onDomesticPurchaseError.
        ExtensionsKt.tryCatch(() -> startDomesticPurchase(wrapper, callback),
                e -> onDomesticPurchaseError(callback, wrapper, e));
    }

    /**
     * Unlike purchase, there is no validity check: a matching flow is always called, even with
     * null. Example: payInfo null with a matching flow calls flow.subscribe(null) and then still
     * reports a fatal event.
     */
    public void subscribe(PayInfo payInfo) {
        PayInfo info = payInfo;
        if (info == null) {
            info = PayInfo.empty();
        }
        String className = flowClassNames.get(info.getPayChannel());
        if (!TextUtils.isEmpty(className)) {
            for (final BaseBillingFlow flow : flows) {
                if (flow.getClass().getName().equals(className)) {
                    flow.subscribe(payInfo);
                    if (payInfo != null) {
                        return;
                    }
                    break;
                }
            }
        }
        info.setProductType(1);
        Map<String, Object> basicParams = BillingReporter.assembleBasicParams(info, String.valueOf(3), "", false);
        basicParams.put(StringResolver.resolve("", ""), info.getProductId());
        basicParams.put(StringResolver.resolve("", ""), GsonUtil.toJsonStr(payInfo));
        BillingReporter.reportFatal(StringResolver.resolve("", ""), basicParams);
        if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.BETA) {
            purchaseCallback.onComplete(payInfo, 3, ResourceUtil.getMsg(3));
        }
    }

    /**
     * Uses currentChannel rather than a channel argument; if no flow matches, or an exception is
     * logged, the callback is never invoked.
     */
    public void queryProducts(final List<String> productIdList, final IxriZaPayment.ProductCallback callback) {
        try {
            final int payChannel = currentChannel;
            String className = flowClassNames.get(payChannel);
            for (final BaseBillingFlow flow : flows) {
                if (className != null && className.equals(flow.getClass().getName())) {
                    flow.requestProductList(productIdList, callback);
                    return;
                }
            }

        } catch (Exception e) {
            IxriZaLogger.logError(StringResolver.resolve("", ""), e);
            return;
        }
    }

    public void querySubscriptions(List<String> productIdList, int type, final IxriZaPayment.SubscriptionsCallback callback) {
        // Goes straight to ApiManager and does not touch any flow.
        ApiManager.getInstance().querySubscriptions(productIdList, type, callback);
    }
    /**
     * Same lookup as queryProducts, so the same case leaves the callback uninvoked.
     */
    public void fetchSubscriptionList(List<String> productIdList, final IxriZaPayment.ProductCallback callback) {
        try {
            final int payChannel = currentChannel;
            String className = flowClassNames.get(payChannel);
            for (final BaseBillingFlow flow : flows) {
                if (className != null && className.equals(flow.getClass().getName())) {
                    flow.requestSubscriptionList(productIdList, callback);
                    return;
                }
            }

        } catch (Exception e) {
            IxriZaLogger.logError(StringResolver.resolve("", ""), e);
            return;
        }
    }

    /**
     * Runs on every flow regardless of channel, and does not check restoreBlocked.
     */
    public void restoreTransactions() {
        for (final BaseBillingFlow flow : flows) {
            flow.doRestoreTransaction();
        }
    }

    public void processRewards() {
        for (final BaseBillingFlow flow : flows) {
            flow.processReward();
        }
    }

    public void setRestoreBlocked(boolean restoreBlocked) {
        this.restoreBlocked = restoreBlocked;
    }

    /**
     * Callbacks are one-shot: each queued callback receives the next bizInfo and is then removed,
     * leaving the list empty.
     */
    public void dispatchBizInfo(String bizInfo) {
        synchronized (InstanceHolder.getInstance()) {
            Iterator<BizInfoCallback> iterator = bizInfoCallbacks.iterator();
            while (iterator.hasNext()) {
                BizInfoCallback next = iterator.next();
                next.onBizInfoResponse(bizInfo);
                iterator.remove();
            }
        }
    }

    public void addBizInfoCallback(BizInfoCallback cb) {
        synchronized (InstanceHolder.getInstance()) {
            bizInfoCallbacks.add(cb);
        }
    }

    public interface BizInfoCallback {
        void onBizInfoResponse(String bizInfo);
    }

    /**
     * Does nothing before init sets purchaseCallback.
     */
    public void requestBizInfo() {
        if (purchaseCallback != null) {
            purchaseCallback.requestBizInfo();
        }
    }

    /**
     * Every flow sees each result; a throwable from one flow stops the remaining flows and is only
     * printed.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            for (final BaseBillingFlow flow : flows) {
                flow.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * A callback added after init gets onInit(true) at once, because it missed the original init.
     */
    public void addPurchaseCallback(InnerPurchaseCallback purchaseCallback) {
        this.purchaseCallbacks.add(purchaseCallback);
        if (initialized) {
            purchaseCallback.onInit(true);
        }
    }

    public void removePurchaseCallback(InnerPurchaseCallback purchaseCallback) {
        this.purchaseCallbacks.remove(purchaseCallback);
    }

    /**
     * Detects a return from background: pause records the leaving activity, stop refreshes the
     * background flag, and the next resume compares both. Example: the user leaves activity A, so
     * pause records A and stop sets wasInBackground; on return to B the restore runs only if
     * neither A's nor B's class name contains the resolved marker.
     */
    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public boolean wasInBackground = IxriZaCore.isAppRunningOnBackground();
        public String currentActivityName = "";

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (wasInBackground && !IxriZaCore.isAppRunningOnBackground()
                    && !currentActivityName.contains(StringResolver.resolve("", ""))
                    && !activity.getClass().getName().contains(StringResolver.resolve("", ""))) {
                // Only flows that opt in through enableRestoreWhenBackground restore here.
                if (gameIsOnline) {
                    for (final BaseBillingFlow flow : flows) {
                        if (flow.enableRestoreWhenBackground()) {
                            flow.doRestoreTransaction();
                        }
                    }
                }
            }
            // Resetting after every resume means that only one restore runs per
            // background-to-foreground transition.
            wasInBackground = IxriZaCore.isAppRunningOnBackground();
            currentActivityName = "";
        }

        @Override
        public void onActivityPaused(Activity activity) {
            currentActivityName = activity.getClass().getName();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            wasInBackground = IxriZaCore.isAppRunningOnBackground();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public void querySubscriptionStatus(String productId) {
        for (BaseBillingFlow flow : flows) {
            flow.getSubscriptionStatus(productId);
        }
    }

    /**
     * TextUtils.equals treats a null class name as matching nothing, so an unmapped channel does
     * nothing, and only the first match is opened.
     */
    public void openSubscriptionManagePage(int channelId, Activity activity) {
        String className = flowClassNames.get(channelId);
        for (BaseBillingFlow flow : flows) {
            if (TextUtils.equals(flow.getClass().getName(), className)) {
                flow.openSubsManagePage(activity);
                break;
            }
        }
    }

    public String getChannel() {
        // Returns the memo only when it is non-empty; an empty or missing meta-data value triggers
        // a read on every call.
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        if (activityRef != null && activityRef.get() != null) {
            // read the channel from the application meta-data, falling back to the game channel
            try {
                cachedChannel = activityRef.get().getPackageManager()
                        .getPackageInfo(activityRef.get().getPackageName(), PackageManager.GET_META_DATA).applicationInfo.metaData
                        .getString(StringResolver.resolve("", ""));
            } catch (Throwable tr) {
                // A missing package or meta-data entry lands here and the game channel is
                // returned.
                IxriZaLogger.logInfo(StringResolver.resolve("", ""),
                        StringResolver.resolve("", ""), new HashMap<>());
            }
            return TextUtils.isEmpty(cachedChannel) ? IxriZaCore.getGameChannel() : cachedChannel;
        }
        // With no live activity the game channel is returned without caching.
        return IxriZaCore.getGameChannel();
    }

    public Activity getActivity() {
        // Null before init or after the activity is garbage-collected, since only a weak reference
        // is held.
        return activityRef != null ? activityRef.get() : null;
    }


    /**
     * Returns Unit so that it can serve as the Kotlin lambda body for tryCatch. If the router
     * finds no IServerBillingFlow, the callback gets code 3 with the message of a locally built
     * exception.
     */
    public static Unit startDomesticPurchase(final PayInfoWrapper wrapper, final IxriZaPayment.DomesticPurchaseCallback callback) {
                IServerBillingFlow iServerBillingFlowGetServiceAs =
                        RouterHelper.navigateAs(StringResolver.resolve("", ""), IServerBillingFlow.class);
                if (iServerBillingFlowGetServiceAs != null) {
                    iServerBillingFlowGetServiceAs.purchase(wrapper, callback);
                } else {
                    Exception exception = new Exception(StringResolver.resolve("", ""));

                    callback.onComplete(3, exception.getMessage(), wrapper);
                }
                return Unit.INSTANCE;
            }

    /**
     * Reports any failure from startDomesticPurchase as code 3 with the throwable's message.
     */
    public static Unit onDomesticPurchaseError(IxriZaPayment.DomesticPurchaseCallback callback, PayInfoWrapper payInfoWrapper, Throwable th) {
        callback.onComplete(3, th.getMessage(), payInfoWrapper);

        return Unit.INSTANCE;
    }

    public static boolean isGameOnline(BillingManager billingManager) {
        return billingManager.gameIsOnline;
    }

    /**
     * Returns the live list, not a copy, so changes through it affect routing.
     */
    public static List getFlows(BillingManager billingManager) {
        return billingManager.flows;
    }

}
