/*
 * Gates the storage permissions needed for image, video and general media access behind one shared
 * instance. Each media kind owns a lazily built permission list. Its check method passes that list
 * to PermissionManager.checkPermission. Its request method runs a PermissionManager.Builder flow
 * whose content is the sdk_permission_album_denied_tip string. Results always reach the caller
 * through the IPermissionState callback, never as return values.
 */
package com.ixriza.sdk.component.permission.v2.media;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.permission.v2.IPermissionState;
import com.ixriza.sdk.component.permission.v2.PermissionInfo;
import com.ixriza.sdk.component.permission.v2.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MediaPermissionManager {
    /**
     * The only instance, since the constructor is private, so every caller shares the same three
     * cached lists.
     */
    @NotNull
    public static final MediaPermissionManager INSTANCE = new MediaPermissionManager();

    private MediaPermissionManager() {
    }

    /**
     * Held as a raw Lazy, so the getter has to cast. The list is built on the first getter call
     * and then reused.
     */
    @NotNull
    private static final Lazy MEDIA_PERMISSIONS = LazyKt.lazy(() -> buildMediaPermissions());

    /**
     * All three builders make one PermissionInfo with the number 23 and the same two storage
     * permissions. Each builder returns its own list, so editing one media kind's entry leaves the
     * other two unchanged.
     */
    private static List<PermissionInfo> buildMediaPermissions() {
        List<PermissionInfo> list = new ArrayList<>();
        list.add(new PermissionInfo(23,
                ArraysKt.toList(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"})));
        return list;
    }

    /**
     * The unchecked cast holds only while the lazy initializer returns a List<PermissionInfo>.
     */
    private final List<PermissionInfo> getMEDIA_PERMISSIONS() {
        return (List<PermissionInfo>) MEDIA_PERMISSIONS.getValue();
    }

    @NotNull
    private static final Lazy IMAGE_PERMISSIONS = LazyKt.lazy(() -> buildImagePermissions());

    private static List<PermissionInfo> buildImagePermissions() {
        List<PermissionInfo> list = new ArrayList<>();
        list.add(new PermissionInfo(23,
                ArraysKt.toList(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"})));
        return list;
    }

    private final List<PermissionInfo> getIMAGE_PERMISSIONS() {
        return (List<PermissionInfo>) IMAGE_PERMISSIONS.getValue();
    }

    @NotNull
    private static final Lazy VIDEO_PERMISSION = LazyKt.lazy(() -> buildVideoPermissions());

    private static List<PermissionInfo> buildVideoPermissions() {
        List<PermissionInfo> list = new ArrayList<>();
        list.add(new PermissionInfo(23,
                ArraysKt.toList(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"})));
        return list;
    }

    private final List<PermissionInfo> getVIDEO_PERMISSION() {
        return (List<PermissionInfo>) VIDEO_PERMISSION.getValue();
    }

    // Above API 32 the storage permissions are not requested; the callback is told they are denied.
    public final void checkImagePermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        // A null argument fails here with an exception naming the parameter, before any version
        // check or permission work.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // S_V2 is API 32, so the system check runs only on API 32 and below. The denial sent above
        // that level carries an empty list, so the callback gets no permission names to act on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            callback.onDenied(CollectionsKt.emptyList());
        } else {
            PermissionManager.INSTANCE.checkPermission(activity, getIMAGE_PERMISSIONS(), callback);
        }
    }

    /**
     * Same version gate and callback handling as checkImagePermission, applied to the media list.
     */
    public final void checkMediaPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            callback.onDenied(CollectionsKt.emptyList());
        } else {
            PermissionManager.INSTANCE.checkPermission(activity, getMEDIA_PERMISSIONS(), callback);
        }
    }

    /**
     * Same gate again, checking the video list.
     */
    public final void checkVideoPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            callback.onDenied(CollectionsKt.emptyList());
        } else {
            PermissionManager.INSTANCE.checkPermission(activity, getVIDEO_PERMISSION(), callback);
        }
    }

    /**
     * Unlike the check methods, this starts a full request flow through a fresh Builder, so no
     * builder settings carry over between calls.
     */
    public final void requestImagePermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            callback.onDenied(CollectionsKt.emptyList());
        } else {
            PermissionManager.Builder builder = new PermissionManager.Builder();
            String content = activity.getString(com.ixriza.sdk.component.permission.R.string.sdk_permission_album_denied_tip);
            // getString is a platform call, so its result is null-checked before it is used as
            // builder content.
            Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
            // setContent returns the builder, so the flow starts with the content already set, and
            // the outcome arrives through the callback.
            builder.setContent(content).startPermissionFlow(activity, getIMAGE_PERMISSIONS(), callback);
        }
    }

    /**
     * Same flow as requestImagePermission, but it requests the media list with the same content
     * string.
     */
    public final void requestMediaPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            callback.onDenied(CollectionsKt.emptyList());
        } else {
            PermissionManager.Builder builder = new PermissionManager.Builder();
            String content = activity.getString(com.ixriza.sdk.component.permission.R.string.sdk_permission_album_denied_tip);
            Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
            builder.setContent(content).startPermissionFlow(activity, getMEDIA_PERMISSIONS(), callback);
        }
    }

    /**
     * Same flow again, requesting the video list.
     */
    public final void requestVideoPermission(@NotNull FragmentActivity activity, @NotNull IPermissionState callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            callback.onDenied(CollectionsKt.emptyList());
        } else {
            PermissionManager.Builder builder = new PermissionManager.Builder();
            String content = activity.getString(com.ixriza.sdk.component.permission.R.string.sdk_permission_album_denied_tip);
            Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
            builder.setContent(content).startPermissionFlow(activity, getVIDEO_PERMISSION(), callback);
        }
    }

}
