/*
 * Builds a multipart POST from a page's upload request and sends it through a Retrofit service
 * made for the target url's host. The page's fields become text/plain parts. The picture bytes
 * become a "file" part named after the current time in milliseconds plus ".jpg". The call's result
 * comes back as an Observable of the SDK's HTTP result, and uploadMultiFile sends each picture the
 * same way.
 */
package com.ixriza.sdk.social.web.upload;

import android.net.Uri;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/** Uploads a page's picture to the url the page gives: a multipart form of the page's fields and the JPEG as "file". */
public final class WebUploadFileUtil {
    interface UploadService {
        @Multipart
        @POST
        Observable<SdkHttpResult> upload(@Url String url, @PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part file);
    }

    private WebUploadFileUtil() {
    }

    public static Observable<SdkHttpResult> uploadFile(String url, Map<String, String> params, byte[] bytes) {
        Uri uri = Uri.parse(url);
        // Retrofit needs a base url ending in "/", so only the scheme, host and port are kept
        // here. The full url is passed again through @Url, which takes its place for the actual
        // request.
        String base = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
        Map<String, RequestBody> fields = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null field value is sent as an empty text part rather than dropped.
                fields.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue() == null ? "" : e.getValue()));
            }
        }
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        return IxriZaHttp.getApiService(base, UploadService.class).upload(url, fields, file);
    }

    /** One picture of a multiple upload, sent the same way. */
    public static Observable<SdkHttpResult> uploadMultiFile(String url, Map<String, String> params, byte[] bytes) {
        return uploadFile(url, params, bytes);
    }
}
