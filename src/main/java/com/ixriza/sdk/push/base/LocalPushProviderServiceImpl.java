/*
 * Schedules, finds and removes the game's local notifications, and passes fired ones to the
 * registered handlers. sendPushMessage stores a JSON entry under the pushID in preferences and
 * sets an alarm whose PendingIntent is keyed by that id. removeLocalPush undoes both by rebuilding
 * the same PendingIntent. The handler set is static, so every instance the router makes shares it.
 */
package com.ixriza.sdk.push.base;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.callback.push.LocalPushHandleCallback;
import com.ixriza.sdk.callback.push.LocalPushQueryCallback;
import com.ixriza.sdk.callback.push.LocalPushSendCallback;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.service.provider.LocalPushProviderService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Local notifications the game schedules: each is kept (by its id) in the app's preferences and
 * set as an alarm that wakes LocalPushReceiver at its fireDate (epoch seconds; now when absent).
 * With a timeInterval (seconds) it fires again every interval until removed.
 */
@Route(path = "/omt_sdk_push_base/local")
public class LocalPushProviderServiceImpl implements LocalPushProviderService {
    /**
     * Each key in this file is a pushID in decimal, and each value is the JSON entry written by
     * sendPushMessage.
     */
    static final String PREFS = "SdkLocalPush";
    /** Remove scheduled ones that have not fired yet. */
    public static final int CLEAN_PENDING = 1;
    /** Remove the notifications already shown. */
    public static final int CLEAN_DELIVERED = 2;

    /**
     * Copy-on-write, so registering or removing a handler during onHandleMessage does not disturb
     * the loop. The same handler is kept only once.
     */
    private static final CopyOnWriteArraySet<LocalPushHandleCallback> handlers = new CopyOnWriteArraySet<>();
    @Override
    public void init(Context context) {
    }

    @Override
    public void sendPushMessage(int pushID, Map<String, Object> message, Map<String, Object> options, LocalPushSendCallback callback) {
        // Nothing is stored or scheduled when the message is null or empty.
        if (message == null || message.isEmpty()) {
            if (callback != null) callback.onSendFailed(pushID, "empty message");
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        // fireDate is in epoch seconds and defaults to now. An interval of 0 means the
        // notification fires once.
        long fireDate = options == null ? now : toLong(options.get("fireDate"), now);
        long interval = options == null ? 0 : toLong(options.get("timeInterval"), 0);
        try {
            JSONObject entry = new JSONObject()
                    .put("pushID", pushID)
                    .put("message", new JSONObject(message))
                    .put("fireDate", fireDate)
                    .put("timeInterval", interval);
            // Sending again with the same pushID overwrites the entry. Because the PendingIntent
            // has the same request code, the new alarm also replaces the old one.
            prefs(app()).edit().putString(String.valueOf(pushID), entry.toString()).apply();
            schedule(app(), pushID, fireDate);
            if (callback != null) callback.onSendSuccess(pushID);
        } catch (Exception e) {
            if (callback != null) callback.onSendFailed(pushID, e.getMessage());
        }
    }

    @Override
    public void findLocalNotification(List<Integer> ids, boolean includeDelivered, LocalPushQueryCallback callback) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs(app()).getAll().entrySet()) {
            try {
                JSONObject entry = new JSONObject(String.valueOf(e.getValue()));
                // A null or empty ids list matches every stored entry.
                if (ids == null || ids.isEmpty() || ids.contains(entry.getInt("pushID"))) {
                    found.add(toMap(entry));
                }
            } catch (Exception ignored) {
                // a broken entry is no notification
            }
        }
        if (callback != null) callback.onQueryResult(found);
    }

    /** Removes by id (all when ids is empty): CLEAN_PENDING, CLEAN_DELIVERED, or both for any other value. */
    @Override
    public void removeLocalPush(List<Integer> pushIDs, int cleanSubType) {
        // For example, 1 (CLEAN_PENDING) clears only pending entries, 2 only delivered ones, and 0
        // or 3 clear both.
        boolean pending = cleanSubType != CLEAN_DELIVERED;
        boolean delivered = cleanSubType != CLEAN_PENDING;
        SharedPreferences prefs = prefs(app());
        if (pending) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : prefs.getAll().keySet()) {
                // Every key is a pushID that sendPushMessage wrote, so it parses back to the id
                // used for the alarm's request code.
                int id = Integer.parseInt(key);
                if (pushIDs == null || pushIDs.isEmpty() || pushIDs.contains(id)) {
                    editor.remove(key);
                    // The alarm is found again because operation builds an equal PendingIntent,
                    // with the same request code and receiver; extras play no part in that match.
                    cancel(app(), id);
                }
            }
            // All removals are committed in a single apply.
            editor.apply();
        }
        if (delivered) {
            NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            String channel = PushNotificationManager.getChannelIdOfLocal(app());
            for (StatusBarNotification shown : manager.getActiveNotifications()) {
                // Only notifications on the local channel are cancelled, so remote pushes that
                // share an id are left alone.
                boolean local = channel.equals(shown.getNotification().getChannelId());
                if (local && (pushIDs == null || pushIDs.isEmpty() || pushIDs.contains(shown.getId()))) {
                    manager.cancel(shown.getId());
                }
            }
        }
    }

    @Override
    public void registerDidReceiveLocalMessageCallback(LocalPushHandleCallback callback) {
        // A null callback is ignored.
        if (callback != null) handlers.add(callback);
    }

    @Override
    public void removeReceiveLocalMessageCallback(LocalPushHandleCallback callback) {
        handlers.remove(callback);
    }

    @Override
    public void onHandleMessage(String data) {
        // Handlers run in the order they were registered, on the caller's thread.
        for (LocalPushHandleCallback handler : handlers) {
            handler.onReceiveLocalMessage(data);
        }
    }

    /** The running app (the router may keep this provider across app starts). */
    private static Context app() {
        return IxriZaCore.getApplicationContext();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void schedule(Context context, int pushID, long fireDateSeconds) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An RTC_WAKEUP time in wall-clock milliseconds, so 60 seconds becomes 60000. A time
        // already past fires right away.
        alarms.set(AlarmManager.RTC_WAKEUP, fireDateSeconds * 1000L, operation(context, pushID));
    }

    private static void cancel(Context context, int pushID) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(operation(context, pushID));
    }

    private static PendingIntent operation(Context context, int pushID) {
        Intent intent = new Intent(context, LocalPushReceiver.class).putExtra(LocalPushReceiver.EXTRA_ID, pushID);
        // pushID as the request code gives each id its own PendingIntent. FLAG_UPDATE_CURRENT
        // refreshes its extras.
        return PendingIntent.getBroadcast(context, pushID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static long toLong(Object value, long fallback) {
        // Numbers are truncated, so 1.9 becomes 1. Strings are parsed, so "12" becomes 12, while
        // "1.5", "x" and null give the fallback.
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return value == null ? fallback : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // Nested objects such as the message become maps in turn, while arrays and plain
            // values are kept as they are.
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
