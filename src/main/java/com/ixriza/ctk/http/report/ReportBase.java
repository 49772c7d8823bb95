/*
 * Sends events of one kind to the server and caches the ones that fail. Instances link through
 * mNextReport into a chain: addLastUnReportModel and reportLogDbSync walk it, and each node
 * handles only the name equal to its own getWhatName(). report builds an EventModel on an io
 * thread and sends it asynchronously as a one-item list through ApiClientManager, using the
 * request config and result subscriber built here. Failures other than ServerBusinessException
 * write the events to ReportStore. reportLogDbSync sends the collected cached events
 * synchronously, deletes them from the store on success, and clears the list whatever the outcome.
 */
package com.ixriza.ctk.http.report;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixriza.ctk.CTKLibrary;
import com.ixriza.ctk.core.ReportManager2;
import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.ServerBusinessException;
import com.ixriza.ctk.model.EventModel;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;
import com.ixriza.sdk.report.ctk.ReportStore;
import com.ixriza.sdk.report.ctk.EventPayloadBuilder;
import com.ixriza.sdk.report.ctk.JsonSerializer;
import com.ixriza.sdk.report.ctk.ApiClientManager;
import com.ixriza.sdk.report.ctk.CtkLogger;
import com.ixriza.sdk.report.ctk.CtkConfigManager;
import com.ixriza.sdk.report.ctk.CtkRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public abstract class ReportBase {

    /**
     * Cached events of this node's kind that wait for the next reportLogDbSync; filled only by
     * addLastUnReportModel and emptied after every sync attempt.
     */
    private ArrayList<EventModel> lastUnReportEventList = new ArrayList<>();

    /**
     * Next node in the chain; null marks the end, where routing and syncing stop.
     */
    public ReportBase mNextReport;

    // 获取各自的(event-type)名称 如：client
    public abstract String getWhatName();

    /**
     * Each subclass picks which ReportApiService call carries its body; getRequestObservable calls
     * this with the body it has just built.
     */
    public abstract Observable<HttpResultModel> getObsevableReport(ReportApiService apiService, RequestBody requestBody);

    /**
     * 包装事件
     * @param report_params
     * @return
     */
    private EventModel genLogModel(final Map<String, Object> report_params) {
        EventModel eventModel = EventPayloadBuilder.buildEventModel(getWhatName(), report_params);
        // The name is set on the returned model as well as being passed to the builder.
        eventModel.setWhatName(getWhatName());
        CtkLogger.logDebug("reportBase 当前要上报的事件已经被包装为：" + eventModel);
        return eventModel;
    }
    /**
     * 获取请求参数实体
     * @return
     */
    private HttpRequestConfig requestConfig(final ArrayList<EventModel> eventList, final boolean isFromCache) {
        return new HttpRequestConfig() {

            /**
             * 获取请求参数值
             *
             * @return
             */
            @Override
            public Map<String, Object> getParamsValueMap() {
                ArrayList<Map<String, Object>> list = new ArrayList<>();
                for (EventModel eventModel : eventList) {
                    // Each event's data is a JSON string parsed back into a map, so loglist holds
                    // JSON objects rather than strings; the anonymous TypeToken subclass keeps the
                    // generic map type for Gson.
                    Map<String, Object> map = JsonSerializer.getInstance().getGson().fromJson(eventModel.getData(), new TypeToken<Map<String, Object>>(){}.getType());
                    list.add(map);
                }
                Map<String, Object> params = new HashMap<>();
                params.put("max_size", CtkConfigManager.getInstance().getMaxSize());
                params.put("loglist", list);
                String whatName = getWhatName();
                // Only the client kind reports how many events remain in the store.
                if(TextUtils.equals(whatName, "client")) {
                    long remainCount = ReportStore.getInstance().countEventsByName(whatName);
                    // Cached events are deleted only after a successful send, so the batch being
                    // sent is still counted; for example, 10 stored client events with 4 being
                    // sent gives remain 6, while a real-time send of 1 event gives 10.
                    if(isFromCache) {
                        remainCount = remainCount - (long)eventList.size();
                    }
                    params.put("remain", remainCount);
                }

                return params;
            }

            /**
             * 获取网络请求
             *
             * @param httpService
             * @return
             */
            @Override
            public Observable<HttpResultModel> getRequestObservable(ReportApiService httpService) {
                // The body is rebuilt from getParamsValueMap on each call, so remain reflects the
                // store when the request is made.
                RequestBody body = CtkRequestBuilder.buildProtoRequestBody(getParamsValueMap(), JsonSerializer.getInstance().getGson());
                return getObsevableReport(httpService,body);
            }
        };
    }


    /**
     * 获取请求结果订阅者
     *
     * @return
     */
    private HttpResultSubscriber resultSubscriber(final ArrayList<EventModel> eventList) {
        return new HttpResultSubscriber() {

            @Override
            public void onSuccess(String returnStr) {
                CtkLogger.logDebug("reportBase 事件上报成功");
            }
            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                // A business error from the server drops the events and only reports the error;
                // any other failure, such as a network error, keeps them by writing them to the
                // store for a later resend.
                if (e instanceof ServerBusinessException) {
                    ServerBusinessException serverBusinessException = (ServerBusinessException) e;
                    if (CTKLibrary.getInstance().isDebug()) {
                        CtkLogger.logError("reportBase 事件上报失败，发生服务端接口业务错误，错误代码为：" + serverBusinessException.getErrorCode() + ", 错误信息为：" + serverBusinessException.getMessage());
                    }
                    ReportManager2.getInstance().reportCtkErrorWithEvents(getWhatName(), "事件上报失败,事件被舍弃,接口业务原因：" + serverBusinessException, eventList);
                } else {
                    ReportManager2.getInstance().reportCtkErrorWithEvents(getWhatName(), "事件上报失败,存入缓存,原因：" + e + CtkLogger.getStackTraceText(e), eventList);
                    if (CTKLibrary.getInstance().isDebug()) {
                        CtkLogger.logError("reportBase 事件上报失败，将事件存入数据库中：\n"+eventList);
                    }
                    insertDB(eventList);
                }
            }
        };
    }

    /**
     * Passes the model down the chain until a node's name matches; if no node matches, the model
     * is dropped without notice.
     */
    public void addLastUnReportModel(String name, EventModel model) {
        if(TextUtils.equals(getWhatName(), name)) {
            lastUnReportEventList.add(model);
        } else if(mNextReport != null) {
            mNextReport.addLastUnReportModel(name, model);
        }
    }

    public void insertDB(ArrayList<EventModel> eventList) {
        ReportStore.getInstance().insertEvents(eventList);
    }
    /**
     * Returns at once; building and sending run on Schedulers.io. An exception from genLogModel
     * reaches the error consumer, and one from building or starting the request is caught inside
     * accept, so both end in reportPackFailure.
     */
    public void report(final Map<String, Object> report_params) {
        Observable.create(new ObservableOnSubscribe<EventModel>() {
            @Override
            public void subscribe(ObservableEmitter<EventModel> e) throws Exception {
                e.onNext(genLogModel(report_params));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<EventModel>() {
                    @Override
                    public void accept(EventModel eventModel) throws Exception {
                        CtkLogger.logDebug("reportBase 当前策略是实时上报，开启线程上报包装好的事件");
                        // The same one-item list goes to both the config and the subscriber, so on
                        // failure exactly this event is stored or reported.
                        ArrayList<EventModel> list = new ArrayList<>();
                        list.add(eventModel);
                        try {
                            // false because this new event is not in the store, so remain is not
                            // reduced by it.
                            HttpRequestConfig requestConfig = requestConfig(list, false);
                            HttpResultSubscriber resultSubscriber = resultSubscriber(list);
                            ApiClientManager.getInstance().requestAsync(requestConfig, resultSubscriber);
                        } catch (Throwable e) {
                            ReportManager2.getInstance().reportPackFailure(getWhatName(), report_params, e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (CTKLibrary.getInstance().isDebug()) {
                            CtkLogger.logError(" reportBase包装事件失败，这条事件被舍弃，异常的原因是：\n" + e.getMessage());
                        }
                        ReportManager2.getInstance().reportPackFailure(getWhatName(), report_params, e);
                    }
                });
    }

    /**
     * Blocks in requestSync for this node's batch, then recurses into the next node whatever
     * happened here, so every node in the chain is synced in order.
     */
    public void reportLogDbSync() {
        if(!lastUnReportEventList.isEmpty()) {
            HttpRequestConfig requestConfig = requestConfig(lastUnReportEventList, true);
            HttpResultSubscriber resultSubscriber = new HttpResultSubscriber() {

                // Deletion uses the list itself, so it must run before the clear below.
                @Override
                public void onSuccess(String returnStr) {
                    //上报成功
                    ReportStore.getInstance().deleteEvents(lastUnReportEventList);
                    lastUnReportEventList.clear();
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    // The events stay in the store; clearing the list means a later sync needs
                    // them added again through addLastUnReportModel.
                    ReportManager2.getInstance().reportCtkErrorWithEvents(getWhatName(), "事件从缓存上报失败,不删除缓存,原因：" + e + CtkLogger.getStackTraceText(e), lastUnReportEventList);
                    lastUnReportEventList.clear();
                }

                @Override
                public void onFinished() {
                    // Clearing in all three callbacks leaves the list empty after any outcome.
                    super.onFinished();
                    lastUnReportEventList.clear();
                }
            };
            try {
                if (CTKLibrary.getInstance().isDebug()) {
                    CtkLogger.logDebug("reportBase lastUnlogEventList:" + lastUnReportEventList);
                }
                ApiClientManager.getInstance().requestSync(requestConfig, resultSubscriber);
            } catch (Throwable e) {
                ReportManager2.getInstance().reportCtkErrorWithEvents(getWhatName(), "事件从缓存上报失败,不删除缓存,原因：" + e + CtkLogger.getStackTraceText(e), lastUnReportEventList);
                lastUnReportEventList.clear();
            }
        }

        if(mNextReport != null) {
            mNextReport.reportLogDbSync();
        }
    }
}
