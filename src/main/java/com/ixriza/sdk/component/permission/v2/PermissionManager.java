/*
 * Routes permission checks and requests for a FragmentActivity. Each request list holds
 * PermissionInfo entries keyed by the minimum SDK level they apply to, and both checkPermission
 * and startPermissionFlow use the entry with the highest level the running device meets.
 * checkPermission answers at once from the current grant state. startPermissionFlow stores the
 * caller's callback in one static slot and pushes a PermissionFragment that carries the chosen
 * entry as JSON; the result comes back later through the notify methods, which hand it to that
 * slot. Image, video and media calls are forwarded by reflection to a MediaPermissionManager
 * singleton, and any failure there becomes an empty denial.
 */
package com.ixriza.sdk.component.permission.v2;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ixriza.sdk.component.permission.PermissionUtil;
import com.ixriza.sdk.component.permission.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PermissionManager {
    @Nullable
    private static IPermissionState callback;
    @NotNull
    public static final PermissionManager INSTANCE = new PermissionManager();
    @NotNull
    private static final Lazy AUDIO_BLUETOOTH_PERMISSION$delegate = LazyKt.lazy(() -> AUDIO_BLUETOOTH_PERMISSION_delegate$lambda$1());
    @NotNull
    private static final Lazy AUDIO_PERMISSION$delegate = LazyKt.lazy(() -> AUDIO_PERMISSION_delegate$lambda$2());
    @NotNull
    private static final Lazy CAMERA_PERMISSION$delegate = LazyKt.lazy(() -> CAMERA_PERMISSION_delegate$lambda$3());

    private PermissionManager() {
    }

    private static final List AUDIO_BLUETOOTH_PERMISSION_delegate$lambda$1() {
        List permissions = new ArrayList();
        permissions.add(new PermissionInfo(23, CollectionsKt.listOf("android.permission.RECORD_AUDIO"), null));
        // Only devices on SDK 31 and above also need BLUETOOTH_CONNECT. On an SDK 30 device the
        // level-31 entry is skipped, so only RECORD_AUDIO from the level-23 entry is used.
        permissions.add(new PermissionInfo(31, CollectionsKt.listOf(new String[]{"android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT"}), null));
        return permissions;
    }

    private static final List AUDIO_PERMISSION_delegate$lambda$2() {
        return CollectionsKt.mutableListOf(new PermissionInfo[]{new PermissionInfo(23, CollectionsKt.listOf("android.permission.RECORD_AUDIO"), null)});
    }

    private static final List CAMERA_PERMISSION_delegate$lambda$3() {
        return CollectionsKt.mutableListOf(new PermissionInfo[]{new PermissionInfo(23, CollectionsKt.listOf("android.permission.CAMERA"), null)});
    }

    private final List<PermissionInfo> getAUDIO_BLUETOOTH_PERMISSION() {
        return (List) AUDIO_BLUETOOTH_PERMISSION$delegate.getValue();
    }

    private final List<PermissionInfo> getAUDIO_PERMISSION() {
        return (List) AUDIO_PERMISSION$delegate.getValue();
    }

    private final List<PermissionInfo> getCAMERA_PERMISSION() {
        return (List) CAMERA_PERMISSION$delegate.getValue();
    }

    /**
     * Loads MediaPermissionManager by name and calls its method named methodName on the singleton,
     * passing the activity and the callback. Any failure, including an exception thrown inside the
     * target method, which arrives wrapped, ends in an empty onDenied.
     */
    private final <T> void invokeMediaPermissionMethod(FragmentActivity activity, IPermissionState iPermissionState, String methodName) {
        try {
            Class<?> cls = Class.forName("com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager");
            Method declaredMethod = cls.getDeclaredMethod(methodName, FragmentActivity.class, IPermissionState.class);
            // Lets the call go through even when the target method is not public.
            declaredMethod.setAccessible(true);
            // Passing null as the receiver works because INSTANCE is a static field.
            Object instance = cls.getDeclaredField("INSTANCE").get(null);
            declaredMethod.invoke(instance, activity, iPermissionState);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports a denial with no permission names, so the caller still receives an answer
            // when the media class or method is not present.
            iPermissionState.onDenied(CollectionsKt.emptyList());
        }
    }

    private final void startPermissionFlow(FragmentActivity activity, List<PermissionInfo> permissions, IPermissionState callback, Bundle bundle) {
        // The callback is stored before the lookup, so the slot is overwritten even when no entry
        // matches and no fragment is added. In that case nothing ever reports back to this
        // callback.
        PermissionManager.callback = callback;
        Object matched = null;
        // The list is sorted ascending by required level, so walking backwards reaches the most
        // specific entry the device can use first.
        List sorted = CollectionsKt.sortedWith(permissions, new PermissionManager$startPermissionFlow$$inlined$sortedBy$1<>());
        ListIterator iter = sorted.listIterator(sorted.size());
        // Pick the entry with the highest required SDK level that this device satisfies
        while (true) {
            if (!iter.hasPrevious()) {
                break;
            }
            Object previous = iter.previous();
            // For example, with levels 23 and 31 on an SDK 33 device, 31 matches first. On SDK 22
            // neither matches, so matched stays null.
            if (Build.VERSION.SDK_INT >= ((PermissionInfo) previous).getRequireVersion()) {
                matched = previous;
                break;
            }
        }
        PermissionInfo permissionInfo = (PermissionInfo) matched;
        if (permissionInfo != null) {
            // Values the Builder already set (content, tips, flags) are kept, and the chosen entry
            // is added beside them under PERMISSION. Because the Builder passes its own bundle,
            // that bundle is changed in place.
            Bundle bundle2 = bundle != null ? bundle : new Bundle();
            bundle2.putString("PERMISSION", new Gson().toJson(permissionInfo));
            Unit unit = Unit.INSTANCE;
            // Adds the fragment over the activity's content view, with tag and back-stack name
            // PermissionFragment. commitAllowingStateLoss avoids the exception a plain commit
            // throws once the activity state is saved. The transaction runs later, so this method
            // returns before any prompt is shown.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PermissionFragment.class, bundle2, "PermissionFragment").addToBackStack("PermissionFragment").commitAllowingStateLoss();
        }
    }

    public final void checkAndRequestAudioAndBlueToothPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Sets the denial tip text for the fragment. The result arrives later through the notify
        // methods, not from this call.
        new Builder().setContent(activity.getString(R.string.sdk_permission_audio_bluetooth_denied_tip)).startPermissionFlow(activity, getAUDIO_BLUETOOTH_PERMISSION(), callback);
    }

    public final void checkAndRequestAudioPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Takes the same path with a single level-23 RECORD_AUDIO entry.
        new Builder().setContent(activity.getString(R.string.sdk_permission_audio_denied_tip)).startPermissionFlow(activity, getAUDIO_PERMISSION(), callback);
    }

    public final void checkAndRequestCameraPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        new Builder().setContent(activity.getString(R.string.sdk_permission_camera_denied_tip)).startPermissionFlow(activity, getCAMERA_PERMISSION(), callback);
    }

    public final void checkImagePermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // Uses the same reflective dispatch as invokeMediaPermissionMethod, here aimed at
            // checkImagePermission.
            Class<?> cls = Class.forName("com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager");
            Method declaredMethod = cls.getDeclaredMethod("checkImagePermission", FragmentActivity.class, IPermissionState.class);
            declaredMethod.setAccessible(true);
            Object instance = cls.getDeclaredField("INSTANCE").get(null);
            declaredMethod.invoke(instance, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDenied(CollectionsKt.emptyList());
        }
    }

    public final void checkMediaPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // Dispatches by reflection to checkMediaPermission, falling back to an empty denial.
            Class<?> cls = Class.forName("com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager");
            Method declaredMethod = cls.getDeclaredMethod("checkMediaPermission", FragmentActivity.class, IPermissionState.class);
            declaredMethod.setAccessible(true);
            Object instance = cls.getDeclaredField("INSTANCE").get(null);
            declaredMethod.invoke(instance, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDenied(CollectionsKt.emptyList());
        }
    }

    /**
     * Reports the current state right away, without prompting and without touching the stored
     * callback. If no entry's required level is at or below SDK_INT, no callback method is called
     * at all.
     */
    public final void checkPermission(@NotNull FragmentActivity activity, @NotNull List<PermissionInfo> permissions, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Object matched = null;
        List sorted = CollectionsKt.sortedWith(permissions, new PermissionManager$checkPermission$$inlined$sortedBy$1<>());
        ListIterator iter = sorted.listIterator(sorted.size());
        // Pick the entry with the highest required SDK level that this device satisfies
        while (true) {
            if (!iter.hasPrevious()) {
                break;
            }
            Object previous = iter.previous();
            if (Build.VERSION.SDK_INT >= ((PermissionInfo) previous).getRequireVersion()) {
                matched = previous;
                break;
            }
        }
        PermissionInfo permissionInfo = (PermissionInfo) matched;
        if (permissionInfo != null) {
            List deniedPermissionInfo = new ArrayList();
            Iterable<String> wholePermission = permissionInfo.getWholePermission();
            Collection notGranted = new ArrayList();
            // Keeps, in order, each permission of the chosen entry that is not yet granted. With
            // RECORD_AUDIO granted and BLUETOOTH_CONNECT not granted, this yields
            // [BLUETOOTH_CONNECT].
            for (String permission : wholePermission) {
                if (!PermissionUtil.isPermissionGranted(activity, permission)) {
                    notGranted.add(permission);
                }
            }
            deniedPermissionInfo.addAll((List) notGranted);
            // Every whole permission is granted, so the partial permission is never consulted.
            if (deniedPermissionInfo.isEmpty()) {
                callback.onGrantedAll();
                return;
            }
            String partialPermission = permissionInfo.getPartialPermission();
            // The partial permission decides the outcome only when some whole permission is
            // missing. If it is granted the result is onGrantedPartial. Otherwise it is appended
            // after the missing ones, so missing A and partial P give onDenied([A, P]).
            if (partialPermission != null) {
                if (PermissionUtil.isPermissionGranted(activity, partialPermission)) {
                    callback.onGrantedPartial();
                    return;
                } else {
                    callback.onDenied(CollectionsKt.plus(deniedPermissionInfo, partialPermission));
                    return;
                }
            }
            // With no partial permission defined, the missing whole permissions are reported as
            // they are.
            callback.onDenied(deniedPermissionInfo);
        }
    }

    public final void checkVideoPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // Dispatches by reflection to checkVideoPermission, falling back to an empty denial.
            Class<?> cls = Class.forName("com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager");
            Method declaredMethod = cls.getDeclaredMethod("checkVideoPermission", FragmentActivity.class, IPermissionState.class);
            declaredMethod.setAccessible(true);
            Object instance = cls.getDeclaredField("INSTANCE").get(null);
            declaredMethod.invoke(instance, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDenied(CollectionsKt.emptyList());
        }
    }

    /**
     * These forward a result to the stored callback, which is then released, and do nothing when
     * no flow is pending.
     */
    public final void notifyDenied(@NotNull List<String> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        IPermissionState iPermissionState = callback;
        // The slot is cleared before the call, so a handler that starts a new flow keeps its new
        // callback, and a repeated notify cannot deliver twice.
        callback = null;
        if (iPermissionState != null) {
            iPermissionState.onDenied(permissions);
        }
    }

    public final void notifyGrantedAll() {
        IPermissionState iPermissionState = callback;
        // Takes and clears the slot in the same order as notifyDenied.
        callback = null;
        if (iPermissionState != null) {
            iPermissionState.onGrantedAll();
        }
    }

    public final void notifyGrantedPartial() {
        IPermissionState iPermissionState = callback;
        // Takes and clears the slot in the same order as notifyDenied.
        callback = null;
        if (iPermissionState != null) {
            iPermissionState.onGrantedPartial();
        }
    }

    public final void requestImagePermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // Dispatches by reflection to requestImagePermission. Whatever that method does with
            // the callback bypasses the static slot used by startPermissionFlow.
            Class<?> cls = Class.forName("com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager");
            Method declaredMethod = cls.getDeclaredMethod("requestImagePermission", FragmentActivity.class, IPermissionState.class);
            declaredMethod.setAccessible(true);
            Object instance = cls.getDeclaredField("INSTANCE").get(null);
            declaredMethod.invoke(instance, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDenied(CollectionsKt.emptyList());
        }
    }

    public final void requestMediaPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // Dispatches by reflection to requestMediaPermission, falling back to an empty denial.
            Class<?> cls = Class.forName("com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager");
            Method declaredMethod = cls.getDeclaredMethod("requestMediaPermission", FragmentActivity.class, IPermissionState.class);
            declaredMethod.setAccessible(true);
            Object instance = cls.getDeclaredField("INSTANCE").get(null);
            declaredMethod.invoke(instance, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDenied(CollectionsKt.emptyList());
        }
    }

    public final void requestVideoPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // Dispatches by reflection to requestVideoPermission, falling back to an empty denial.
            Class<?> cls = Class.forName("com.ixriza.sdk.component.permission.v2.media.MediaPermissionManager");
            Method declaredMethod = cls.getDeclaredMethod("requestVideoPermission", FragmentActivity.class, IPermissionState.class);
            declaredMethod.setAccessible(true);
            Object instance = cls.getDeclaredField("INSTANCE").get(null);
            declaredMethod.invoke(instance, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onDenied(CollectionsKt.emptyList());
        }
    }

    /**
     * Collects the fragment arguments in one Bundle, which is handed to the flow rather than
     * copied. Keys that are never set are simply absent. Reusing one Builder for a second flow
     * carries over every value from the first, including its PERMISSION entry until a new match
     * overwrites it.
     */
    public static final class Builder {
        @NotNull
        private final Bundle bundle = new Bundle();

        @NotNull
        public final Builder setContent(@NotNull String content) {
            Intrinsics.checkNotNullParameter(content, "content");
            // Stored under CONTENT. The public request methods fill this with a denial tip string
            // resource.
            this.bundle.putString("CONTENT", content);
            return this;
        }

        @NotNull
        public final Builder setTips(@NotNull String tips) {
            Intrinsics.checkNotNullParameter(tips, "tips");
            // Stored under TIPS. Nothing in this class reads it back.
            this.bundle.putString("TIPS", tips);
            return this;
        }

        public final void startPermissionFlow(@NotNull FragmentActivity activity, @NotNull List<PermissionInfo> permissions, @NotNull IPermissionState callback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            Intrinsics.checkNotNullParameter(callback, "callback");
            // Passes the bundle itself, so the singleton's PERMISSION entry is written into this
            // Builder's bundle.
            PermissionManager.INSTANCE.startPermissionFlow(activity, permissions, callback, this.bundle);
        }

        @NotNull
        public final Builder withForceRequest(boolean enable) {
            // Stored under FORCE_REQUEST. Nothing in this class reads it back.
            this.bundle.putBoolean("FORCE_REQUEST", enable);
            return this;
        }

        @NotNull
        public final Builder withShowGuide(boolean show) {
            // Stored under NEED_SHOW_GUIDE. Like the other flags, it only travels to the fragment
            // as an argument.
            this.bundle.putBoolean("NEED_SHOW_GUIDE", show);
            return this;
        }
    }
}
