/*
 * OkHttp interceptor that encrypts the bodies of marked requests before they are sent and decrypts
 * the bodies of marked responses on return, handing both transforms to the daemon helper. The two
 * header checks in SdkHttpUtil are independent, so each direction is decided on its own.
 */
package com.ixriza.sdk.core.http;

import android.text.TextUtils;

import okio.Buffer;
import okhttp3.Request;
import okhttp3.Response;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.util.GsonUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * sdk协议包拦截器
 */
public class SdkPacketInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtil.e(StringDecryptor.decrypt("", ""));

        Request request = chain.request();

        // 对有加密标识的post请求获取post内容 然后传给daemon层加密
        RequestBody requestBody = request.body();
        // Requests without the marker header pass through with their body untouched.
        boolean encryptPacket = SdkHttpUtil.isRequestEncryptPacket(request);
        if (encryptPacket) {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);

                // The body is read as UTF-8 whatever its declared charset; an empty body is sent
                // unchanged and without the added header.
                String encryptedJson = buffer.readUtf8();
                if (!TextUtils.isEmpty(encryptedJson)) {
                    String encrypt = IxriZaDaemonUtil.encryptPacketForUC(encryptedJson);

                    // The replacement body keeps the original content type but carries the
                    // encrypted text.
                    requestBody = RequestBody.create(requestBody.contentType(), encrypt);

                    // The extra header is added only when the body was actually replaced; method()
                    // must be called because newBuilder still holds the old body.
                    Request.Builder builder = request.newBuilder()
                            .addHeader(StringDecryptor.decrypt("", ""), IxriZaCore.getGameAppId());
                    // 更新post内容
                    request = builder.method(request.method(), requestBody).build();
                }
            }
        }

        Response response = chain.proceed(request);

        // 对有解密标识的响应解密
        ResponseBody responseBody = response.body();
        boolean decryptPacket = SdkHttpUtil.isResponseDecryptPacket(response);
        // Unmarked responses, responses without a body and non-2xx responses are returned as
        // received.
        if (decryptPacket && responseBody != null) {
            if (response.isSuccessful()) {
                // string() consumes the original body, so the response has to be rebuilt with a
                // new one; the body text is a JSON string literal that Gson unwraps before
                // decryption.
                String decryptedJson = responseBody.string();
                if (!TextUtils.isEmpty(decryptedJson)) {
                    String decrypt = IxriZaDaemonUtil.decryptPacketForUC(GsonUtil.fromJsonStr(decryptedJson, String.class));

                    response = response.newBuilder().body(ResponseBody.create(responseBody.contentType(), decrypt)).build();
                }
            }
        }

        return response;
    }
}
