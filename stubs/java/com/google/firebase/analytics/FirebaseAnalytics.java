// Stand-in for Firebase Analytics (an outside analytics service, not run here): keeps the events it
// is handed while collection is on, so a run can read them back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            events.add(name + (params == null ? "" : " " + params));
        }
    }

    /** The events logged so far, a line each: the name, then the parameters. */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
