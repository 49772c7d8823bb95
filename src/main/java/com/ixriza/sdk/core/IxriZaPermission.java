/*
 * Static entry points that check or request Android runtime permissions for the SDK. Check methods
 * ask PermissionUtil whether a single permission is granted. Most request methods build a
 * PermissionRequestOptions with a fixed permission set, reason and denied texts from string
 * resources, and dialog button labels. They then hand it, with the caller's
 * OnPermissionResultListener, to the PermissionManager instance obtained for the context. The
 * three photo methods instead use the v2 PermissionManager singleton on the game activity from
 * IxriZaCore and translate its IPermissionState results into the same listener. Two paths answer
 * the listener without prompting: the base-permission variant below API 28, and the
 * string/resource SD-card overloads from API 33.
 */
package com.ixriza.sdk.core;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.component.permission.PermissionManager;
import com.ixriza.sdk.component.permission.PermissionRequestOptions;
import com.ixriza.sdk.component.permission.PermissionUtil;
import com.ixriza.sdk.component.permission.v2.IPermissionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; every method is static and forwards to either the PermissionManager in the
 * permission package or the one in its v2 subpackage.
 */
public class IxriZaPermission {
    /**
     * 检查相机权限
     *
     * @param context context
     * @return boolean
     */
    public static boolean isCameraPermissionGranted(Context context){
        // Only reads the current grant state; the request methods below are the ones that lead to
        // a prompt.
        return PermissionUtil.isPermissionGranted(context, Manifest.permission.CAMERA);
    }

    /**
     * 检查电话权限
     *
     * @param context context
     * @return boolean
     */
    public static boolean isReadPhoneStatePermissionGranted(Context context){
        return PermissionUtil.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 检查录音权限
     *
     * @param context context
     * @return boolean
     */
    public static boolean isRecordAudioPermissionGranted(Context context){
        return PermissionUtil.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 检查存储卡权限
     *
     * @param context context
     * @return boolean
     */
    public static boolean isSdCardPermissionGranted(Context context) {
        // This is the same permission that the String overload of requestSDCardPermission reports
        // as denied on API 33 and above without asking.
        return PermissionUtil.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请账号列表所需的存储卡权限
     *
     * @param context   context
     * @param callback   OnPermissionResultListener
     */
    public static void requestAccountListPermission(Context context,final OnPermissionResultListener callback){
        // Goes int overload, then String overload, so on API 33+ the callback gets onDenied with
        // WRITE_EXTERNAL_STORAGE at once; below that the account-list tooltip texts are used for
        // the prompt.
        requestSDCardPermission(context, R.string.sdk_permission_sdcard_account_list_tooltip, R.string.sdk_permission_sdcard_denied_account_list_tooltip, callback);
    }


    /**
     * 检查手机基础信息权限以及存储卡权限，如果没有则触发申请弹窗
     * @param context   context
     * @param callback   OnPermissionResultListener
     */
    public static void requestBaseAndSDCardPermission(Context context, final OnPermissionResultListener callback){
        // Both permissions travel in one request and share one reason text and one denied text;
        // the denied labels use sdk_close_button here rather than the sdk_cancel_button of the
        // camera and audio requests.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedMessage(context.getString(R.string.sdk_denied_base_and_sdcard_permission_tooltip))
                .setDeniedCloseBtn(context.getString(R.string.sdk_close_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .setRequestReason(context.getString(R.string.sdk_need_base_and_sdcard_permission_tooltip))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .build();
        // The listener is passed on as is, so which of its methods fire and when is decided
        // entirely by PermissionManager.
        PermissionManager.getInstance(context).request(options, callback);
    }

    /**
     * 检查手机基础权限，如果没有则触发申请弹窗
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestBasePermission(Context context, final OnPermissionResultListener callback){
        // Same layout as requestBaseAndSDCardPermission but for READ_PHONE_STATE alone, with texts
        // of its own.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .setDeniedMessage(context.getString(R.string.sdk_denied_base_permission_tooltip))
                .setDeniedCloseBtn(context.getString(R.string.sdk_close_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .setRequestReason(context.getString(R.string.sdk_need_base_permission_tooltip))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .build();
        PermissionManager.getInstance(context).request(options, callback);
    }

    /**
     * 检查IMEI权限，如果没有则触发申请弹窗
     * @param context   context
     * @param callback   OnPermissionResultListener
     */
    public static void requestBasePermissionsWithLtIdVersion2Compatible(Context context, final OnPermissionResultListener callback){
        // Example: on an API 26 device the callback's onGranted runs immediately and no options
        // are built; on API 28 or higher the call falls through to requestBasePermission and its
        // dialog texts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onGranted();
        }else {
            // The class-qualified call is the same static method as calling requestBasePermission
            // directly.
            IxriZaPermission.requestBasePermission(context, callback);
        }
    }

    /**
     * 检查存储卡和相机权限，如果没有则触发申请弹窗
     *
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestCameraAndSDCardPermission(Context context, final OnPermissionResultListener callback){
        // Reuses the camera-only reason and denied texts even though the storage permission is
        // requested too, so both camera paths show identical wording.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRequestReason(context.getString(R.string.sdk_permission_camera_tooltip))
                .setDeniedMessage(context.getString(R.string.sdk_permission_camera_denied_tooltip))
                .setDeniedCloseBtn(context.getString(R.string.sdk_cancel_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .build();
        PermissionManager.getInstance(context).request(options, callback);
    }

    /**
     * 检查相机权限，如果没有则触发申请弹窗
     *
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestCameraPermission(Context context, final OnPermissionResultListener callback){
        // Same strings and button labels as requestCameraAndSDCardPermission, limited to CAMERA.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA)
                .setRequestReason(context.getString(R.string.sdk_permission_camera_tooltip))
                .setDeniedMessage(context.getString(R.string.sdk_permission_camera_denied_tooltip))
                .setDeniedCloseBtn(context.getString(R.string.sdk_cancel_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .build();
        PermissionManager.getInstance(context).request(options, callback);
    }

    /**
     * 申请指定权限
     * @param context context
     * @param permissions String[]
     * @param callback OnPermissionResultListener
     */
    public static void requestPermission(Context context, String[] permissions, final OnPermissionResultListener callback) {
        // No options object is built, so none of this class's reason, denied or button texts are
        // supplied for this request.
        PermissionManager.getInstance(context).request(permissions, callback);
    }

    /**
     * 检查相册权限
     *
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestPhotoPermission(Context context, final OnPermissionResultListener callback) {
        // The request runs on IxriZaCore's game activity, not on the context argument. That
        // activity must be a FragmentActivity, or the cast throws ClassCastException.
        com.ixriza.sdk.component.permission.v2.PermissionManager.INSTANCE.requestImagePermission((FragmentActivity) IxriZaCore.getGameActivity(), new IPermissionState() {
            // Each of the three IPermissionState methods maps onto the caller's listener; the v2
            // result has no other way back to it.
            @Override
            public void onGrantedAll() {
                callback.onGranted();
            }

            @Override
            public void onGrantedPartial() {
                // A partial grant is reported exactly like a full one, so the listener cannot tell
                // which of the two happened.
                callback.onGranted();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions) {
                // The denied list is forwarded unchanged as received from the v2 manager.
                callback.onDenied(permissions);
            }
        });
    }

    /**
     * 检查录音和BLUETOOTH_CONNECT，如果没有则触发申请弹窗
     *
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestRecordAudioAndBluetoothConnectPermission(Context context, final OnPermissionResultListener callback){
        // Recording and BLUETOOTH_CONNECT are asked for together under one combined reason and one
        // combined denied text.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
                .setRequestReason(context.getString(R.string.sdk_permission_audio_record_buletooth_connect_tooltip))
                .setDeniedMessage(context.getString(R.string.sdk_permission_audio_record_buletooth_connect_denied_tooltip))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .setDeniedCloseBtn(context.getString(R.string.sdk_cancel_button))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .build();
        PermissionManager.getInstance(context).request(options, callback);
    }


    /**
     * 检查录音和存储卡权限，如果没有则触发申请弹窗
     *
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestRecordAudioAndSDCardPermission(Context context, final OnPermissionResultListener callback){
        // Shares its reason and denied texts with requestRecordAudioPermission; only the added
        // storage permission differs.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRequestReason(context.getString(R.string.sdk_permission_audio_record_tooltip))
                .setDeniedMessage(context.getString(R.string.sdk_permission_audio_denied_record_tooltip))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .setDeniedCloseBtn(context.getString(R.string.sdk_cancel_button))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .build();
        PermissionManager.getInstance(context).request(options, callback);
    }

    /**
     * RECORD_AUDIO permission
     *
     * @param context   context
     * @param callback OnPermissionResultListener
     */
    public static void requestRecordAudioPermission(Context context, final OnPermissionResultListener callback){
        // The button labels match those of the other audio and camera requests, with
        // sdk_cancel_button for closing.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .setRequestReason(context.getString(R.string.sdk_permission_audio_record_tooltip))
                .setDeniedMessage(context.getString(R.string.sdk_permission_audio_denied_record_tooltip))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .setDeniedCloseBtn(context.getString(R.string.sdk_cancel_button))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .build();
        PermissionManager.getInstance(context).request(options, callback);
    }

    /**
     * 检查存储卡权限，如果没有则触发申请弹
     *
     * @param context   context
     * @param callback   OnPermissionResultListener
     */
    public static void requestSDCardPermission(Context context, final OnPermissionResultListener callback){
        // Unlike the String overload further down, this two-argument overload has no SDK_INT
        // check, so it builds and sends a WRITE_EXTERNAL_STORAGE request on every API level, using
        // sdk_close_button.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setDeniedMessage(context.getString(R.string.sdk_denied_sdcard_permission_tooltip))
                .setDeniedCloseBtn(context.getString(R.string.sdk_close_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .setRequestReason(context.getString(R.string.sdk_need_sdcard_permission_tooltip))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .build();
        PermissionManager.getInstance(context).request(options,callback);
    }

    /**
     * 检查相册权限
     *
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestSavePhotoPermission(Context context, final OnPermissionResultListener callback) {
        // The body matches requestPhotoPermission line for line, so the game-activity cast and the
        // folding of partial grants into onGranted apply here as well.
        com.ixriza.sdk.component.permission.v2.PermissionManager.INSTANCE.requestImagePermission((FragmentActivity) IxriZaCore.getGameActivity(), new IPermissionState() {
            @Override
            public void onGrantedAll() {
                callback.onGranted();
            }

            @Override
            public void onGrantedPartial() {
                // Partial grant counts as granted here too.
                callback.onGranted();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions) {
                callback.onDenied(permissions);
            }
        });
    }

    /**
     * 检查相册权限
     *
     * @param context context
     * @param callback OnPermissionResultListener
     */
    public static void requestSharePhotoPermission(Context context, final OnPermissionResultListener callback) {
        // A third copy of the requestPhotoPermission flow; a change to how image results are
        // mapped must be made in all three places.
        com.ixriza.sdk.component.permission.v2.PermissionManager.INSTANCE.requestImagePermission((FragmentActivity) IxriZaCore.getGameActivity(), new IPermissionState() {
            @Override
            public void onGrantedAll() {
                callback.onGranted();
            }

            @Override
            public void onGrantedPartial() {
                callback.onGranted();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions) {
                callback.onDenied(permissions);
            }
        });
    }

    /**
     * 申请指定权限，如果没有则触发申请弹窗
     *
     * @param context context
     * @param requestReason String
     * @param requestDenied String
     * @param callback OnPermissionResultListener
     * @param permissions String
     */
    public static void requestPermission(Context context, String requestReason, String requestDenied, final OnPermissionResultListener callback, String... permissions) {
        // The caller supplies the permission list and both texts; only the four button labels come
        // from resources, with sdk_cancel_button for closing.
        PermissionRequestOptions options = new PermissionRequestOptions.Builder()
                .setPermissions(permissions)
                .setRequestReason(requestReason)
                .setDeniedMessage(requestDenied)
                .setDeniedCloseBtn(context.getString(R.string.sdk_cancel_button))
                .setDeniedSettingBtn(context.getString(R.string.sdk_go_to_setting_permission_button))
                .setRequestReasonBtn(context.getString(R.string.sdk_ok_button))
                .setDeniedRetryBtn(context.getString(R.string.sdk_permission_retrigger_button))
                .build();
        PermissionManager.getInstance(context).request(options, callback);
    }

    /**
     * 检查存储卡权限，如果没有则触发申请弹
     *
     * @param context context
     * @param requestReason int
     * @param requestDenied int
     * @param callback OnPermissionResultListener
     */
    public static void requestSDCardPermission(Context context, int requestReason, int requestDenied, final OnPermissionResultListener callback){
        // Both ids are resolved with Context.getString before delegating, so an id that is not a
        // string resource throws Resources.NotFoundException before any request is made.
        requestSDCardPermission(context, context.getString(requestReason), context.getString(requestDenied), callback);
    }

    /**
     * 检查存储卡权限，如果没有则触发申请弹；Android 13 及以上直接回调拒绝
     *
     * @param context context
     * @param requestReason String
     * @param requestDenied String
     * @param callback OnPermissionResultListener
     */
    public static void requestSDCardPermission(Context context, String requestReason, String requestDenied, final OnPermissionResultListener callback){
        // TIRAMISU is API 33; from there on WRITE_EXTERNAL_STORAGE is reported as denied without
        // any dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A new single-entry list is built on every call, so the listener always receives
            // exactly one name: WRITE_EXTERNAL_STORAGE.
            List<String> deniedList = new ArrayList<>();
            deniedList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            callback.onDenied(deniedList);
        } else {
            // Below API 33 the generic varargs requestPermission is used with the caller's texts
            // and the standard button labels.
            requestPermission(context, requestReason, requestDenied, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }
}
