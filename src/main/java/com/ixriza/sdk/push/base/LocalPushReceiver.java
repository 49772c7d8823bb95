/*
 * Runs when a scheduled local notification's alarm fires. It looks up the notification's JSON
 * entry by id in LocalPushProviderServiceImpl's preferences. A repeating entry is moved to its
 * next future time and rescheduled, and a one-shot entry is removed. The message is then posted
 * through PushNotificationManager.notifyLocal, wrapped in a PushInfo whose custom action is the
 * local-push action.
 */
package com.ixriza.sdk.push.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixriza.sdk.push.base.model.PushInfo;
import com.ixriza.sdk.push.base.model.ReceivedPushData;

import org.json.JSONObject;

/**
 * Woken by the alarm of a scheduled local notification: shows it (or hands its data to the game
 * when the game is in front), then sets the next alarm of a repeating one, or forgets it.
 */
public class LocalPushReceiver extends BroadcastReceiver {
    static final String EXTRA_ID = "pushID";

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 when the alarm intent carries no id; the entry is then looked up under "-1".
        int pushID = intent.getIntExtra(EXTRA_ID, -1);
        String key = String.valueOf(pushID);
        String stored = LocalPushProviderServiceImpl.prefs(context).getString(key, null);
        // No stored entry means nothing is shown and no alarm is set again.
        if (stored == null) {
            return;
        }
        try {
            JSONObject entry = new JSONObject(stored);
            JSONObject message = entry.getJSONObject("message");
            // 0 or a missing interval marks a one-shot notification.
            long interval = entry.optLong("timeInterval", 0);
            if (interval > 0) {
                // fireDate, interval and now are all in seconds. Example: fireDate 1000, interval
                // 60, now 1130 gives next 1060, then 1120, then 1180, the first time after now.
                long next = entry.getLong("fireDate") + interval;
                long now = System.currentTimeMillis() / 1000L;
                // Skips each occurrence missed by a late alarm, so the one alarm set below always
                // lies in the future.
                while (next <= now) {
                    next += interval;
                }
                // The new fireDate is stored so that the next firing counts on from it, not from
                // the original time.
                entry.put("fireDate", next);
                LocalPushProviderServiceImpl.prefs(context).edit().putString(key, entry.toString()).apply();
                LocalPushProviderServiceImpl.schedule(context, pushID, next);
            } else {
                // A one-shot entry is forgotten, so it cannot fire again.
                LocalPushProviderServiceImpl.prefs(context).edit().remove(key).apply();
            }
            // Built as action plus data (the message as text), the shape PushInfo.getCustomInfo
            // reads back.
            String custom = new JSONObject()
                    .put("action", PushUtil.ACTION_LOCAL_PUSH)
                    .put("data", message.toString())
                    .toString();
            // msgInfo is empty because a local notification has no server task behind it.
            String u = new com.google.gson.Gson().toJson(new PushInfo("", custom, message.optString("image", "")));
            // The alarm's id is also the notification id.
            PushNotificationManager.notifyLocal(context,
                    new ReceivedPushData(u, message.optString("title", ""), message.optString("body", ""), pushID));
        } catch (Exception e) {
            // A malformed entry, such as one without a message object, is only logged, and nothing
            // is shown.
            com.ixriza.sdk.component.util.LogUtil.e(android.util.Log.getStackTraceString(e));
        }
    }
}
