/*
 * Stores VersionedParcelable objects in Android Bundles and streams. Writing wraps each object in
 * a ParcelImpl and places it under key "a" in an inner Bundle. That inner Bundle is then stored in
 * the outer Bundle under the caller's key. Reading unwraps the same two levels, so values must be
 * written with putInBundle or putListInBundle to be read back. The stream helpers serialize
 * through VersionedParcelStream directly.
 */
package com.ixriza.sdk.component.advert.admob;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelStream;
import androidx.versionedparcelable.VersionedParcelable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ParcelBundles {
    /**
     * Fixed key inside the inner Bundle; the put and get methods all use it, so writers and
     * readers must agree on it.
     */
    public static final String BUNDLE_KEY = "a";

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static <T extends VersionedParcelable> T readFromStream(InputStream inputStream) {
        // Read-only stream, with the output side null; it reads one object as written by
        // writeToStream.
        VersionedParcelStream versionedParcel = new VersionedParcelStream(inputStream, null);
        return versionedParcel.readVersionedParcelable();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static <T extends VersionedParcelable> T fromParcelable(Parcelable parcelable) {
        // Anything not produced by toParcelable, including null, is rejected with
        // IllegalArgumentException.
        if (!(parcelable instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        }
        return ((ParcelImpl) parcelable).getVersionedParcel();
    }

    @Nullable
    public static <T extends VersionedParcelable> T getFromBundle(@NonNull Bundle bundle, @NonNull String key) {
        T result = null;
        try {
            // A value under key that is not a Bundle throws ClassCastException, which the catch
            // turns into a null result; a missing key also yields null.
            Bundle bun = (Bundle) bundle.getParcelable(key);
            if (bun != null) {
                // Sets this class's loader on the inner Bundle before reading, so the stored
                // ParcelImpl can be unparceled.
                bun.setClassLoader(ParcelBundles.class.getClassLoader());
                Parcelable parcelable = bun.getParcelable(BUNDLE_KEY);
                // A missing entry under "a" passes null to fromParcelable, which throws, so the
                // method again ends with null.
                result = fromParcelable(parcelable);
            }
        } catch (RuntimeException e) {
            result = null;
        }

        return result;
    }

    @Nullable
    public static <T extends VersionedParcelable> List<T> getListFromBundle(Bundle bundle, String key) {
        List<T> list = new ArrayList<>();

        try {
            Bundle bun = (Bundle) bundle.getParcelable(key);
            // There is no null check here: a missing key makes bun null, the NullPointerException
            // is caught, and the method returns null rather than an empty list.
            bun.setClassLoader(ParcelBundles.class.getClassLoader());
            List<Parcelable> parcelables = bun.getParcelableArrayList(BUNDLE_KEY);

            // One invalid element discards the whole result, because the exception leaves the loop
            // and the catch replaces the partial list with null.
            for (Parcelable parcelable : parcelables) {
                T item = fromParcelable(parcelable);
                list.add(item);
            }
        } catch (RuntimeException e) {
            list = null;
        }

        return list;
    }

    public static void putInBundle(@NonNull Bundle bundle, @NonNull String key, @Nullable VersionedParcelable versionedParcel) {
        // A null value is skipped, leaving any existing entry under key untouched.
        if (versionedParcel == null) {
            return;
        }
        Bundle bun = new Bundle();
        bun.putParcelable(BUNDLE_KEY, toParcelable(versionedParcel));
        bundle.putParcelable(key, bun);
    }

    public static void putListInBundle(@NonNull Bundle bundle, @NonNull String key, @NonNull List<? extends VersionedParcelable> list) {
        Bundle bun = new Bundle();

        List<Parcelable> parcelables = new ArrayList<>();
        for (VersionedParcelable cb : list) {
            Parcelable parcelable = toParcelable(cb);
            parcelables.add(parcelable);
        }
        // The cast holds because parcelables is created as an ArrayList just above; an empty input
        // list stores an empty array list.
        bun.putParcelableArrayList(BUNDLE_KEY, (ArrayList<Parcelable>) parcelables);
        bundle.putParcelable(key, bun);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void writeToStream(VersionedParcelable versionedParcel, OutputStream outputStream) {
        // Write-only stream, with the input side null.
        VersionedParcelStream writer = new VersionedParcelStream(null, outputStream);
        writer.writeVersionedParcelable(versionedParcel);
        // Writes out the field still buffered; without this, the last field would not reach the
        // output stream.
        writer.closeField();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Parcelable toParcelable(VersionedParcelable card) {
        return new ParcelImpl(card);
    }
}
