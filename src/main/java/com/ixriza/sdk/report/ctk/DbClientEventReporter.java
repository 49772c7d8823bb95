/*
 * Sends client events to the report server in one of two ways. Under policy 2, reportEvent only
 * stores the event; under any other policy it sends the event at once, asynchronously. A failed
 * live send is stored. reportCachedEvents uploads the stored batch synchronously, and the
 * subscriber deletes the batch only after a successful send. ClientRequest builds the body, and
 * ClientResultSubscriber decides what happens to the store.
 */
package com.ixriza.sdk.report.ctk;

import com.google.gson.reflect.TypeToken;
import com.ixriza.ctk.core.ReportManager2;
import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.model.EventModel;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The v1 client-event reporter, EventReporter2's counterpart for the client table: under the
 * interval policy (2) an event is stored, otherwise it is sent at once to "1.0.0/client"; a failed
 * live send is stored, and the stored batch is uploaded by the scheduler and deleted when sent.
 */
public class DbClientEventReporter {
    public static final String TAG = CtkLogger.TAG + DbClientEventReporter.class.getName();

    /**
     * Loads at most the configured max size of stored events. A failure of any kind leaves them in
     * the store for the next call.
     */
    public void reportCachedEvents() {
        ArrayList<EventModel> events = ReportStore.getInstance().loadClientEvents(CtkConfigManager.getInstance().getMaxSize());
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            ApiClientManager.getInstance().requestSync(new ClientRequest(events, true), new ClientResultSubscriber(events, true));
        } catch (Throwable tr) {
            // The log text says the cached upload failed and the cache was not deleted.
            ReportManager2.getInstance().reportCtkErrorWithEvents("client", "事件从缓存上报失败,不删除缓存,原因：" + tr, events);
        }
    }

    public void reportEvent(String eventName, Map<String, Object> eventParamMap) {
        EventModel eventModel;
        try {
            eventModel = EventPayloadBuilder.buildEventModel(eventName, eventParamMap);
            eventModel.setWhatName("client");
        } catch (Throwable tr) {
            // An event that cannot be packed is reported as a pack failure and is neither stored
            // nor sent.
            ReportManager2.getInstance().reportPackFailure(eventName, eventParamMap, tr);
            return;
        }
        // Policy 2 defers sending: the event waits in the store for reportCachedEvents.
        if (CtkConfigManager.getInstance().getPolicy() == 2) {
            ReportStore.getInstance().insertClientEvent(eventModel);
            return;
        }
        ArrayList<EventModel> events = new ArrayList<>();
        events.add(eventModel);
        // A live send of a single event. On failure the subscriber stores it.
        ApiClientManager.getInstance().requestAsync(new ClientRequest(events, false), new ClientResultSubscriber(events, false));
    }

    public class ClientRequest extends HttpRequestConfig {
        public final ArrayList<EventModel> events;
        public final boolean fromCache;

        public ClientRequest(ArrayList<EventModel> events, boolean fromCache) {
            this.events = events;
            this.fromCache = fromCache;
        }

        @Override
        public Map<String, Object> getParamsValueMap() {
            ArrayList<Map<String, Object>> loglist = new ArrayList<>();
            for (EventModel eventModel : events) {
                // Each event's stored JSON text is parsed back into a map, so loglist holds
                // objects rather than strings.
                loglist.add(JsonSerializer.getInstance().getGson().fromJson(eventModel.getData(), new TypeToken<Map<String, Object>>() {
                }.getType()));
            }
            long cached = ReportStore.getInstance().getClientEventCount();
            Map<String, Object> body = new HashMap<>();
            // A cached batch is still counted in the store, so it is subtracted. Example: 120
            // stored and a batch of 50 gives remain 70; a live event sent while 120 are stored
            // gives 120.
            body.put("remain", fromCache ? cached - events.size() : cached);
            body.put("max_size", CtkConfigManager.getInstance().getMaxSize());
            body.put("loglist", loglist);
            return body;
        }

        @Override
        public Observable<HttpResultModel> getRequestObservable(ReportApiService apiService) {
            return apiService.reportClient(Constants._API.REPORT + "1.0.0/client",
                    CtkRequestBuilder.buildProtoRequestBody(getParamsValueMap(), JsonSerializer.getInstance().getGson()));
        }
    }

    public class ClientResultSubscriber extends HttpResultSubscriber {
        public final ArrayList<EventModel> events;
        public final boolean fromCache;

        public ClientResultSubscriber(ArrayList<EventModel> events, boolean fromCache) {
            this.events = events;
            this.fromCache = fromCache;
        }

        @Override
        public void onFailed(Throwable tr) {
            ReportManager2.getInstance().reportCtkErrorWithEvents("client", "事件上报失败,原因：" + tr, events);
            if (!fromCache) {
                // Only a live event is stored here; a cached batch is already in the store, and
                // storing it again would duplicate it.
                ReportStore.getInstance().insertClientEvents(events);
            }
        }

        @Override
        public void onSuccess(String result) {
            // Live events were never stored, so a successful send of them needs no deletion.
            if (fromCache) {
                ReportStore.getInstance().deleteClientEvents(events);
            }
        }
    }
}
