/*
 * Sends events to a zzbqk receiver in four forms: a parameter map converted to JSON, a JSON object
 * passed as text, a call string of the form name(argument);, and a script that passes an event
 * name and JSON payload to window.AFMA_ReceiveMessage. Every method is static and stateless,
 * builds its payload, and hands it to a single receiver method.
 */
package com.ixriza.sdk.component.advert.admob;

import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzbqk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AfmaEventDispatcher {

    public static void dispatchParams(zzbqk receiver, String eventName, Map map) {
        JSONObject json;
        try {
            json = zzbb.zza().zzk(map);
        } catch (JSONException e) {
            int ignored = zze.zza;
            zzo.zzi("Could not convert parameters to JSON.");
            return;
        }
        receiver.zzd(eventName, json);
    }

    public static void dispatchObject(zzbqk receiver, String eventName, JSONObject json) {
        receiver.zzc(eventName, json.toString());
    }

    public static void dispatchString(zzbqk receiver, String functionName, String argument) {
        // String.valueOf turns a null argument into "null", so its length counts as four. The
        // extra 2 covers ");". For name "f" and argument "x", the capacity is 1+1+1=3, plus 2
        // makes 5, exactly the length of "f(x);".
        int argumentLength = String.valueOf(argument).length();
        int capacity = functionName.length() + 1 + argumentLength;
        receiver.zza(new StringBuilder(capacity + 2).append(functionName).append("(").append(argument).append(");").toString());
    }

    public static void dispatchReceiveMessage(zzbqk receiver, String eventName, JSONObject json) {
        String jsonText = json.toString();
        StringBuilder builder = new StringBuilder();
        // The || fallback makes the call a no-op when window.AFMA_ReceiveMessage is undefined.
        builder.append("(window.AFMA_ReceiveMessage || function() {})('");
        builder.append(eventName);
        builder.append("',");
        builder.append(jsonText);
        builder.append(");");
        String script = builder.toString();
        int ignored = zze.zza;
        zzo.zzd("Dispatching AFMA event: ".concat(String.valueOf(script)));
        receiver.zza(builder.toString());
    }
}
