// Stand-in for the Unity Ads SDK's MetaData (an ad service that cannot run here): called members only.
// commit() keeps the entries for a run to read back.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) { entries.put(key, value); return true; }
    public void commit() { synchronized (committed) { committed.putAll(entries); } }

    public static Object committed(String key) { synchronized (committed) { return committed.get(key); } }
}
