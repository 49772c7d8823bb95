/*
 * OkHttp interceptor that retries failed calls and can switch hosts between attempts, choosing the
 * host group from the UrlHostTagName annotation on the Retrofit method behind the request. The
 * user-center group walks a domain list sorted by HttpSelector, one attempt per domain; any other
 * group retries the same URL and, when it has both a base and a retry base URL, moves to the retry
 * base from the second attempt on. Both paths close the previous response before each new attempt
 * and rethrow the last IOException if the final attempt threw; only the normal path reports that
 * error. Delay and retry count come from GlobalHttpConfig.
 */
package com.ixriza.sdk.core.http;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.HttpUrl;
import retrofit2.Invocation;
import okhttp3.Request;
import okhttp3.Response;
import com.ixriza.sdk.component.http.config.GlobalHttpConfig;
import com.ixriza.sdk.component.http.metric.HttpSelector;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.StringDecryptor;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * sdk网络拦截器
 * <p>
 * 请求方法通过@UrlHostTagName注解标明请求属于哪一组host
 */
public class SdkUrlInterceptor implements Interceptor {

    private static Request getRequest(Request request, List<String> sortedDomainList, int retryCount) {
        LogUtil.d(StringDecryptor.decrypt("", "") + retryCount + StringDecryptor.decrypt("", "") + sortedDomainList);
        // 处理重试, 替换host
        if (sortedDomainList != null && !sortedDomainList.isEmpty()) {
            if (retryCount < sortedDomainList.size()) {
                try {
                    HttpUrl newUrl = HttpUrl.get(sortedDomainList.get(retryCount));
                    HttpUrl oldUrl = request.url().newBuilder().host(newUrl.host()).port(newUrl.port()).build();
                    LogUtil.d(StringDecryptor.decrypt("", "") + oldUrl);
                    request = request.newBuilder().url(oldUrl).build();
                } catch (Exception e) {
                    IxriZaLogger.logError(StringDecryptor.decrypt("", ""), e);
                }
            }
        }

        return request;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Retrofit attaches an Invocation tag; requests built without Retrofit have none and fall
        // back to the empty tag name.
        Invocation invocation = request.tag(Invocation.class);

        UrlHostTagName annotation;
        if (invocation == null) {
            annotation = null;
        } else {
            annotation = invocation.method().getAnnotation(UrlHostTagName.class);
        }

        String hostTagName;
        if (annotation != null) {
            hostTagName = annotation.hostTagName();
        } else {
            hostTagName = "";
        }

        if (isUserCenterDomains(hostTagName)) {
            return handleUCRequest(request, chain);
        } else {
            return handleNormalRequest(request, hostTagName, chain);
        }
    }

    private Response handleNormalRequest(Request request, String hostTagName, Chain chain) throws IOException {

        String originUrl = request.url().toString();
        String baseUrl = SdkHttpUrlManager.getBaseUrl(hostTagName);
        String retryBaseUrl = SdkHttpUrlManager.getRetryBaseUrl(hostTagName);
        // Host switching needs a tag name plus both URLs for that tag.
        boolean hasBackupUrls = !TextUtils.isEmpty(hostTagName) && !TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(retryBaseUrl);
        // For example, a configured retry count of 3 gives 4 attempts when backup URLs exist and 3
        // otherwise.
        int maxRequestCount = calculateMaxRequestCount(hasBackupUrls);
        long retryDelay = GlobalHttpConfig.getInstance().getRetryDelay();
        Response response;
        IOException lastError;
        try {
            // The first attempt runs outside the loop, so i counts attempts made so far.
            response = chain.proceed(request);
            lastError = null;
        } catch (IOException e) {
            lastError = e;
            response = null;
        }

        // 请求失败时重试
        int i = 1;
        // The loop retries while attempts stay below the maximum and the last one failed; with a
        // maximum of 3, failures give attempts 1, 2 and 3 and then stop, and a maximum of 1 or
        // less means no retry at all.
        while (i < maxRequestCount && shouldRetry(response, lastError)) {
            SystemClock.sleep(retryDelay);
            i++;

            // 处理重试, 替换host
            if (hasBackupUrls && i == 2) {
                request = replaceRequestUrl(request, originUrl, baseUrl, retryBaseUrl);
            }

            try {
                // 上次的response关闭
                closePreviousResponse(response);
                response = chain.proceed(request);
                lastError = null;
            } catch (IOException e) {
                lastError = e;
            }
        }

        // 继续抛出异常给调用者处理和捕获
        if (lastError != null) {
            // Only a thrown IOException is reported and rethrown; a last response that is merely
            // non-2xx is returned to the caller.
            reportNetworkError(lastError,request);
            throw lastError;
        }

        return response;
    }

    private Response handleUCRequest(Request request, Chain chain) throws IOException {
        // An empty sorted list falls back to the configured retry count, and getRequest then keeps
        // the URL; otherwise there is exactly one attempt per domain and the configured count is
        // ignored.
        List<String> sortedDomainList = HttpSelector.getSortedDomainList(StringDecryptor.decrypt("", ""));
        int maxRequestCount = sortedDomainList.isEmpty() ? GlobalHttpConfig.getInstance().getRetryCount() : sortedDomainList.size();

        long retryDelay = GlobalHttpConfig.getInstance().getRetryDelay();
        Response response = null;
        IOException lastError = null;

        for (int i = 0; i < maxRequestCount; i++) {
            // Checked at the top so the first pass, with no response and no error, always runs;
            // success on attempt 2 stops the loop before attempt 3.
            if (!shouldRetry(response, lastError)) {
                break;
            }

            // 重试前延迟
            if (i > 0) {
                SystemClock.sleep(retryDelay);
            }

            // 处理重试, 替换host
            request = getRequest(request, sortedDomainList, i);

            try {
                // 上次的response关闭
                closePreviousResponse(response);
                response = chain.proceed(request);
                lastError = null;
            } catch (IOException e) {
                lastError = e;
            }
        }

        // 继续抛出异常给调用者
        if (lastError != null) {
            throw lastError;
        }

        return response;
    }

    /**
     * 计算最大的请求次数
     *
     * @param hasBackupUrl 是否有备用域名
     * @return 最大的请求次数
     */
    private int calculateMaxRequestCount(boolean hasBackupUrl) {
        int retryCount = GlobalHttpConfig.getInstance().getRetryCount();
        // 如果有备用域名, 重试次数+1
        return hasBackupUrl ? retryCount + 1 : retryCount;
    }

    /**
     * 判断是否是用户中心域名
     *
     * @param hostTagName 主机名标签
     * @return true表示是用户中心域名
     */
    private boolean isUserCenterDomains(String hostTagName) {
        // Compares with the decrypted user-center tag name; an empty tag never takes this path
        // unless that name is empty too.
        return TextUtils.equals(hostTagName, StringDecryptor.decrypt("", ""));
    }

    /**
     * 替换请求的URL
     *
     * @param request 原始请求
     * @param originUrl 原始URL
     * @param baseUrl 基础URL
     * @param retryUrl 重试用的备用URL
     * @return 替换后的请求对象
     */
    private Request replaceRequestUrl(Request request, String originUrl, String baseUrl, String retryUrl) {
        // Replaces every occurrence of baseUrl in the original URL; if baseUrl does not occur or
        // the result cannot be parsed, the request is returned as it was.
        String newUrl = originUrl.replace(baseUrl, retryUrl);
        HttpUrl retryHttpUrl = HttpUrl.parse(newUrl);
        if (retryHttpUrl != null) {
            Request backRequest = request.newBuilder().url(retryHttpUrl).build();
            return backRequest;
        }
        return request;
    }

    /**
     * 关闭之前的响应
     *
     * @param response 需要关闭的响应
     */
    private void closePreviousResponse(Response response) {
        if (response != null) {
            try {
                response.close();
            } catch (Exception ignored) {
                // 忽略关闭异常
            }
        }
    }

    /**
     * 判断是否应该重试
     *
     * @param response 当前响应
     * @param error 当前错误
     * @return true表示应该重试
     */
    private boolean shouldRetry(Response response, IOException error) {
        // isSuccessful covers codes 200 to 299 only, so redirects that reach here and 4xx or 5xx
        // responses are retried as well; the error check covers a thrown attempt while an older
        // response is still held.
        return response == null || !response.isSuccessful() || error != null;
    }

    /**
     * Failures while reporting are caught so they cannot replace the network error that is
     * rethrown next.
     */
    private void reportNetworkError(Throwable e, Request request) {
        try {
            String reqUrl = request == null ? "" : request.url().toString();
            Map<String, Object> indexParam = new HashMap<>(1);
            indexParam.put(StringDecryptor.decrypt("", ""), reqUrl);
            Map<String, Object> extraParam = new HashMap<>(2);
            extraParam.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            extraParam.put(StringDecryptor.decrypt("", ""), LogUtil.getStackTraceString(e));

            IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), indexParam, extraParam);
        } catch (Throwable e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }

    // 标识网络请求所属的域名组标签
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface UrlHostTagName {
        /**
         * Used as the group key for SdkHttpUrlManager lookups; the user-center value chooses the
         * domain-list path instead.
         */
        String hostTagName();
    }

}
