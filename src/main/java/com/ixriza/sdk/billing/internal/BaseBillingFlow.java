/*
 * Base for a platform billing integration. It checks and tags purchase and subscription requests
 * before passing them to a subclass's doPurchase. The constructor starts one background loop that
 * runs restore flows one at a time. Restore flows enter a one-slot queue through
 * doRestoreTransaction, which drops the request if the slot is taken, or through
 * submitRestoreFlow, which waits for the slot. A flow stays in the queue while it runs; when
 * execute returns true the loop holds it until processNext is called, otherwise it reports pending
 * cached payments and removes it at once.
 */
package com.ixriza.sdk.billing.internal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.IxriZaPayment;
import com.ixriza.sdk.billing.internal.repository.CacheRepository;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseBillingFlow<T> {
    /**
     * Capacity is one and the loop polls a flow only after it finishes, so a second restore cannot
     * be queued while one is running.
     */
    private BlockingQueue<BaseRestoreFlow<T>> restoreQueue = new LinkedBlockingQueue<>(1);
    private Lock lock = new ReentrantLock();
    /**
     * Signalled by notifyRestore after a flow is queued; the loop waits on it while the queue is
     * empty.
     */
    private Condition emptyCondition = lock.newCondition();
    /**
     * Signalled by processNext; the loop waits on it after a flow's execute returned true.
     */
    private Condition restoreCondition = lock.newCondition();
    @Nullable
    protected PurchaseCallbackProxy purchaseCallback;
    /**
     * Held weakly so this object does not keep the Activity alive.
     */
    private WeakReference<Activity> activityRef;

    public BaseBillingFlow() {
        // Each instance starts its own endless loop on the IO scheduler as soon as it is
        // constructed.
        startLoop();
    }

    public void init(Activity activity, PurchaseCallbackProxy callback) {
        this.activityRef = new WeakReference<>(activity);
        this.purchaseCallback = callback;
    }

    /**
     * A null PayInfo or an empty product id ends at once with result code 1 through the callback
     * set in init, so init must run before this.
     */
    public void purchase(PayInfo payInfo) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getProductId())) {
            purchaseCallback.onComplete(payInfo, 1);
            return;
        }
        // Product type 0 marks a one-time purchase; subscribe takes the same path with 1.
        payInfo.setProductType(0);
        // The user id comes from AccountProvider, while the current-user field is copied from the
        // caller's biz info.
        payInfo.setUserId(AccountProvider.getUserId());
        payInfo.setCurUser(payInfo.getBizInfo());
        this.doPurchase(payInfo);
    }

    public void subscribe(PayInfo payInfo) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getProductId())) {
            purchaseCallback.onComplete(payInfo, 1);
            return;
        }
        payInfo.setProductType(1);
        payInfo.setUserId(AccountProvider.getUserId());
        payInfo.setCurUser(payInfo.getBizInfo());
        this.doPurchase(payInfo);
    }

    /**
     * Default that subclasses may override.
     */
    public boolean enableRestoreWhenBackground() {
        return true;
    }

    public abstract BaseRestoreFlow<T> createRestoreFlow(@Nullable PayInfo currentPayInfo, boolean isLaunchPayFlow);

    public abstract BaseConsumeFlow<T> createConsumeFlow();

    public abstract void processReward();

    public abstract void doPurchase(PayInfo info);

    public abstract void requestProductList(List<String> productIds, IxriZaPayment.ProductCallback productCallback);

    public abstract void requestSubscriptionList(List<String> productIds, IxriZaPayment.ProductCallback productCallback);


    public abstract void getSubscriptionStatus(String productId);

    public abstract void openSubsManagePage(Activity activity);

    /**
     * Default that subclasses may override.
     */
    public boolean allowReInit() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * BaseRestoreFlow.execute uses the dispatcher returned here to hand over the unconsumed
     * purchases it found.
     */
    public PurchaseDispatcher<T> createValidateFlow(BaseRestoreFlow<T> restoreFlow) {
        return new PurchaseDispatcher<>(this, restoreFlow);
    }

    /**
     * Releases the loop when it is held after a restore flow returned true, so it can remove that
     * flow and free the slot; if the loop is not waiting, signalAll has no effect.
     */
    public void processNext() {
        lock.lock();
        try {
            restoreCondition.signalAll();
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
    }

    /**
     * Takes the lock that the loop holds between its empty check and its wait, so a signal sent
     * right after a put cannot fall between the two and be lost.
     */
    private void notifyRestore() {
        lock.lock();
        try {
            emptyCondition.signalAll();
            LogUtil.e(StringDecoder.decode("", "") + restoreQueue.size());
        } finally {
            lock.unlock();
        }
    }

    private void processRestore() throws InterruptedException {
        lock.lock();
        try {
            // Peek, not poll: the flow keeps its slot until it has finished, so new restore
            // requests are refused or made to wait in the meantime.
            BaseRestoreFlow<T> flow = restoreQueue.peek();
            LogUtil.e(StringDecoder.decode("", "") + restoreQueue.size());
            if (flow == null) {
                // Waiting releases the lock; after a wake-up the method returns and the loop peeks
                // again.
                emptyCondition.await();
                return;
            }
            boolean ret = flow.execute();
            if (ret) {
                LogUtil.e(StringDecoder.decode("", "") + restoreQueue.size());
                // Blocks until processNext signals. If this wait is interrupted, the poll below is
                // skipped and the same flow is executed again on the next pass.
                restoreCondition.await();
            } else {
                // When execute found no unconsumed purchases, pending payments held in the cache
                // are reported instead.
                reportCache();
            }
            // This is the only removal, and it comes after execute and any wait, which frees the
            // single slot.
            restoreQueue.poll();
            LogUtil.e(StringDecoder.decode("", "") + restoreQueue.size());
        } finally {
            lock.unlock();
        }
    }

    private void reportCache() {
        CacheRepository.getInstance().reportPendingPayments();
    }

    private void startLoop() {
        // Background worker that processes queued restore flows one at a time
        ThreadPool.ioScheduler().execute(new Runnable() {
            @Override
            public void run() {
                // The loop never ends, and InterruptedException is swallowed so that it keeps
                // running.
                while (true) {
                    try {
                        processRestore();
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
    }

    public void autoClearCache() {
        CacheRepository.getInstance().autoClearAll();
    }

    public void doRestoreTransaction() {
        // The restore flow is built with no current PayInfo and no launch flag. offer does not
        // wait, so if another flow holds the slot this one is dropped and the loop is not
        // notified.
        ThreadPool.newNamedThread(StringDecoder.decode("", ""), new Runnable() {
            @Override
            public void run() {
                if (restoreQueue.offer(createRestoreFlow(null, false))) {
                    LogUtil.e(StringDecoder.decode("", "") + restoreQueue.size());
                    notifyRestore();
                }
            }
        }).start();

    }

    public void submitRestoreFlow(final BaseRestoreFlow<T> flow) {
        ThreadPool.ioScheduler().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // put waits until the slot is free, so this pool task stays blocked while
                    // another flow runs. The loop is notified even if the wait is interrupted.
                    restoreQueue.put(flow);
                    notifyRestore();
                } catch (InterruptedException e) {
                    notifyRestore();
                }
                LogUtil.e(StringDecoder.decode("", "") + restoreQueue.size());
            }
        });
    }




    /**
     * Stores only when both the order number and the JSON are non-empty; null or empty input is
     * ignored.
     */
    public void saveCache(String gameOrderSn, String payInfoJson) {
        if (!TextUtils.isEmpty(gameOrderSn) && !TextUtils.isEmpty(payInfoJson)) {
            CacheRepository.getInstance().save(gameOrderSn, payInfoJson);
        }
    }

    public void deleteCache(String gameOrderSn) {
        CacheRepository.getInstance().delete(gameOrderSn);
    }

    public CacheRepository getBillingRepository() {
        return CacheRepository.getInstance();
    }

    /**
     * The wrapper's PayInfo is serialized with Gson and stored under the game order number through
     * saveToDatabase, not the save used by the string overload.
     */
    public void saveCache(BasePurchaseWrapper<T> purchaseWrapper) {
        if (purchaseWrapper == null || purchaseWrapper.getPayInfo() == null) {
            return;
        }
        final String gameOrderSn = purchaseWrapper.getGameOrderSn();
        final String payInfoJson = GsonUtil.toJsonStr(purchaseWrapper.getPayInfo());
        if (!TextUtils.isEmpty(gameOrderSn) && !TextUtils.isEmpty(payInfoJson)) {
            CacheRepository.getInstance().saveToDatabase(gameOrderSn, payInfoJson);
        }
    }


    public String getPaySdkVersion() {
        return IxriZaCore.getSdkVersion();
    }



    public void reportGetProductInfoResult(@Nullable List<String> requestProductList, String bizCode, String reason, BasePurchaseWrapper<T> purchaseWrapper, int productType, boolean isSuccess) {
        // The product type is set on the wrapper before the basic parameters are assembled from
        // it.
        purchaseWrapper.setProductType(productType);
        Map<String, Object> reportParams = BillingReporter.assembleBasicParams(purchaseWrapper, bizCode, reason, isSuccess);
        // A null product list is reported as an empty string.
        reportParams.put(StringDecoder.decode("", ""), null == requestProductList ? "" : requestProductList.toString());
        BillingReporter.reportInfo(StringDecoder.decode("", ""), reportParams);
    }

    public void reportPurchaseResult(String code, String reason, BasePurchaseWrapper<T> wrapper, boolean isSuccess) {
        Map<String, Object> reportData = BillingReporter.assembleBasicParams(wrapper, code, reason, isSuccess);
        reportData.put(StringDecoder.decode("", ""), null == wrapper.getPayInfo() ? "" : wrapper.getPayInfo().getGameOrderSn());
        reportData.put(StringDecoder.decode("", ""), wrapper.getOrderId());
        reportData.put(StringDecoder.decode("", ""), wrapper.getPurchaseState());
        BillingReporter.reportInfo(StringDecoder.decode("", ""), reportData);
    }


    public void reportProductNotFound(String reason, String code, String code1, BasePurchaseWrapper<T> tBasePurchaseWrapper) {
        // code and code1 go in as the biz code and reason, the reason argument is added as an
        // extra entry, and the event is sent as fatal with success false.
        Map<String, Object> commonParams = BillingReporter.assembleBasicParams(tBasePurchaseWrapper, code, code1, false);
        commonParams.put(StringDecoder.decode("", ""), reason);
        BillingReporter.reportFatal(StringDecoder.decode("", ""), commonParams);
    }


    public void reportPlatformError(String code, String code1, BasePurchaseWrapper<T> tBasePurchaseWrapper) {
        // Works like reportProductNotFound but adds no extra reason entry.
        Map<String, Object> commonParams = BillingReporter.assembleBasicParams(tBasePurchaseWrapper, code, code1, false);
        BillingReporter.reportFatal(StringDecoder.decode("", ""), commonParams);
    }

}
