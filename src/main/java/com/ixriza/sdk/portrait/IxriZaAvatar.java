/*
 * Runs the avatar flow: a picture is taken or picked through MediaManager, its bytes are read and
 * uploaded, and the outcome goes back to the caller. It also has server calls that fetch the
 * latest avatar info, report an avatar and query a frozen time. The upload entry points store
 * their callback in the shared static submitAvatarCallback. The notify helpers pass progress to
 * it, and an error or a success clears it, so each upload's outcome is delivered at most once.
 * Starting another upload replaces the stored callback. onAvatarResult passes the host activity's
 * result on to MediaManager.
 */
package com.ixriza.sdk.portrait;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.BitmapUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.util.ExtensionsKt;
import com.ixriza.sdk.media.MediaManager;
import com.ixriza.sdk.media.callback.OnPictureSelectCallback;
import com.ixriza.sdk.portrait.callback.GetLatestAvatarInfoCallback;
import com.ixriza.sdk.portrait.callback.OnGetFrozenTimeCallback;
import com.ixriza.sdk.portrait.callback.OnReportAvatarCallback;
import com.ixriza.sdk.portrait.callback.OnSubmitAvatarCallback;
import com.ixriza.sdk.portrait.entity.GetFrozenTimeResp;
import com.ixriza.sdk.portrait.entity.GetLatestAvatarInfoResp;
import com.ixriza.sdk.portrait.entity.SubmitAvatarResp;
import com.ixriza.sdk.portrait.http.AvatarHttpManager;
import com.ixriza.sdk.portrait.http.AvatarServiceFactory;
import com.ixriza.sdk.portrait.utils.AvatarSchedulers;
import com.ixriza.sdk.portrait.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头像公共接口
 */
public class IxriZaAvatar {

    /**
     * Callback of the current upload. captureAvatar, pickAvatar and the public uploadAvatar set
     * it, and it is reset to null once an error or success has been delivered.
     */
    private static OnSubmitAvatarCallback submitAvatarCallback;

    /**
     * Used for network failures, bodies that parse to null, missing input and exceptions during
     * upload.
     */
    public static final int ERROR_CODE_REQUEST_FAILED = -1;

    /**
     * Codes from MediaManager's onError reach the callback unchanged. Of these constants, this
     * class itself raises only ERROR_CODE_CROP, ERROR_CODE_REPORT_CD_TIME and
     * ERROR_CODE_REPORT_PICTURE_NOPASS.
     */
    public static final int ERROR_CODE_LACK_STORAGE_PERMISSION = 1000;
    public static final int ERROR_CODE_LACK_CAMERA_PERMISSION = 1001;
    public static final int ERROR_CODE_CROP = 1002;
    public static final int ERROR_CODE_REPORT_CD_TIME = 1003;
    public static final int ERROR_CODE_REPORT_PICTURE_NOPASS = 1004;
    public static final int ERROR_CODE_CAN_NOT_CAPTURE = 1005;
    public static final int ERROR_CODE_NOT_SUPPORT_CAMERA = 1007;

    /**
     * reportAvatar compares this with the server error code, not with the error message.
     */
    public static final String BUSINESS_MESSAGE_PICTURE_NOPASS = "BUSINESS_PICTURE_NOPASS";

    /**
     * Opens capture through MediaManager; a non-null cropped Uri is then uploaded, and the stored
     * callback hears onUploading and then onSuccess or onError.
     */
    @Deprecated
    public static void captureAvatar(Activity activity, OnSubmitAvatarCallback submitAvatarCallback) {
        // A null activity ends the call at once: no callback is stored and none is told.
        if (checkActivity(activity)) return;
        try {
            // Stored before the picker starts, so the notify helpers can find it when the crop
            // result arrives.
            IxriZaAvatar.submitAvatarCallback = submitAvatarCallback;
            MediaManager.captureAvatar(activity, new OnPictureSelectCallback() {
                @Override
                public void OnCropSuccess(Uri path) {
                    // A null crop result counts as a crop failure. Otherwise the caller hears
                    // onUploading first, and then the upload from the content Uri begins.
                    if (path != null) {
                        notifySubmitAvatarUploadingCallback();
                        uploadAvatar(activity, path);
                    } else {
                        notifySubmitAvatarErrorCallback(ERROR_CODE_CROP);
                    }
                }

                @Override
                public void onError(int code) {
                    notifySubmitAvatarErrorCallback(code);
                }

                // Multi-select results are ignored, because the avatar flow works on one cropped
                // picture.
                @Override
                public void onMultiSelected(List<String> picturePathList) {

                }
            });
        } catch (Throwable throwable) {
            // Exceptions are only logged here; the stored callback is not told and stays set.
            IxriZaLogger.logError("common", throwable);
        }
    }

    @Deprecated
    public static void pickAvatar(Activity activity, OnSubmitAvatarCallback submitAvatarCallback) {
        // Same flow as captureAvatar but through the gallery picker, run inside
        // ExtensionsKt.tryCatch. Its second lambda logs any throwable, and both lambdas return
        // null as their required result.
        ExtensionsKt.tryCatch(() -> {
            IxriZaAvatar.submitAvatarCallback = submitAvatarCallback;
            MediaManager.pickAvatar(activity, new OnPictureSelectCallback() {
                @Override
                public void OnCropSuccess(Uri path) {
                    if (path != null) {
                        notifySubmitAvatarUploadingCallback();
                        uploadAvatar(activity, path);
                    } else {
                        notifySubmitAvatarErrorCallback(ERROR_CODE_CROP);
                    }
                }

                @Override
                public void onError(int code) {
                    notifySubmitAvatarErrorCallback(code);
                }

                @Override
                public void onMultiSelected(List<String> picturePathList) {

                }
            });
            return null;
        }, throwable -> {
            IxriZaLogger.logError("common", throwable);
            return null;
        });
    }

    @Deprecated
    public static String getAvatarUrl(String imageUrl) {
        // Empty input gives an empty string, and so does any exception below.
        if (StringUtil.isEmpty(imageUrl)) return "";
        try {
            String avatarPrefixUrl = SdkHttpUrlManager.getAvatarPrefixUrl();
            // One leading slash is dropped before the prefix is added, so '/a/b.jpg' and 'a/b.jpg'
            // give the same result: the prefix followed by 'a/b.jpg'.
            if (imageUrl.startsWith("/")) {
                return avatarPrefixUrl + imageUrl.substring(1);
            } else {
                return avatarPrefixUrl + imageUrl;
            }
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }
        return "";
    }

    @Deprecated
    public static void getLatestAvatarInfo(final GetLatestAvatarInfoCallback callback) {
        try {
            IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {

                @Override
                public Observable<SdkHttpResult> generateObservable() {
                    // The request body holds only the current game player id, under the key
                    // gameUserId.
                    Map<String, Object> params = new HashMap<>();
                    params.put("gameUserId", IxriZaCore.getGamePlayerId());
                    return AvatarServiceFactory.getAvatarApiService().getLatestAvatarInfo(SdkRequestBodyFactory.createRequestBody(params));
                }
            }, new SdkHttpResultObserver(false) {

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    // The base handling in super runs first; callback is not checked for null in
                    // this method.
                    callback.onError(ERROR_CODE_REQUEST_FAILED);
                }

                @Override
                public void onSuccess(String data) {
                    // A body that Gson parses to null, such as an empty one, is treated as a
                    // failed request.
                    GetLatestAvatarInfoResp rsp = new Gson().fromJson(data, GetLatestAvatarInfoResp.class);
                    if (rsp != null) {
                        callback.onSuccess(rsp);
                    } else {
                        callback.onError(ERROR_CODE_REQUEST_FAILED);
                    }
                }

            });
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }
    }

    @Deprecated
    public static void reportAvatar(final String avatarUrl, final OnReportAvatarCallback callback) {
        try {
            IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {

                @Override
                public Observable<SdkHttpResult> generateObservable() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("avatarUrl", avatarUrl);
                    return AvatarServiceFactory.getAvatarApiService().reportAvatar(SdkRequestBodyFactory.createRequestBody(params));
                }
            }, new SdkHttpResultObserver(false) {
                @Override
                public boolean handleServerError(String errorCode, String errorMsg) {
                    // The cooldown code maps to ERROR_CODE_REPORT_CD_TIME, and
                    // BUSINESS_PICTURE_NOPASS maps to ERROR_CODE_REPORT_PICTURE_NOPASS. Any
                    // non-null code then returns false; only a null code goes to the default
                    // handling.
                    if (errorCode != null) {
                        if (errorCode.equals(SdkHttpResponseCode.BUSINESS_INNER_REPORT_CD_TIME)) {
                            if (callback != null) callback.onError(ERROR_CODE_REPORT_CD_TIME);
                        }
                        //头像不合格错误
                        if (errorCode.equals(BUSINESS_MESSAGE_PICTURE_NOPASS)) {
                            if (callback != null) callback.onError(ERROR_CODE_REPORT_PICTURE_NOPASS);
                        }
                    } else {
                        return super.handleServerError(errorCode, errorMsg);
                    }
                    return false;
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    if (callback != null) callback.onError(ERROR_CODE_REQUEST_FAILED);
                }

                @Override
                public void onSuccess(String data) {
                    if (callback == null) return;
                    // The body is parsed as GetFrozenTimeResp only to check that it is non-null;
                    // onSuccess gets no data.
                    GetFrozenTimeResp rsp = new Gson().fromJson(data, GetFrozenTimeResp.class);
                    if (rsp != null) {
                        callback.onSuccess();
                    } else {
                        callback.onError(ERROR_CODE_REQUEST_FAILED);
                    }
                }

            });
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }
    }

    @Deprecated
    public static void init(int cropSize) {
        // Bounds are inclusive: 30 and 2000 pass, while 29 or 2001 throws before anything is
        // stored.
        if (cropSize < 30 || cropSize > 2000) {
            throw new IllegalArgumentException("头像裁剪尺寸只能在 30~2000 区间！！");
        }
        // Stored here as well, because uploadAvatar with a file path reads the size back from
        // AvatarConfig.getCropSize().
        AvatarConfig.setCropSize(cropSize);
        // the crop screen reads the media side's size
        MediaManager.init(cropSize);
    }

    private static boolean checkActivity(Activity activity) {
        // True means the activity is missing, and the caller then returns.
        return activity == null;
    }

    public static void onAvatarResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the host activity's result to MediaManager unchanged.
        MediaManager.onMediaResult(activity, requestCode, resultCode, data);
    }

    private static void notifySubmitAvatarErrorCallback(int errorCode) {
        // Delivers the error and then clears the callback, so no later result for the same upload
        // reaches it.
        if (submitAvatarCallback != null) {
            submitAvatarCallback.onError(errorCode);
            submitAvatarCallback = null;
        }
    }

    private static void onSubmitAvatarSuccess(String data) {
        SubmitAvatarResp rsp = new Gson().fromJson(data, SubmitAvatarResp.class);
        // A null parse, for example from an empty body, becomes ERROR_CODE_REQUEST_FAILED instead
        // of a success.
        if (rsp != null) {
            notifySubmitAvatarSuccessCallback(rsp);
        } else {
            notifySubmitAvatarErrorCallback(ERROR_CODE_REQUEST_FAILED);
        }
    }

    private static void notifySubmitAvatarUploadingCallback() {
        // Leaves the callback set, because uploading comes before the final success or error.
        if (submitAvatarCallback != null) {
            submitAvatarCallback.onUploading();
        }
    }

    private static void notifySubmitAvatarSuccessCallback(SubmitAvatarResp data) {
        if (submitAvatarCallback != null) {
            submitAvatarCallback.onSuccess(data);
            submitAvatarCallback = null;
        }
    }

    /**
     * Public entry for a file path the caller has already chosen. Unlike the Uri variant, it
     * resizes the picture before upload and never deletes the source file.
     */
    public static void uploadAvatar(Activity activity, String imagePath, OnSubmitAvatarCallback submitAvatarCallback) {
        try {
            // Stored before the checks, so a null activity or an empty path can still be reported
            // through it.
            IxriZaAvatar.submitAvatarCallback = submitAvatarCallback;
            if (activity != null && !TextUtils.isEmpty(imagePath)) {
                Observable.create(new ObservableOnSubscribe<byte[]>() {
                    @Override
                    public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                        // The crop size is passed to BitmapUtil.getBytes as both width and height;
                        // it is 300 by 300 when init never set one.
                        int cropSize = AvatarConfig.getCropSize();
                        byte[] bytes = BitmapUtil.getBytes(activity, imagePath, cropSize, cropSize);
                        // Emits one byte array, which flatMap turns into the upload request.
                        emitter.onNext(bytes);
                    }
                }).flatMap(new Function<byte[], ObservableSource<SdkHttpResult>>() {
                    @Override
                    public ObservableSource<SdkHttpResult> apply(byte[] bytes) throws Exception {
                        return uploadSubmit(bytes);
                    }
                }).compose(AvatarSchedulers.<SdkHttpResult>applySchedulers()).
                        subscribe(new SdkHttpResultObserver() {
                            @Override
                            public void onFailed(Throwable e) {
                                super.onFailed(e);
                                // Failures that reach the observer are reported as
                                // ERROR_CODE_REQUEST_FAILED after the base handling in super.
                                notifySubmitAvatarErrorCallback(ERROR_CODE_REQUEST_FAILED);
                            }

                            @Override
                            public void onSuccess(String data) {
                                onSubmitAvatarSuccess(data);
                            }
                        });
            } else {
                // A null activity or an empty path fails at once, and no request is sent.
                notifySubmitAvatarErrorCallback(ERROR_CODE_REQUEST_FAILED);
            }
        } catch (Throwable throwable) {
            // Exceptions thrown while the chain is being built are logged and also reported to the
            // stored callback.
            IxriZaLogger.logError("common", throwable);
            notifySubmitAvatarErrorCallback(ERROR_CODE_REQUEST_FAILED);
        }
    }

    private static ObservableSource<SdkHttpResult> uploadSubmit(byte[] bytes) {
        // The upload is named after the current time in milliseconds plus a .jpg suffix, so 12345
        // gives 12345.jpg, whatever format the bytes have.
        return AvatarHttpManager.uploadSubmit(System.currentTimeMillis() + AvatarConfig.jpgSuffix, bytes);
    }

    private static void uploadAvatar(Activity activity, Uri uri) {
        try {
            Observable.create(new ObservableOnSubscribe<byte[]>() {
                @Override
                public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                    // Reads the whole picture from the content Uri without resizing. A null stream
                    // throws AvatarException, so the chain fails instead of uploading nothing.
                    InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                    if (inputStream == null) {
                        throw new AvatarException("InputStream must not be null！！");
                    } else {
                        byte[] bytes;
                        try {
                            bytes = FileUtils.readBytes(inputStream);
                        } finally {
                            // Closes the stream even when reading throws.
                            inputStream.close();
                        }
                        emitter.onNext(bytes);
                    }
                }
            }).flatMap(new Function<byte[], ObservableSource<SdkHttpResult>>() {
                @Override
                public ObservableSource<SdkHttpResult> apply(byte[] bytes) throws Exception {
                    return uploadSubmit(bytes);
                }
            }).compose(AvatarSchedulers.<SdkHttpResult>applySchedulers()).
                    subscribe(new SdkHttpResultObserver() {
                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            notifySubmitAvatarErrorCallback(ERROR_CODE_REQUEST_FAILED);
                            // The source file is deleted on failure as well as on success, so the
                            // cropped picture is removed whatever the outcome.
                            FileUtils.deleteFile(activity, uri);
                        }

                        @Override
                        public void onSuccess(String data) {
                            onSubmitAvatarSuccess(data);
                            FileUtils.deleteFile(activity, uri);
                        }
                    });
        } catch (Throwable throwable) {
            // Only logs: unlike the path variant, the callback is not told here.
            IxriZaLogger.logError("common", throwable);
        }
    }

    private static void getFrozenTime(final String avatarUrl, final OnGetFrozenTimeCallback callback) {
        // Returns without a request when the callback is null or the URL is empty, so the handlers
        // below can use callback without checks.
        if (callback == null || StringUtil.isEmpty(avatarUrl)) return;
        try {
            IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {

                @Override
                public Observable<SdkHttpResult> generateObservable() {
                    Map<String, Object> params = new HashMap<>();
                    params.put("avatarUrl", avatarUrl);
                    return AvatarServiceFactory.getAvatarApiService().getFrozenTime(SdkRequestBodyFactory.createRequestBody(params));
                }
            }, new SdkHttpResultObserver(false) {

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    callback.onError(ERROR_CODE_REQUEST_FAILED);
                }

                @Override
                public void onSuccess(String data) {
                    // A non-null parse passes the frozen-time response to the callback; a null one
                    // counts as a failed request.
                    GetFrozenTimeResp rsp = new Gson().fromJson(data, GetFrozenTimeResp.class);
                    if (rsp != null) {
                        callback.onSuccess(rsp);
                    } else {
                        callback.onError(ERROR_CODE_REQUEST_FAILED);
                    }
                }

            });
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }

    }

}
