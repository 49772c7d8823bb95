/*
 * Single broadcast receiver that fans connectivity changes out to registered listeners. register
 * and unregister attach the shared instance to a Context with a CONNECTIVITY_ACTION filter. On
 * each matching broadcast, NetworkHelper classifies the network and notifyNetworkChanged calls
 * onNetworkDisconnected for NETWORK_NO, or onNetworkConnected with the type otherwise.
 */
package com.ixriza.sdk.report.ctk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import com.ixriza.ctk.network.NetworkStatusChangedListener;
import com.ixriza.ctk.network.NetworkType;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Listeners are notified in the order in which they were added.
     */
    public List<NetworkStatusChangedListener> listeners = new ArrayList<>();

    public static class ReceiverHolder {
        public static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
    }


    public static NetworkChangeReceiver getInstance() {
        return ReceiverHolder.INSTANCE;
    }

    public static void register(@NonNull Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(getInstance(), filter);
    }

    public static void unregister(@NonNull Context context) {
        // unregisterReceiver throws IllegalArgumentException if the shared instance is not
        // registered with that Context.
        context.unregisterReceiver(getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again because onReceive may be called with other intents.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyNetworkChanged(NetworkHelper.getNetworkType(context));
        }
    }

    public static void addListener(NetworkStatusChangedListener listener) {
        if (listener == null) {
            return;
        }

        // contains uses equals, so a listener that is equal to one already in the list is not
        // added again.
        if (getInstance().listeners != null && !getInstance().listeners.contains(listener)) {
            getInstance().listeners.add(listener);
        }
    }

    public static void removeListener(NetworkStatusChangedListener listener) {
        if (listener == null) {
            return;
        }

        if (getInstance().listeners != null) {
            getInstance().listeners.remove(listener);
        }
    }

    /**
     * Every listener gets the same callback for a given change; no type is filtered out except
     * NETWORK_NO, which switches to the disconnect callback.
     */
    public final void notifyNetworkChanged(NetworkType networkType) {
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetworkStatusChangedListener listener : this.listeners) {
                listener.onNetworkDisconnected();
            }
        } else {
            for (NetworkStatusChangedListener listener : this.listeners) {
                listener.onNetworkConnected(networkType);
            }
        }
    }


}
