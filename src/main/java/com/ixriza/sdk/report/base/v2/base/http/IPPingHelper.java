/*
 * Picks a working server IP by posting a signed probe request to every candidate IP at once and
 * taking the first that answers HTTP 200 with a JSON code of 0. checkServiceAddress starts one
 * PingCheckThread per candidate and then polls until a result arrives, every thread has finished,
 * or about five seconds pass. The first thread to report wins through the synchronized
 * updateCheckResultInfo, and checkOver blocks later reports. checkOver is also set when the wait
 * ends, so late threads cannot change the answer. The shared client and probe URL are static and
 * built once.
 */
package com.ixriza.sdk.report.base.v2.base.http;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.ixriza.sdk.component.http.interceptor.UserAgentInterceptor;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.report.base.v2.base.Constants;
import com.ixriza.sdk.report.base.v2.base.db.SIPData;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class IPPingHelper {
    // ping的地址
    private static volatile String pingUrl;
    // 是否检查完成，检查到一个在目前就优先终止，不等待所有ip都检查完成
    private volatile boolean checkOver;
    // 是否是正常的检查结果
    private volatile boolean resultOk;

    // ping到的最快的ip地址
    private volatile SIPData checkResult;
    // 用来发送ping请求的OkhttpClient
    private static volatile OkHttpClient okHttpClient;
    // 存放ping检查线程的集合
    private List<Thread> threadList = new ArrayList<>();

    public IPPingHelper() {
        // Also builds pingUrl on first use, so getPingUrl stays null until some instance has been
        // created.
        okHttpClient = getHttpClient();
    }

    private synchronized void playCheckOver() {
        checkOver = true;
    }

    private synchronized void updateCheckResultInfo(SIPData result) {
        // Only the first report is kept; later ones, including those arriving after the wait has
        // ended, are dropped.
        if (!checkOver) {
            checkOver = true;
            LogUtil.d("ping 结束，选择的IP为：" + result);
            checkResult = result;
            resultOk = true;
        }
    }

    private static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {
            synchronized (IPPingHelper.class) {
                if (okHttpClient == null) {
                    // Retries on connection failure are off and the timeouts are 15 seconds, so
                    // each probe makes one attempt. The caller stops waiting after about five
                    // seconds regardless.
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false)
                            .addInterceptor(new UserAgentInterceptor())
                            .hostnameVerifier((hostname, session) -> verifyHost(hostname, session))
                            .build();
                    String baseUrl = SdkHttpUrlManager.getBaseUrl("ctkReport");
                    // Adds a slash only when the base URL is non-empty and lacks one, then appends
                    // the API path and the sip_check endpoint.
                    pingUrl = (TextUtils.isEmpty(baseUrl) || baseUrl.endsWith("/") ? baseUrl : baseUrl + "/" )
                            + Constants.API.getRUNSIP() + "2.0.0/sip_check";
                }
            }
        }
        return okHttpClient;
    }

    private static boolean verifyHost(String hostname, SSLSession session) {
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // Probes connect by IP, so the certificate may not match the host being verified. The
        // fallback accepts a certificate that matches the ctkReport domain instead.
        if (verifier.verify(hostname, session)) {
            return true;
        }
        String domain = "";
        try {
            domain = new URI(SdkHttpUrlManager.getBaseUrl("ctkReport")).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(domain) && verifier.verify(domain, session);
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static String getPingUrl() {
        return pingUrl;
    }

    public class PingCheckThread extends Thread {
        private CountDownLatch countDownLatch;

        private SIPData addressModel;

        public PingCheckThread(CountDownLatch countDownLatch, SIPData addressModel) {
            super();

            this.countDownLatch = countDownLatch;
            this.addressModel = addressModel;
        }

        @Override
        public void run() {
            Response response = null;
            try {
                URI uri = new URI(getPingUrl());
                // Swaps only the host after the scheme separator for the candidate IP, keeping the
                // scheme, any port and the path.
                String ipUrl = getPingUrl().replace("//" + uri.getHost(), "//" + addressModel.getIp());

                LogUtil.d("开始ping " + ipUrl);
                String domain = "";
                try {
                    String baseUrl = SdkHttpUrlManager.getBaseUrl("ctkReport");
                    URI baseUri = new URI(baseUrl);
                    domain = baseUri.getHost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null business map gives a body with only the identity fields, ts and sign.
                RequestBody requestBody = BaseRequestFactory.createRequestBody(null);
                Request.Builder builder = new Request.Builder()
                        .url(ipUrl)
                        .post(requestBody);
                // The Host header names the ctkReport domain even though the request is sent to a
                // bare IP.
                if (!TextUtils.isEmpty(domain)) {
                    builder.removeHeader("Host")
                            .addHeader("Host", domain);
                }
                Request request = builder.build();

                response = getOkHttpClient().newCall(request).execute();
                int code = response.code();
                if (code == 200) {
                    String body = response.body().string();
                    JSONObject responseObj = new JSONObject(body);
                    int businessCode = responseObj.getInt("code");
                    if (businessCode == 0) {
                        // http code = 200 + 接口返回的code = 0
                        pushCheckResult(IPPingHelper.this, addressModel);
                        LogUtil.d("ping " + ipUrl + " 结束，http code 200");
                    } else {
                        LogUtil.d("ping " + ipUrl + " 结束，http code 200，但业务接口返回的code不是0");
                    }
                } else {
                    LogUtil.d("ping " + ipUrl + " 结束，http code " + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Counted down in finally, so a thread that fails still counts as finished and the
                // wait can end early.
                countDownLatch.countDown();
                if (response != null) {
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 保存ping检查的结果
     * 如果保存过了就舍弃
     */
    public static void pushCheckResult(IPPingHelper ipChecker, SIPData result) {
        ipChecker.updateCheckResultInfo(result);
    }

    /**
     * 检查ip列表的可用性
     */
    public SIPData checkServiceAddress(List<SIPData> addressModelList) {
        // An empty list gives a latch of zero, so the wait ends at once. The method returns null
        // whenever no candidate passed in time, and threads still running afterwards are ignored.
        int cdLatchCount = addressModelList.size();

        // 生成一个线程同步锁
        CountDownLatch countDownLatch = new CountDownLatch(cdLatchCount);

        for (SIPData addressModel : addressModelList) {
            Thread thread = new PingCheckThread(countDownLatch, addressModel);
            thread.start();
            threadList.add(thread);
        }

        // 在5秒内，或者检查完毕之前，阻塞当前线程
        int sleepCount = 0;
        while (!resultOk) {
            // 1000 rounds of 5 ms sleeps cap the wait at about five seconds, or longer if the
            // sleeps overrun.
            if (sleepCount++ >= 1000) {
                // 线程超时了
                break;
            }

            // 如果全部线程都已返回
            if (countDownLatch.getCount() <= 0) {
                break;
            }

            // 等待5毫秒
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 如果这时候还没检查结果，强行结束检查
        playCheckOver();

        // 返回最快的ip结果
        return checkResult;
    }
}
