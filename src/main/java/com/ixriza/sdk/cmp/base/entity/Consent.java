/*
 * Base for a consent record that wraps an optional platform object and exposes an id, a version, a
 * status, a type and a data processor. toJson packs the id, status and version into a JSON string
 * for analytics.
 */
package com.ixriza.sdk.cmp.base.entity;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public abstract class Consent<T> {

    @Nullable
    private final T origin;

    public Consent(@Nullable T origin) {
        this.origin = origin;
    }

    public abstract int getType();

    @Nullable
    public abstract String getDataProcessor();

    @Nullable
    public abstract String getVersion();

    @Nullable
    public abstract String getId();

    public abstract boolean getStatus();

    @Nullable
    public final T getOrigin() {
        return origin;
    }

    /**
     * For example, id "t1", status true and version "2" give
     * {"templateId":"t1","status":true,"version":"2"}. A null id or version is left out, because
     * JSONObject.put with a null value removes the key. Any exception yields "{}".
     */
    @NotNull
    public final String toJson() {
        String result;
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("templateId", getId())
                    .put("status", getStatus())
                    .put("version", getVersion());

            result = jsonObject.toString();
            Intrinsics.checkNotNull(result);
        } catch (Exception e) {
            result = "{}";
        }
        return result;
    }

}
