/*
 * Hosts an H5 page in a SocialWebView, chosen by the URL in the launching intent, with a loading
 * animation, an optional native header and an error/retry panel around it. onCreateActivity reads
 * the URL's orientation, bgColor and fullscreen query parameters before inflating one of two
 * layouts, binds a JS bridge, and after layout posts a task that hands the URL to
 * SonicEngineV2.loadHtml, whose returned remote URL is kept for retry. The WebViewClient collects
 * main-frame failures into mErrorLoad and resource failures into resourceErrorList.
 * doOnPageFinished turns these into the error or success view and sends one h5trace timing report
 * plus a resource error report. onDestroy unbinds the bridge and destroys the WebView.
 */
package com.ixriza.sdk.social.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.preload.v2.SonicEngineV2;
import com.ixriza.sdk.component.resourcemanager.ResourceManager;
import com.ixriza.sdk.component.util.BitmapUtil;
import com.ixriza.sdk.component.util.ExtensionsKt;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.ScreenUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.component.util.notch.model.InnerNotchProperty;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.LanguageUtil;
import com.ixriza.sdk.core.util.NetWorkUtil;
import com.ixriza.sdk.core.widget.activity.BaseActivity;
import com.ixriza.sdk.social.R;
import com.ixriza.sdk.social.gamesupport.lottery.LotteryJsInterface;
import com.ixriza.sdk.social.util.H5UrlCleaner;
import com.ixriza.sdk.social.util.NotchScreenAdapter;
import com.ixriza.sdk.social.web.model.H5LoadResourceErrorEntity;
import com.ixriza.sdk.social.web.model.H5TraceEntity;
import com.ixriza.sdk.social.web.model.OmtHtmlHeaderMetaModel;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreateActivity: KEY_URL holds the page URL, and KEY_IS_LOTTERY
     * selects LotteryJsInterface instead of SocialJsInterface.
     */
    public static final String KEY_URL = "Url";
    public static final String KEY_IS_LOTTERY = "IsLotterry";
    public static int LOTTERY_REQUEST_CODE = 11;
    public static int GAME_ACTION_RESULT_CODE = 22;
    /**
     * Result codes passed to report and stored in the h5trace entity; doOnPageFinished sends
     * RESULT_OK or RESULT_FAILE.
     */
    private static final int RESULT_OK = 1;
    private static final int RESULT_CANCEL = 2;
    private static final int RESULT_FAILE = 0;

    /**
     * URL prefixes that shouldOverrideUrlLoading hands to the system as an ACTION_VIEW intent
     * instead of loading them in the WebView.
     */
    private static final String[] DEEPLINK_SCHEME = new String[] { "fb://" };

    private boolean mIsLottery = false;
    /**
     * Set by a main-frame error or an error-like page title, and cleared before loading and on
     * retry; doOnPageFinished reads it to choose the error or success view and the report result.
     */
    private boolean mErrorLoad = false;
    /**
     * True when the failed main-frame request was an http(s) URL; loadErrorView then hides the
     * retry button.
     */
    private boolean isRemoteUrl = false;
    /**
     * Cleared by preParseUri when the URL forces an orientation, so both entry and finish use no
     * transition animation.
     */
    private boolean withAni = true;
    /**
     * Keeps report to at most one sent event per activity, even though onPageFinished fires for
     * every navigation.
     */
    private boolean initReported = false;
    private View mContainerLl;
    private ImageView loading;
    /**
     * Computed once in onCreateActivity; it picks the layout, turns on notch handling, adds
     * getSafeAreaTop to the URL and hides the header after a successful load.
     */
    private boolean shouldHideHeader;
    /**
     * A '#'-prefixed color taken from the bgColor query parameter, or from SonicEngineV2 when that
     * is absent; it tints the page containers and the notch spacer.
     */
    private String bgColor;

    private TextView tvRetry;
    private View close;
    private View back;
    private View line;
    private TextView mWebViewHeaderTitle;

    private SocialWebView mWebView;
    /**
     * URL from the intent. getSafeAreaTop may be appended before loading, and it is the key for
     * local resource checks, file deletion on retry and cleanup.
     */
    protected String mUrl;
    /**
     * URL returned by SonicEngineV2.loadHtml; startRetry reloads this one after deleting the
     * stored H5 files.
     */
    private String mRemoteUrl;
    private ViewGroup mWebViewContainer;
    private ViewGroup mWebViewHeaderContainer;
    private ViewGroup mWebViewErrorContainer;
    private ViewGroup mLoadStatusContainer;
    private TextView mLoadStatusText;


    protected IJsInterface mJsInterface;
    /**
     * Random id per activity, sent with every h5trace report and given to SocialJsInterface so
     * that events from one page can be joined.
     */
    private String mTraceId;
    /**
     * Timestamps for the h5trace report: start at onCreateActivity, end after WebView setup,
     * native loading start at the first progress below 100, and native loading end in
     * doOnPageFinished.
     */
    private long webviewStartTime;
    private long webviewEndTime;
    private long nativeLoadingEndTime;
    private long nativeLoadingStartTime;
    private FrameLayout mRootView;

    /**
     * Milliseconds loadSuccessView waits before falling back to handleFinalLoadSuccessView(null).
     */
    @Deprecated
    private static int META_JS_PARSE_WATCHER_INTERVAL_TIME = 3000;
    @Deprecated
    private boolean mMetaJsParseFinished = false;

    /**
     * Spacer laid over the notch in portrait fullscreen mode; hideHeader removes it again.
     */
    private View notchView;
    /**
     * Errors for the current page: cleared on page start, then copied and cleared when
     * reportLoadResourceError sends them.
     */
    private List<H5LoadResourceErrorEntity> resourceErrorList = Collections.synchronizedList(new ArrayList<H5LoadResourceErrorEntity>(5));

    /**
     * Hosts treated as the SDK's own H5 pages: three hosts from SdkHttpUrlManager base URLs, plus
     * any listed in the server config. shouldHideHeader matches against this list and loadHtml
     * receives it; duplicates are kept.
     */
    private List<String> getH5Domain() {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        List<String> domainList = new ArrayList<>();
        domainList.add(Uri.parse(SdkHttpUrlManager.getBaseUrl("faqH5")).getHost());
        domainList.add(Uri.parse(SdkHttpUrlManager.getBaseUrl("communityH5")).getHost());
        domainList.add(Uri.parse(SdkHttpUrlManager.getBaseUrl("gameSupport")).getHost());
        if (config != null && config.getH5Domain() != null) {
            domainList.addAll(config.getH5Domain());
        }
        return domainList;
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Records the first moment progress is reported below 100; report resets it to 0 after
            // sending.
            if (nativeLoadingStartTime <= 0 && newProgress < 100) {
                nativeLoadingStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (StringUtil.isEmpty(title)) {
                return;
            }
            // A title containing "available" or "error" is taken as an error page, so it marks the
            // load as failed and setTitle is skipped.
            if (title.contains("available") || title.contains("error")) {
                mErrorLoad = true;
                return;
            }
            // Goes to the overridden setTitle(CharSequence), which leaves the header title
            // unchanged.
            setTitle(title);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished navigation, not only the first; report itself sends only
            // once.
            doOnPageFinished();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page gets its own resource error list, so errors from earlier pages are not
            // reported with it.
            resourceErrorList.clear();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP status errors for any resource, main frame or not, are recorded with their
            // status code; they do not set mErrorLoad.
            if (errorResponse != null && request != null) {
                errorResponse.getStatusCode();
                resourceErrorList.add(new H5LoadResourceErrorEntity(errorResponse.getStatusCode(), request.getUrl().toString()));
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null result lets the WebView fetch the URL itself.
            return doShouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is consumed by returning true. Deep-link schemes go to an external
            // app and everything else is loaded in this WebView. A failure, such as no app to
            // handle the intent, is logged and the navigation is dropped.
            try {
                if (isSupportDeepLink(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                Map<String, String> info = new HashMap<>();
                info.put("where", "SocialWebViewActivity|shouldOverrideUrlLoading");
                info.put("what", url);
                info.put("exception", Log.getStackTraceString(e));
                IxriZaLogger.logInfo("common", "sdkServerConig", info);
            }
            return true;
        }

        @Override
        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            // Only main-frame failures mark the page as failed; subresource failures are only
            // collected for the report.
            if (request.isForMainFrame()) {
                mErrorLoad = true;
                // An http(s) main-frame failure sets isRemoteUrl, which hides the retry button in
                // loadErrorView.
                if (request.getUrl().toString().startsWith("http")) {
                    isRemoteUrl = true;
                }
            }
            if (error != null) {
                LogUtil.d("onReceivedError", error.getDescription() + "");
                resourceErrorList.add(new H5LoadResourceErrorEntity(error.getErrorCode(), request.getUrl().toString()));
            }
        }
    };

    /**
     * Serves "social-web-image://" requests with the scaled bytes of the referenced image.
     */
    public WebResourceResponse doShouldInterceptRequest(WebView webResourceRequest, String originUrl) {
        // Any other URL returns null, so the WebView handles it normally.
        if (TextUtils.isEmpty(originUrl) || !originUrl.startsWith("social-web-image://")) {
            return null;
        }
        String resourceUrl = originUrl.substring("social-web-image://".length()).trim();
        try {
            // Images are requested at 1280 by 1280 and served as image/jpg. On failure the error
            // is logged and null is returned.
            int width = 1280;
            int height = 1280;
            byte[] bytes = BitmapUtil.getBytes(this, resourceUrl, width, height);
            InputStream inputStream = new ByteArrayInputStream(bytes);
            return new WebResourceResponse("image/jpg", "UTF-8", inputStream);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
        return null;
    }

    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void onCreateActivity(Bundle savedInstanceState) {
        // preParseUri has to run before the transition and the layout, because it sets withAni,
        // the requested orientation and bgColor.
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(KEY_URL);
        preParseUri();
        if (withAni) {
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            overridePendingTransition(0, 0);
        }
        webviewStartTime = System.currentTimeMillis();

        LanguageUtil.updateLanguage(this, IxriZaCore.getGameLanguage());
        // The trace id is created before getJsInterface, which passes it to SocialJsInterface.
        mTraceId = UUID.randomUUID().toString();
        mIsLottery = intent.getBooleanExtra(KEY_IS_LOTTERY, false);
        shouldHideHeader = shouldHideHeader();
        try {
            // If inflation fails the activity stays empty, and no views are looked up or loaded.
            setContentView(shouldHideHeader ? R.layout.ixriza_social_webview_activity : R.layout.ixriza_social_webview_activity_fixed_header);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
            return;
        }

        mWebView = findViewById(R.id.web_view);
        mContainerLl = findViewById(R.id.containerLl);
        NotchScreenAdapter.adapt(this, needNotchScreenAdapter, isMeizuShortEdges);
        mLoadStatusText = findViewById(R.id.tvLoadFailed);
        // The status text is limited to 70% of the screen width, for example 756 px on a 1080 px
        // wide screen.
        mLoadStatusText.setWidth((int) (ScreenUtil.getScreenWidth(this) * 0.7));
        mWebViewErrorContainer = findViewById(R.id.llFail);
        mWebViewContainer = findViewById(R.id.webview_container);
        mWebViewHeaderContainer = findViewById(R.id.webview_header_container);
        back = findViewById(R.id.header_back_btn);
        back.setOnClickListener(this);
        line = findViewById(R.id.line);
        mWebViewHeaderTitle = findViewById(R.id.header_title);
        close = findViewById(R.id.header_close_btn);
        close.setOnClickListener(this);
        loading = findViewById(R.id.loading);
        mRootView = findViewById(R.id.rootView);
        tvRetry = findViewById(R.id.tvRetry);
        tvRetry.setOnClickListener(this);
        /*
            补充WebView的状态色
         */
        handleBgColor();
        // Both calls run after every view is found, because they set the views' colors, padding
        // and visibility.
        handleNotch();

        // The loading animation starts before the network check so that netErrorView can stop it.
        showLoading();
        try {
            // With no connection, or if the check throws, only the no-signal panel is posted; the
            // WebView is never configured or loaded.
            if (!NetWorkUtil.isConnected()) {
                netErrorView();
                return;
            }
        } catch (Exception e) {
            netErrorView();
            return;
        }
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        mJsInterface = getJsInterface();
        if (mJsInterface != null) {
            mJsInterface.bind(this, mWebView);
        }
        WebSettings webSettings = mWebView.getSettings();
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        // Caching is off unless a server config exists and enables H5 caching.
        if (config == null || !config.isH5LoadCache()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webSettings.setAllowFileAccess(true);
        mErrorLoad = false;
        webviewEndTime = System.currentTimeMillis();
        // Loading is posted to the header container so that it runs after layout, when the
        // header's measured height is available for loadHtml.
        mWebViewHeaderContainer.post(new Runnable() {
            @Override
            public void run() {
                if (shouldHideHeader) {
                    //全面屏，会隐藏导航栏时添加安全区域参数
                    mUrl += (mUrl.contains("?") ? "&" : "?") + "getSafeAreaTop=" + ScreenUtil.px2dp(SocialWebViewActivity.this, getNotchProperty().getNotchHeight());
                }
                // loadHtml receives the domain list, language, app id, notch height and header
                // height (both in dp) and returns the remote URL, which is kept for retry.
                mRemoteUrl = SonicEngineV2.loadHtml(mWebView, mUrl, getH5Domain(), IxriZaCore.getGameLanguageStr(), IxriZaCore.getGameAppId(), ScreenUtil.px2dp(SocialWebViewActivity.this, getNotchProperty().getNotchHeight()), ScreenUtil.px2dp(SocialWebViewActivity.this, mWebViewHeaderContainer.getMeasuredHeight()));
            }
        });
    }

    /**
     * 加载页面颜色
     */
    private void handleBgColor() {
        // A color from the URL takes precedence; otherwise SonicEngineV2 is asked, using the SDK
        // config's color for this URL. Color.parseColor throws on a bad value before any
        // background is set, and tryCatch swallows the error, so all backgrounds stay unchanged.
        ExtensionsKt.tryCatch(() -> {
            if (TextUtils.isEmpty(bgColor)) {
                bgColor = SonicEngineV2.getBgColor(mUrl, SDKConfigManager.getSDKConfig().getOgsColor(mUrl), IxriZaCore.getGameAppId());
            }
            if (!TextUtils.isEmpty(bgColor)) {
                int color = Color.parseColor(bgColor);
                mWebViewHeaderContainer.setBackgroundColor(color);
                mWebViewErrorContainer.setBackgroundColor(color);
                mWebView.setBackgroundColor(color);
                mRootView.setBackgroundColor(color);
                mContainerLl.setBackgroundColor(color);
            }
            return null;
        }, e -> null);
    }

    /**
     * Called once in onCreateActivity after mIsLottery and mTraceId are set; the result is bound
     * to the WebView and then receives onActivityResult and unbind.
     */
    public IJsInterface getJsInterface() {
        return mIsLottery ? new LotteryJsInterface() : new SocialJsInterface(mTraceId);
    }

    @Deprecated
    public class OmtHtmlHeaderMetaJsInterface {
        public static final String JS_INTERFACE_NAME = "ixriza_html_header_meta";

        private OmtHtmlHeaderMetaJsInterface() {}

        @JavascriptInterface
        public void parseHtmlHeaderMetaData(final String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFinalLoadSuccessView(data);
                }
            });
        }
    }

    @Deprecated
    private void handleFinalLoadSuccessView(String data) {
        mMetaJsParseFinished = true;

        OmtHtmlHeaderMetaModel headerInfo = GsonUtil.fromJsonStr(data, OmtHtmlHeaderMetaModel.class);
        if (headerInfo != null) {
            if (headerInfo.isWithHeader()) {
                mWebViewHeaderContainer.setVisibility(View.VISIBLE);
            } else {
                mWebViewHeaderContainer.setVisibility(View.GONE);
            }
        }
        mWebViewContainer.setVisibility(View.VISIBLE);
    }

    @Deprecated
    private void loadSuccessView() {
        // The script collects every element that has an ixriza-sdk-field attribute into a
        // field-to-value map and returns it as a JSON string.
        mWebView.evaluateJavascript("(function () { \n" +
                "    var data = {}; \n" +
                "    var $sdkMetas = document.querySelectorAll('[ixriza-sdk-field]'); \n" +
                "    for (var i = 0; i  < $sdkMetas.length; i++) { \n" +
                "        data[$sdkMetas[i].getAttribute('ixriza-sdk-field')] = $sdkMetas[i].getAttribute('ixriza-sdk-value') || ''; \n" +
                "    }; \n" +
                "    return JSON.stringify(data); \n" +
                "})();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // evaluateJavascript passes the return value JSON-encoded, so the stringified map
                // arrives quoted; a lenient JsonReader unwraps it once. A null or non-string value
                // leaves rst empty.
                String rst = "";
                JsonReader jsonReader = new JsonReader(new StringReader(value));
                jsonReader.setLenient(true);
                try {
                    if (jsonReader.peek() != JsonToken.NULL) {
                        if (jsonReader.peek() == JsonToken.STRING) {
                            String jsonTpl = jsonReader.nextString();
                            rst = jsonTpl + "";
                        }
                    }
                } catch (IOException e) {
                    Map<String, String> info = new HashMap<>();
                    info.put("parse ixriza html header meta info: ", value);
                    IxriZaLogger.logError("common", e, info);
                } finally {
                    try {
                        jsonReader.close();
                    } catch (IOException e) {
                    }
                    // Runs in finally, so the view is updated even when parsing fails.
                    handleFinalLoadSuccessView(rst);
                }
            }
        });
        // fall back to the default view if the meta parse has not finished in time
        Observable.timer(META_JS_PARSE_WATCHER_INTERVAL_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!mMetaJsParseFinished) {
                            handleFinalLoadSuccessView(null);
                        }
                    }
                });
    }

    /**
     * Stops the loader, then shows the error panel if mErrorLoad is set, or otherwise hides the
     * panel and the fullscreen header. After that it records the end time and reports.
     */
    public void doOnPageFinished() {
        hideLoading();
        if (mErrorLoad) {
            loadErrorView();
        } else {
            hideErrorView();
            hideHeader();
        }
        nativeLoadingEndTime = System.currentTimeMillis();
        if (mErrorLoad) {
            report(RESULT_FAILE);
        } else {
            report(RESULT_OK);
        }
        // Resource errors are reported on every finish, unlike report, which sends once.
        reportLoadResourceError();
    }

    /*
        处理全面屏
     */
    private void handleNotch() {
        // Applies only in fullscreen mode; the work is posted so that it runs later on the UI
        // thread with the views in place.
        if (shouldHideHeader) {
            mWebViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    ExtensionsKt.tryCatch(() -> {
                        // Fullscreen pages have no back button; the close button is hidden as well
                        // when the page comes from local resources.
                        back.setVisibility(View.GONE);
                        line.setVisibility(View.INVISIBLE);
                        //判断是否为离线资源，是隐藏关闭按钮
                        if (SonicEngineV2.hasLocalResource(mUrl, IxriZaCore.getGameAppId())) {
                            close.setVisibility(View.GONE);
                        }
                        InnerNotchProperty notchProperty = SocialWebViewActivity.this.getNotchProperty();
                        if (notchProperty != null) {
                            // In portrait, the web content is pushed down by the notch height and
                            // a spacer of that height, tinted with bgColor, covers the notch. In
                            // landscape, the header gets that height as left and right padding
                            // instead.
                            if (!ScreenUtil.isLandscape(SocialWebViewActivity.this)) {
                                notchView = new View(SocialWebViewActivity.this);
                                mWebViewContainer.setPadding(0, notchProperty.getNotchHeight(), 0, 0);
                                ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, notchProperty.getNotchHeight());
                                notchView.setLayoutParams(p);
                                if (mRootView != null) {
                                    mRootView.addView(notchView);
                                }

                                if (!TextUtils.isEmpty(bgColor)) {
                                    notchView.setBackgroundColor(Color.parseColor(bgColor));
                                }
                            } else {
                                mWebViewHeaderContainer.setPadding(notchProperty.getNotchHeight(), 0, notchProperty.getNotchHeight(), 0);
                            }

                        }
                        return null;
                    }, e -> null);
                }
            });

        }
    }

    private void showLoading() {
        // Does nothing unless the loading view's background is an AnimationDrawable.
        if (loading != null && loading.getBackground() instanceof AnimationDrawable) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loading.getLayoutParams();
            // Places the animation at 24.8% of the screen height, for example 476 px on a 1920 px
            // tall screen.
            layoutParams.topMargin = (int) ((ScreenUtil.getScreenHeight(this) * 0.248f));
            loading.setLayoutParams(layoutParams);
            loading.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loading.getBackground()).start();
        }

    }

    private void hideLoading() {
        if (loading != null && loading.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) loading.getBackground()).stop();
            loading.setVisibility(View.GONE);
        }
    }

    private void hideHeader() {
        // After a successful load in fullscreen mode, the native header and notch spacer are
        // removed. The page then draws under the safe area it was given through getSafeAreaTop.
        if (shouldHideHeader) {
            mWebViewHeaderContainer.setVisibility(View.GONE);
            if (mRootView != null && notchView != null) {
                mRootView.removeView(notchView);
            }
        }
    }

    @Override
    public boolean adaptNotchByChild() {
        return shouldHideHeader;
    }

    @Override
    public int getNotchBgColor() {
        return ContextCompat.getColor(this, R.color.omt_sdk_social_webview_header_bg);
    }

    /**
     * In the fullscreen layout the error container's parent is hidden rather than the container
     * itself.
     */
    private void hideErrorView() {
        if (!shouldHideHeader) {
            mWebViewErrorContainer.setVisibility(View.GONE);
        } else {
            ((View) mWebViewErrorContainer.getParent()).setVisibility(View.GONE);
        }

        //判断是否为离线资源，是隐藏关闭按钮
        if (SonicEngineV2.hasLocalResource(mUrl, IxriZaCore.getGameAppId())) {
            close.setVisibility(View.GONE);
        }
    }

    private void netErrorView() {
        // Posted, so it runs after onCreateActivity returns. The retry button is hidden, which
        // leaves close as the only action.
        mWebViewContainer.post(new Runnable() {
            @Override
            public void run() {
                close.setVisibility(View.VISIBLE);
                tvRetry.setVisibility(View.GONE);
                mWebViewErrorContainer.setVisibility(View.VISIBLE);
                mLoadStatusText.setText(R.string.sdk_hint_no_signal);
                hideLoading();
            }
        });
    }

    private void startRetry() {
        // Deletes the stored H5 files for mUrl, reloads the remote URL from loadHtml and resets
        // the flags so that the next onPageFinished judges the new load. The error panel stays
        // until that callback updates it.
        ExtensionsKt.tryCatch(() -> {
            ResourceManager.deleteH5Files(mUrl);
            mWebView.loadUrl(mRemoteUrl);
            isRemoteUrl = false;
            mErrorLoad = false;
            return null;
        }, null);

    }

    private void loadErrorView() {
        // Retry is offered only when isRemoteUrl is false, that is, when the failure was not an
        // http(s) main-frame request.
        tvRetry.setVisibility(isRemoteUrl ? View.GONE : View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        mWebViewErrorContainer.setVisibility(View.VISIBLE);
        mLoadStatusText.setText(R.string.sdk_web_page_load_error_info);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.header_close_btn) {
            finish();
        } else if (v.getId() == R.id.tvRetry) {
            startRetry();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mJsInterface != null) {
            try {
                mJsInterface.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                IxriZaLogger.logError("common", e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receives mUrl including any appended getSafeAreaTop parameter.
        H5UrlCleaner.clean(mUrl);
        if (mJsInterface != null) {
            mJsInterface.unbind();
        }
        if (mWebView != null) {
            // The WebView is detached from its parent and its clients are cleared before destroy,
            // so its callbacks no longer reach this activity.
            mWebView.removeAllViews();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
        }
    }

    @Override
    public void setTitle(int titleId) {
        mWebViewHeaderTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // page titles are not shown
    }

    @Override
    public void finish() {
        super.finish();
        if (withAni) {
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Sends one h5trace event per activity, and only when the server config enables tracing; if
     * tracing is off, initReported stays false and nothing is sent.
     */
    private void report(int result) {
        if (initReported) {
            return;
        }

        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        if (config != null && config.isH5TraceEnable()) {
            Map<String, Object> info = new HashMap<>(16);
            info.put("reporter", "sdk");
            // Prefers the WebView's current URL, which can differ from mUrl after loadHtml or
            // redirects.
            info.put("url", TextUtils.isEmpty(mWebView.getUrl()) ? mUrl : mWebView.getUrl());
            info.put("traceId", mTraceId);
            // The timestamps and result are flattened from H5TraceEntity into the same map.
            info.putAll(GsonUtil.parseToMap(new H5TraceEntity(webviewStartTime, webviewEndTime, nativeLoadingStartTime, nativeLoadingEndTime, result)));
            IxriZaLogger.logInfo("common", "h5trace", info, null);
            nativeLoadingStartTime = 0;
            initReported = true;
        }
    }

    private void reportLoadResourceError() {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        if (config != null && config.isH5TraceEnable() && !resourceErrorList.isEmpty()) {
            // The list is copied and then cleared, so each reported error is sent once.
            List<H5LoadResourceErrorEntity> entityList = new ArrayList<>(resourceErrorList);
            resourceErrorList.clear();
            Map content = new HashMap(3);
            content.put("type", "h5_resource_error");
            content.put("list", entityList);

            Map<String, Object> info = new HashMap<>(16);
            info.put("url", mUrl);
            info.put("traceId", mTraceId);
            info.put("reporter", "sdk");
            info.put("content", content);
            IxriZaLogger.logInfo("common", "h5trace", info, null);
        }
    }

    /**
     * The URL is decoded once first, so parameters inside an encoded URL are found too. A null or
     * empty URL changes nothing, and parse errors are only logged.
     */
    private void preParseUri() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        try {
            String url = URLDecoder.decode(mUrl, "UTF-8");
            Uri uri = Uri.parse(url);
            if (uri != null) {
                //get orientation
                String orientation = uri.getQueryParameter("orientation");
                // A forced orientation also turns off the transition animations.
                if (TextUtils.equals("portrait", orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    withAni = false;
                } else if (TextUtils.equals("landscape", orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    withAni = false;
                }
                //get bgColor
                String bgColor = uri.getQueryParameter("bgColor");
                if (!TextUtils.isEmpty(bgColor)) {
                    // Accepts 3, 6 or 8 hex digits without '#'. Three-digit shorthand is doubled,
                    // so "f0a" becomes "#ff00aa"; eight digits are read by Color.parseColor as
                    // alpha plus RGB. Other values are ignored.
                    Pattern p = Pattern.compile("^([a-fA-F0-9]{3}|[a-fA-F0-9]{6}|[a-fA-F0-9]{8})$");
                    Matcher m = p.matcher(bgColor);
                    if (m.matches()) {
                        if (bgColor.length() == 3){
                            bgColor = "" + bgColor.charAt(0) + bgColor.charAt(0)
                                    + bgColor.charAt(1) + bgColor.charAt(1)
                                    + bgColor.charAt(2) + bgColor.charAt(2);
                        }
                        this.bgColor = "#" + bgColor;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private boolean isSupportDeepLink(String url) {
        // Matches on prefix against DEEPLINK_SCHEME; an empty URL gives false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String scheme : DEEPLINK_SCHEME) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldHideHeader() {
        // An explicit fullscreen=true or fullscreen=false query parameter decides. Otherwise the
        // header is hidden when a configured H5 domain contains the URL's host. A decoding
        // failure, including a null mUrl, leaves the host null and the result false.
        String domain = null;
        try {
            String url = URLDecoder.decode(mUrl, "UTF-8");
            Uri uri = Uri.parse(url);
            if (uri != null) {
                domain = uri.getHost();
                //full-screen flag, e.g. ?fullscreen=true
                String fullScreen = uri.getQueryParameter("fullscreen");

                if ("true".equals(fullScreen)) {
                    return true;
                }

                if ("false".equals(fullScreen)) {
                    return false;
                }
            }
        } catch (Throwable e) {
            //don't care
        }

        List<String> h5Domain = getH5Domain();
        if (!TextUtils.isEmpty(domain)) {
            for (String dom : h5Domain) {
                // The test is dom.contains(domain), so a host that appears inside a configured
                // domain also matches; for example, host "a.com" matches "cdn.a.com".
                if (dom.contains(domain)) {
                    return true;
                }
            }
        }

        return false;
    }

}
