/*
 * Runs ad preloading for a batch of loaders in parallel on AdvertManager's infrequent executor,
 * one task per loader. Each task calls preload as many times as the loader's preloaded count, and
 * preload retries a single load with a fixed delay. preloadAd blocks until every task is done,
 * then returns the results keyed by ad unit ID in loader order, dropping tasks that threw. The
 * shared singleton is reached through getInstance or Companion.getInstance.
 */
package com.ixriza.sdk.component.advert.base;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.advert.base.exception.AdvertError;
import com.ixriza.sdk.component.advert.base.model.AdLoadResultInfo;
import com.ixriza.sdk.component.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import kotlin.Pair;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class AdLoadManager {

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Retries after the first attempt, so one preload call makes at most 3 loadAd calls.
     */
    private final int maxRetryCount = 2;

    private final int retryDelaySeconds = 5;

    /**
     * 预加载
     */
    private final AdLoadResultInfo preload(BaseAdLoader adLoader) throws InterruptedException{
        // Stays null if the loader is already cancelled or the thread interrupted before the first
        // attempt, which leads to the fallback result below.
        AdLoadResultInfo loadAd = null;
        int retryCount = 0;
        while (!adLoader.isCancel() && !Thread.currentThread().isInterrupted()) {
            loadAd = adLoader.loadAd();
            // A null result is treated like one that needs a retry; cancellation ends the loop
            // even after a successful load.
            if (adLoader.isCancel() || (loadAd != null && !loadAd.getNeedRetry())) {
                break;
            }
            retryCount++;
            // Trace: attempt 1 fails, count 1, sleep; attempt 2 fails, count 2, sleep; attempt 3
            // fails, count 3 > 2, break, giving 3 attempts and 10 seconds of sleep.
            if (retryCount > maxRetryCount) {
                break;
            }
            // If interrupted while sleeping, InterruptedException leaves this method and is caught
            // by the per-round catch in preloadAd.
            Thread.sleep(retryDelaySeconds * 1000L);
            if(retryCount > maxRetryCount){
                break;
            }
        }
        // After exhausted retries the last result is returned even if it still asks for a retry;
        // the synthetic error result is used only when no attempt ran.
        return loadAd == null ? new AdLoadResultInfo(adLoader.getAdPreloadInfo().getAdUnitID(), null, 0, AdvertError.Companion.getOtherError(),
                null, false) : loadAd;
    }

    /**
     * 预加载广告
     */
    @NotNull
    public final Map<String, List<AdLoadResultInfo>> preloadAd(@NotNull List<? extends BaseAdLoader> loaders) {
        AdLoadManager adLoadManager = this;
        Intrinsics.checkNotNullParameter(loaders, "loaders");
        Map<String, List<AdLoadResultInfo>> loadAd = new LinkedHashMap<>();
        // An empty input returns an empty map without touching the executor.
        if(loaders.isEmpty()){
            return loadAd;
        }
        //速度不敏感，多线程同时进行
        ExecutorService infrequentlyExecutor = AdvertManager.Companion.getInstance().getInfrequentlyExecutor();
        Iterable<? extends BaseAdLoader> loaderIterable = loaders;
        // Presizes to the loader count, or 10 if the Iterable is not a Collection.
        Collection<Future<Pair<String, List<AdLoadResultInfo>>>> futures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loaderIterable, 10));
        for (BaseAdLoader item : loaderIterable) {
            final BaseAdLoader bannerAdLoader = item;
            Future<Pair<String, List<AdLoadResultInfo>>> future = infrequentlyExecutor.submit(() -> {
                // Zero or a negative count runs no rounds and yields an empty list for that ad
                // unit.
                int i = bannerAdLoader.getAdPreloadInfo().getPreloadedCount();
                //先普通数组存储所有解析的数据，最后统一放入集合，防止在子线程中更改了集合的内容
                List<AdLoadResultInfo> resultList = new ArrayList<>();
                for (int j = 0; j < i; j++) {
                    try {
                        AdLoadResultInfo preload = adLoadManager.preload(bannerAdLoader);
                        resultList.add(preload);
                        LogUtil.d("advert", String.valueOf(preload));
                        // Stops at the first errored result, which is still kept: with a count of
                        // 3 and an error on round 2, the list holds 2 entries.
                        if (preload.getError() != null) {
                            break;
                        }
                    } catch (Exception e) {
                        // A thrown round is logged and skipped, not added, and the next round
                        // still runs.
                        LogUtil.e("advert", "当前广告单元加载失败:" + e);
                    }
                }
                return new Pair<>(bannerAdLoader.getAdPreloadInfo().getAdUnitID(), resultList);
            });
            futures.add(future);
        }
        Collection<Pair<String, List<AdLoadResultInfo>>> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(futures, 10));
        for (Future<Pair<String, List<AdLoadResultInfo>>> it : futures) {
            Pair<String, List<AdLoadResultInfo>> pair = null;
            try {
                // Blocks in submission order until each task finishes; a failed or interrupted
                // task is dropped because pair stays null.
                pair = it.get();
            } catch (Exception e) {

            }
            arrayList.add(pair);
        }
        for (Pair<String, List<AdLoadResultInfo>> pair : arrayList) {
            if (pair != null) {
                // Loaders sharing an ad unit ID overwrite each other, so the later loader's list
                // wins; LinkedHashMap keeps first-insertion order.
                loadAd.put(pair.getFirst(), pair.getSecond());
            }
        }
        return loadAd;
    }

    private AdLoadManager() {

    }

    /**
     * Static form of Companion.getInstance; both return the same eagerly created instance.
     */
    @JvmStatic
    @NotNull
    public final static AdLoadManager getInstance(){
        return manager;
    }

    @NotNull
    private static final AdLoadManager manager = new AdLoadManager();

    public static final class Companion {

        private Companion() {
        }

        @JvmStatic
        @NotNull
        public final AdLoadManager getInstance() {
            return manager;
        }
    }

}
