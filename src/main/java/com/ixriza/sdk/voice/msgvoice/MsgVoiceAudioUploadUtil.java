/*
 * Uploads one local file to the voice service and reports the returned file id. It signs appid and
 * a millisecond timestamp with the app key, wraps the file as a multipart part and executes the
 * request through IxriZaHttp. The observer turns start, success and failure into UploadFileHandler
 * calls.
 */
package com.ixriza.sdk.voice.msgvoice;

import android.text.TextUtils;

import com.google.gson.JsonParser;
import okhttp3.MediaType;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;

import java.io.File;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MsgVoiceAudioUploadUtil {

    public static void uploadFile(File mFile,final UploadFileHandler uploadHandler){
        String gameAppId = IxriZaCore.getGameAppId();
        String curTime = String.valueOf(System.currentTimeMillis());
        // The query must carry this same curTime string, since the sign covers
        // "appid=A&timestamp=T". A null app id is signed as empty.
        String signKey = "appid=" + (gameAppId != null ? gameAppId : "") + "&timestamp="
                + curTime;
        String sign  = IxriZaDaemonUtil.signWithAppKey(signKey);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        // The form field is named "mFile" and carries the file's own name as its filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("mFile", mFile.getName(), requestFile);
        Observable<SdkHttpResult> observable =  IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl("voice"),
                MsgVoiceApiService.class)
                .upload(gameAppId, curTime, sign,body);
        IxriZaHttp.execute(observable, new SdkHttpResultObserver() {
            @Override
            public void onSuccess(String data) {
                // Parses the success payload as a JSON object and reads its "fileid" string. An
                // empty id is reported as a failure with a null Throwable, so handlers must accept
                // null.
                String fileId = (new JsonParser()).parse(data).getAsJsonObject().get("fileid").getAsString();
                if (!TextUtils.isEmpty(fileId)) {
                    uploadHandler.onUploadSuccess(fileId);
                } else {
                    uploadHandler.onUploadFailed(null);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // super runs the base observer's own failure handling before the handler is told.
                super.onFailed(e);
                if (uploadHandler != null) {
                    uploadHandler.onUploadFailed(e);
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                if (uploadHandler != null) {
                    uploadHandler.onStart();
                }
            }
        });
    }
    /**
     * Callbacks for one upload: onStart from the observer's doOnStart, then either onUploadSuccess
     * or onUploadFailed.
     */
    public interface UploadFileHandler {
        void onStart();

        void onUploadSuccess(String fileId);

        void onUploadFailed(Throwable e);

        void onFinish();
    }

}
