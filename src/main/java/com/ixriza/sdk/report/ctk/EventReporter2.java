/*
 * Builds single analytics events and, depending on the configured policy, either stores them for
 * later or sends them at once; stored events are flushed separately in one synchronous batch.
 * EventRequest turns a list of events into the request body, which also carries the count of
 * events left in the store and the max size. EventResultSubscriber handles the result. On success
 * it deletes the batch only if it came from the store. On a non-business failure of a live send it
 * stores the events for a later retry. Every failure is reported as an SDK error along with the
 * events. Each request and its subscriber are built with the same fromCache flag, so success and
 * failure treat the same batch alike.
 */
package com.ixriza.sdk.report.ctk;

import com.google.gson.reflect.TypeToken;
import com.ixriza.ctk.core.ReportManager2;
import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.ServerBusinessException;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.model.EventModel;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * @desc : event事件上报
 */

public class EventReporter2 {
    public static final String TAG = CtkLogger.TAG + EventReporter2.class.getName();


    /**
     * 使用同步的方式上报数据库中缓存的事件
     */
    public void reportCachedEvents() {
        // The batch size is capped by the configured max size, the same value sent as max_size in
        // the body.
        int events_limit_num = CtkConfigManager.getInstance().getMaxSize();
        ArrayList<EventModel> events = ReportStore.getInstance().loadEvents(events_limit_num);
        // A null or empty load sends nothing and only logs.
        if (events == null || events.size() == 0) {
            CtkLogger.logDebug(TAG, "reportEvent sync 数据库中event无可上报的数据");
            return;
        }
        try {
            // Both objects are built with fromCache true, so success deletes exactly these rows
            // and failure never inserts them a second time.
            ApiClientManager.getInstance().requestSync(new EventRequest(events, true), new EventResultSubscriber(events, true));
        } catch (Throwable tr) {
            String stackTraceText = CtkLogger.getStackTraceText(tr);
            String msg = "事件从缓存上报失败,不删除缓存,原因：" + tr + stackTraceText;

            // A throw while issuing the request leaves the rows in the store, so they are picked
            // up again by the next flush.
            ReportManager2.getInstance().reportCtkErrorWithEvents("event", msg, events);
        }
    }

    /**
     * 核心方法 单条事件上报
     */
    public void reportEvent(final String eventName, final Map<String, Object> eventParamMap) {
        // Building runs on the io scheduler. Any exception thrown from subscribe, including one
        // from buildEvent, is routed to the error consumer below.
        Observable.create(new ObservableOnSubscribe<EventModel>() {
            @Override
            public void subscribe(ObservableEmitter<EventModel> emitter) throws Exception {
                CtkLogger.logDebug(TAG, "create thread name = " + Thread.currentThread().getName());
                emitter.onNext(buildEvent(eventName, eventParamMap));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<EventModel>() {
                               @Override
                               public void accept(EventModel eventModel) throws Exception {
                                   // 策略值2表示间隔上报
                                   if (CtkConfigManager.getInstance().getPolicy() == 2) {
                                       CtkLogger.logDebug(TAG, "当前策略是间隔上报，包装好的事件将被存入数据库");
                                       // 间隔上报，将组装好的EventModel存入数据库
                                       ReportStore.getInstance().insertEvent(eventModel);
                                   } else {
                                       CtkLogger.logDebug(TAG, "当前策略是实时上报，开启线程上报包装好的事件");
                                       // 实时上报请求日志上报接口,eventModel包装成List<EventModel>
                                       ArrayList<EventModel> events = new ArrayList<>();
                                       events.add(eventModel);
                                       try {
                                           // fromCache is false, so a transport failure stores
                                           // this single event instead of dropping it.
                                           ApiClientManager.getInstance().requestAsync(new EventRequest(events, false), new EventResultSubscriber(events, false));
                                       } catch (Throwable tr) {
                                           // A synchronous throw here means the event is neither
                                           // sent nor stored; it is reported as a packing failure
                                           // with its original name and params.
                                           ReportManager2.getInstance().reportPackFailure(eventName, eventParamMap, tr);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   CtkLogger.logError(TAG, "包装事件失败，这条事件被舍弃，异常的原因是：\n" + throwable.getMessage());
                                   // The event is dropped, and only the name and params reach the
                                   // failure report.
                                   ReportManager2.getInstance().reportPackFailure(eventName, eventParamMap, throwable);
                               }
                           }
                );
    }

    /**
     * 事件包装
     */
    public final EventModel buildEvent(String eventName, Map<String, Object> eventParamMap) {
        EventModel eventModel = EventPayloadBuilder.buildEventModel(eventName, eventParamMap);
        // Tags the record type as "event", the kind of what-name that ReportDispatcher reads back
        // from stored records.
        eventModel.setWhatName("event");
        CtkLogger.logDebug(TAG, "当前要上报的事件已经被包装为：\n" + eventModel);
        return eventModel;
    }


    public class EventRequest extends HttpRequestConfig {

        public ArrayList<EventModel> events;
        public boolean fromCache;

        public EventRequest(ArrayList<EventModel> events, boolean isCache) {
            this.events = events;
            fromCache = isCache;
        }

        @Override
        public Map<String, Object> getParamsValueMap() {
            ArrayList<Map<String, Object>> eventsObj = new ArrayList<>();
            for (EventModel eventModel : events) {
                // Each stored payload is a JSON string parsed back into a map, so loglist nests
                // objects rather than quoted strings.
                Map<String, Object> singleEvent = JsonSerializer.getInstance().getGson().fromJson(eventModel.getData(), new TypeToken<Map<String, Object>>() {
                }.getType());
                eventsObj.add(singleEvent);
            }
            // The store count is read each time the params are built, so it reflects the store at
            // send time.
            long cachedEventSize = ReportStore.getInstance().getEventCount();
            // build the event body object
            Map<String, Object> eventBody = new HashMap<>();
            // Example: with 50 rows stored and a cached batch of 20, remain is 30. A live send
            // with 50 stored reports 50, because the live event is not in the store.
            eventBody.put("remain", fromCache ? (cachedEventSize - events.size()) : cachedEventSize);    // 事件从缓存中上报时减去本次上报的条数，否则直接返回当前的缓存条数
            eventBody.put("max_size", CtkConfigManager.getInstance().getMaxSize());
            eventBody.put("loglist", eventsObj);

            return eventBody;
        }

        @Override
        public Observable<HttpResultModel> getRequestObservable(ReportApiService mReportApiService) {
            // The body is built from the params map with the shared Gson instance, so
            // getParamsValueMap runs, and reads the store, once per request.
            RequestBody requestBody = CtkRequestBuilder.buildProtoRequestBody(getParamsValueMap(), JsonSerializer.getInstance().getGson());
            return mReportApiService.reportEvent(Constants._API.REPORT + "1.0.0/event", requestBody);
        }
    }


    public class EventResultSubscriber extends HttpResultSubscriber {
        // 用于上报失败之后，将事件存入缓存
        public ArrayList<EventModel> events;
        public boolean fromCache;

        /**
         * @param events    本次上报的事件
         * @param fromCache 标记事件请求是否来自于缓存读取，如果事件是从缓存中获取，上报失败不会再存入数据库，如果上报成功，会将对应的数据从数据库中删除
         */
        public EventResultSubscriber(ArrayList<EventModel> events, boolean fromCache) {
            this.events = events;
            this.fromCache = fromCache;
        }

        @Override
        public void onFailed(Throwable tr) {
            super.onFailed(tr);
            // A business error means the server answered with an error code. Live events are then
            // dropped, not stored, and cached events stay in the store because nothing deletes
            // them.
            if (tr instanceof ServerBusinessException) {
                ServerBusinessException serverBusinessException = (ServerBusinessException) tr;
                CtkLogger.logError(TAG, "事件上报失败，发生服务端接口业务错误，错误代码为：" + serverBusinessException.getErrorCode() + ", 错误信息为：" + serverBusinessException.getMessage());

                String prefix = "事件上报失败,事件被舍弃,接口业务原因：";
                String msg = prefix + serverBusinessException;
                if (fromCache) {
                    // 状态设置为上报失败，等待下次上报
                    msg = "事件从缓存上报失败,不删除缓存,原因：" + serverBusinessException;
                }
                ReportManager2.getInstance().reportCtkErrorWithEvents("event", msg, events);
            } else {
                String stackTraceText = CtkLogger.getStackTraceText(tr);
                String msg = "事件上报失败,存入缓存,原因：" + tr + stackTraceText;
                if (fromCache) {
                    // 表明该事件是从缓存中获取的，不要重复入库
                    CtkLogger.logError(TAG, "事件上报失败，这些事件是从缓存（数据库）中取得的，不要重复入库：\n"
                            + events);

                    msg = "事件从缓存上报失败,不删除缓存,原因：" + tr + stackTraceText;

                    ReportManager2.getInstance().reportCtkErrorWithEvents("event", msg, events);
                } else {
                    // The live batch is reported and then inserted, so the next reportCachedEvents
                    // sends it again.
                    ReportManager2.getInstance().reportCtkErrorWithEvents("event", msg, events);
                    CtkLogger.logError(TAG, "事件上报失败，将事件存入数据库中：\n"
                            + events);
                    ReportStore.getInstance().insertEvents(events);
                }
            }
        }

        @Override
        public void onSuccess(String result) {
            CtkLogger.logDebug(TAG, "事件上报成功");
            // Only cached batches are deleted, since live events were never written to the store.
            if (fromCache) {
                ReportStore.getInstance().deleteEvents(events);
            }
        }
    }

}
