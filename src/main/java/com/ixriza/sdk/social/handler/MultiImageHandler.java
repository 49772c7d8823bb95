/*
 * Serves two image bridge actions: letting the user pick several pictures from the device, and
 * compressing then uploading a list of local image paths to a URL chosen by the page. Picking goes
 * through MediaManager and answers with each path plus a social-web-image content path. Uploading
 * runs an ImageUploadTask on the IO pool. The task compresses each image in turn, starts an
 * asynchronous HTTP upload for it, and collects per-image results in an array indexed like the
 * input list. The upload reply is sent once, when the count of outstanding images reaches zero.
 */
package com.ixriza.sdk.social.handler;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.pictureselector.PicturePress;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.ThreadPool;
import com.ixriza.sdk.media.MediaManager;
import com.ixriza.sdk.media.callback.OnPictureSelectCallback;
import com.ixriza.sdk.social.web.JsResponseHandler;
import com.ixriza.sdk.social.web.model.ChooseWrapper;
import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;
import com.ixriza.sdk.social.web.model.UploadWrapper;
import com.ixriza.sdk.social.web.upload.WebUploadFileUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiImageHandler extends BaseHandler {

    public MultiImageHandler(@NonNull JsResponseHandler responseHandler) {
        super(responseHandler);
    }

    @Override
    public boolean doRequest(String action, JsRequestDataWrapper jsRequest) {
        // Both handled actions break out of the switch, so the method returns false for every
        // action.
        switch (action) {
            case "chooseMultiImages":
                chooseMultiImages(jsRequest);
                break;
            case "uploadMultiImages":
                uploadMultiImages(jsRequest);
                break;
        }
        return false;
    }

    private void chooseMultiImages(final JsRequestDataWrapper jsRequest) {
        // A params string that fails to parse and a count of zero or less both get the same params
        // error reply.
        ChooseWrapper chooseWrapper = GsonUtil.fromJsonStr(jsRequest.getParams(), ChooseWrapper.class);
        if (chooseWrapper == null) {
            responseHandler.responseBooleanResult(jsRequest, false, "choose image params error");
            return;
        }

        int limit = chooseWrapper.getCount();
        if (limit <= 0) {
            responseHandler.responseBooleanResult(jsRequest, false, "choose image params error");
            return;
        }

        // Without a bridge interface or an activity the picker cannot be shown, and the method
        // returns without answering the request.
        AppCompatActivity activity = responseHandler.getJsInterface() == null ? null
                : responseHandler.getJsInterface().getActivity();
        if (activity == null) {
            return;
        }

        MediaManager.pickImages(limit, activity, new OnPictureSelectCallback() {

            @Override
            public void onMultiSelected(List<String> pathList) {
                // An empty selection is treated as failure, so a successful reply always lists at
                // least one image.
                if (pathList == null || pathList.size() <= 0) {
                    responseHandler.responseBooleanResult(jsRequest, false, "get image path failed");
                    return;
                }

                jsRequest.setRspData(buildImageResult(pathList));
                responseHandler.response(jsRequest);
            }

            @Override
            public void OnCropSuccess(Uri resultUri) {
                //nothing
            }

            @Override
            public void onError(int code) {
                // The picker's error code is appended to the message; for example, code 2 gives
                // get image path failed:2.
                responseHandler.responseBooleanResult(jsRequest, false, "get image path failed:" + code);
            }
        });
    }

    private Map<String, Object> buildImageResult(List<String> pathList) {
        Map<String, Object> rspData = new HashMap<>(1);
        List<Map<String, String>> imageArray = new ArrayList<>(pathList.size());
        for (String path : pathList) {
            Map<String, String> imageInfo = new HashMap<>();
            imageInfo.put("path", path);
            String contentPath = "social-web-image://" + path;
            imageInfo.put("contentPath", contentPath);
            imageArray.add(imageInfo);
        }
        rspData.put("result", true);
        rspData.put("imageArray", imageArray);
        return rspData;
    }

    private void uploadMultiImages(JsRequestDataWrapper jsRequest) {
        UploadWrapper uploadWrapper = GsonUtil.fromJsonStr(jsRequest.getParams(), UploadWrapper.class);
        // An upload needs a URL and at least one path; width, height, limit size and extra params
        // are not checked here.
        if (uploadWrapper == null || TextUtils.isEmpty(uploadWrapper.getUrl()) || uploadWrapper.getPaths() == null
                || uploadWrapper.getPaths().size() <= 0) {
            responseHandler.responseBooleanResult(jsRequest, false, "upload image params error");
            return;
        }
        // Compression runs synchronously inside the task, so the work is moved onto the IO
        // scheduler instead of the calling thread.
        ThreadPool.ioScheduler().execute(new ImageUploadTask(uploadWrapper, jsRequest));
    }

    /**
     * Holds the state of one upload request; each request gets its own task, so the counter and
     * result array are not shared between requests.
     */
    public class ImageUploadTask implements Runnable {

        private UploadWrapper uploadWrapper;
        private JsRequestDataWrapper requestWrapper;
        /**
         * Has one slot per input path, filled at that path's index, so the reply keeps input order
         * even when uploads finish out of order.
         */
        private Map<String, Object>[] itemResults;
        /**
         * Counts the images still without a result; it is set before the loop and lowered only
         * inside the synchronized storeItemResult.
         */
        private int pendingCount;

        private ImageUploadTask(UploadWrapper uploadWrapper, JsRequestDataWrapper requestWrapper) {
            this.uploadWrapper = uploadWrapper;
            this.requestWrapper = requestWrapper;
        }

        @Override
        public void run() {
            try {
                int compressWidth = uploadWrapper.getWidth();
                int compressHeight = uploadWrapper.getHeight();
                // If either dimension is 0, both fall back to 1280; for example, width 800 with
                // height 0 still compresses to 1280 by 1280.
                if (compressWidth == 0 || compressHeight == 0) {
                    compressWidth = 1280;
                    compressHeight = 1280;
                }
                int limitSize = uploadWrapper.getLimitSize();
                List<String> imagePathList = uploadWrapper.getPaths();
                // Must be set before the first upload starts, because that upload's callback may
                // decrement it while the loop is still running.
                pendingCount = imagePathList.size();
                itemResults = new Map[pendingCount];
                for (int i = 0; i < imagePathList.size(); i++) {
                    byte[] imageData = PicturePress.synchPressImage(responseHandler.getJsInterface().getActivity(),
                            imagePathList.get(i), compressWidth, compressHeight, limitSize);
                    if (imageData == null) {
                        // A failed compression is recorded at once and counts toward completion
                        // just like an upload result.
                        storeItemResult(i, null, "compress image failed");
                    } else {
                        uploadImage(i, imageData, imagePathList.get(i));
                    }
                }
            } catch (Throwable throwable) {
                // Any throwable during setup or compression answers the whole request with one
                // failure reply instead of per-image results.
                IxriZaLogger.logError("common", throwable);
                responseHandler.responseBooleanResult(requestWrapper, false, "upload image failed");
            }
        }

        /**
         * Synchronized because the loop thread and upload callbacks may call it at the same time,
         * and the decrement and final check must not interleave. result is true only when data is
         * non-empty. Successes hold the server reply parsed into a map under data; failures hold
         * the message under error.
         */
        private synchronized void storeItemResult(int idx, String data, String message) {
            Map<String, Object> result = new HashMap<>(2);
            result.put("result", !TextUtils.isEmpty(data));
            if (TextUtils.isEmpty(data)) {
                result.put("error", TextUtils.isEmpty(message) ? "" : message);
            } else {
                result.put("data", TextUtils.isEmpty(data) ? "" : GsonUtil.parseToMap(data));
            }
            itemResults[idx] = result;

            pendingCount--;
            // The last result to arrive sends the reply. For example, with three paths where the
            // second fails to compress, the third stored result sends [ok, {result:false,
            // error:compress image failed}, ok].
            if (pendingCount <= 0) {
                Map<String, Object> finalResult = new HashMap<>(2);
                finalResult.put("result", itemResults);

                requestWrapper.setRspData(finalResult);
                responseHandler.response(requestWrapper);
            }
        }

        /**
         * Uploads the compressed bytes together with the page's extra params; the path argument is
         * not used in the request.
         */
        private void uploadImage(int idx, byte[] data, String path) {
            IxriZaHttp.execute(
                    new IAsyncObservableGenerator<SdkHttpResult>() {
                        @Override
                        public Observable<SdkHttpResult> generateObservable() {
                            return WebUploadFileUtil.uploadMultiFile(uploadWrapper.getUrl(),
                                    uploadWrapper.getParams(), data);
                        }
                    },

                    new SdkHttpResultObserver() {
                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            // Both outcomes go through storeItemResult, so a failed upload lowers
                            // pendingCount just as a success does.
                            storeItemResult(idx, null, "upload image failed");
                        }

                        @Override
                        public void onSuccess(String rsp) throws Exception {
                            // An empty rsp is stored as a failure with an empty error, because
                            // storeItemResult judges success by non-empty data.
                            storeItemResult(idx, rsp, "");
                        }
                    });
        }
    }
}
