/*
 * Exposes a JavaScript bridge to a web page. It turns each page request into native work and
 * answers it through a callback function in the page. request() parses the JSON payload into a
 * JsRequestDataWrapper and hands it to a shared five-thread pool, where onReceiveJsRequest routes
 * it by method name to a private handler or to a delegate handler. Every handler fills the
 * wrapper's rspData and ends in response(), which serializes the wrapper and calls runJs through
 * PerformanceStats.observeOnMain(). Image picking keeps one pending request in instance fields
 * until onChooseFile answers it, whether the pick comes from a crop callback or from
 * onActivityResult with request code 8888.
 */
package com.ixriza.sdk.social.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixriza.sdk.callback.account.OnCheckUserDeletionListener;
import com.ixriza.sdk.callback.account.OnGetUserVerifyTypeListener;
import com.ixriza.sdk.callback.share.ShareCallback;
import com.ixriza.sdk.callback.social.game.GameActionCallback;
import com.ixriza.sdk.callback.social.game.GameSupportAction;
import com.ixriza.sdk.component.advert.admob.DecodeUtil;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.BitmapUtil;
import com.ixriza.sdk.component.util.DeviceUtil;
import com.ixriza.sdk.component.util.ExtensionsKt;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.IxriZaPermission;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.provider.ShareProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.DecryptUtil;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.OmtSimpleCache;
import com.ixriza.sdk.core.util.ThreadPool;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.media.MediaManager;
import com.ixriza.sdk.media.callback.OnPictureSelectCallback;
import com.ixriza.sdk.service.provider.NetDiagProviderService;
import com.ixriza.sdk.social.R;
import com.ixriza.sdk.social.faq.FAQManager;
import com.ixriza.sdk.social.game.GameCallbackManager;
import com.ixriza.sdk.social.handler.IMHandler;
import com.ixriza.sdk.social.handler.MultiImageHandler;
import com.ixriza.sdk.social.handler.PermissionHandler;
import com.ixriza.sdk.social.handler.ReportHandler;
import com.ixriza.sdk.social.util.Base64ImageUtil;
import com.ixriza.sdk.social.util.DeviceInfoCollector;
import com.ixriza.sdk.social.util.EncodeUtil;
import com.ixriza.sdk.social.util.ImageDownloader;
import com.ixriza.sdk.social.util.LinkUtil;
import com.ixriza.sdk.social.util.MediaScanUtil;
import com.ixriza.sdk.social.util.PerformanceStats;
import com.ixriza.sdk.social.util.UriPathUtil;
import com.ixriza.sdk.social.web.model.ChooseWrapper;
import com.ixriza.sdk.social.web.model.EncryptWrapper;
import com.ixriza.sdk.social.web.model.ImageWrapper;
import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;
import com.ixriza.sdk.social.web.model.LinkWrapper;
import com.ixriza.sdk.social.web.model.LocalStorageWrapper;
import com.ixriza.sdk.social.web.model.PackageWrapper;
import com.ixriza.sdk.social.web.model.PermissionWrapper;
import com.ixriza.sdk.social.web.model.ShareWrapper;
import com.ixriza.sdk.social.web.model.UploadWrapper;
import com.ixriza.sdk.social.web.upload.WebUploadFileUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class SocialJsInterface extends JsInterface {

    /**
     * Cached app key, static and so shared by every instance. getConfig fills it the first time it
     * finds it empty, and keeps retrying on later calls while the lookup keeps returning an empty
     * string.
     */
    private static String APPKEY = "";
    /**
     * One IM handler per bridge instance, reused for all four IM methods. Its JsResponseHandler
     * wraps this instance so that IM replies go back through the same page.
     */
    private IMHandler imHandler = new IMHandler(new JsResponseHandler(this));
    /**
     * Pool shared by all instances, so requests from several pages compete for the same five
     * threads. Handlers therefore run off the calling thread and may run concurrently with each
     * other.
     */
    private static ExecutorService mExecutorService = ThreadPool.newFixedThreadPool("SocialJsInterface",5);
    /**
     * Request waiting for an image pick. It is set by chooseImage and cleared by clearChoose once
     * onChooseFile answers or the pick fails.
     */
    private JsRequestDataWrapper mChooseJsRequestDataWrapper;
    private ChooseWrapper mChooseWrapper;
    /**
     * Reported back to the page as "isPreload" by getNativeInfo. Only the boolean constructor sets
     * it.
     */
    private boolean is_preload = false;
    /**
     * Permission handler that serves "setPermission". It is kept for the life of this instance,
     * like imHandler.
     */
    private PermissionHandler permissionHandler = new PermissionHandler(new JsResponseHandler(this));
    /**
     * Trace id handed to each ReportHandler. It stays null unless the String constructor was used.
     */
    private String mTraceId;

    public SocialJsInterface() {

    }

    /**
     * The constructors are alternatives: using this one leaves mTraceId null, and using the String
     * one leaves is_preload false.
     */
    public SocialJsInterface(boolean preload) {
        is_preload = preload;
    }

    public SocialJsInterface(String mTraceId) {
        this.mTraceId = mTraceId;
    }

    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    /**
     * Returns the fixed name "social" for this interface.
     */
    @Override
    public String getJsInterfaceName() {
        return "social";
    }

    //在线程池中处理Js发来的请求
    @JavascriptInterface
    public void request(final String jsFunctionName, final String jsRequestDataJson) {
        // Requests with no method name, or with a payload that JsRequestDataWrapper cannot parse,
        // are dropped without any reply. No wrapper exists to answer them.
        if (TextUtils.isEmpty(jsFunctionName)) {
            return;
        }
        final JsRequestDataWrapper jsRequestDataWrapper = JsRequestDataWrapper.fromJson(jsRequestDataJson);
        if (jsRequestDataWrapper == null) {
            return;
        }
        // If the executor rejects the task, the throwable is logged and the page gets no reply for
        // this call.
        try {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    onReceiveJsRequest(jsFunctionName, jsRequestDataWrapper);
                }
            });
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Runs on a pool thread. Each case either answers through response() or hands the wrapper to a
     * handler that answers through its own JsResponseHandler. Names that match no case get
     * {"error":"interface not exist"}. Several names are aliases: getGameInfos, getSysSettings and
     * getGameSettings all end in getServerConfig.
     */
    public void onReceiveJsRequest(String method, JsRequestDataWrapper wrapper) {
        switch (method) {
            case "log":
                logWebview(wrapper);
                break;

            case "getNativeInfo":
                getNativeInfo(wrapper);
                break;

            case "getServerConfig":
                getServerConfig(wrapper);
                break;

            case "getGameSettings":
                getGameSettings(wrapper);
                break;

            case "getGamePlayer":
                getGamePlayer(wrapper);
                break;

            case "getUser":
                getUser(wrapper);
                break;

            case "getSysSettings":
                getSysSettings(wrapper);
                break;

            case "getDevice":
                getDevice(wrapper);
                break;

            case "openExternalLink":
                openExtLink(wrapper);
                break;

            case "openGooglePlayLink":
                openGooglePlayLink(wrapper);
                break;

            case "openLink":
                openLink(wrapper);
                break;

            case "openGameMall":
                openGameMall(wrapper);
                break;

            case "openEventCenter":
                openGameEventCenter(wrapper);
                break;

            case "chooseImage":
                chooseImage(wrapper);
                break;

            case "saveImage":
                saveImage(wrapper);
                break;

            case "uploadImage":
                uploadImage(wrapper);
                break;

            case "isPackageInstalled":
                isPackageInstalled(wrapper);
                break;

            case "requestPermission":
                requestPermission(wrapper);
                break;

            case "requestSDCardPermission":
                requestSDCardPermission(wrapper);
                break;

            case "requestSendPhotoPermission":
                requestSendPhotoPermission(wrapper);
                break;

            case "requestSharePhotoPermission":
                requestSharePhotoPermission(wrapper);
                break;

            case "localStorageSetItem":
                setLocalStorageItem(wrapper);
                break;

            case "localStorageGetItem":
                getLocalStorageItem(wrapper);
                break;

            case "localStorageRemoveItem":
                removeLocalStorageItem(wrapper);
                break;

            case "getConfig":
                getConfig(wrapper);
                break;

            case "aesEncrypt":
                aesEncrypt(wrapper);
                break;

            case "aesDecrypt":
                aesDecrypt(wrapper);
                break;

            case "getUserVerifyType":
                getUserVerifyType(wrapper);
                break;

            case "checkUserDeletion":
                checkUserDeletion(wrapper);
                break;
            case "isShowAid":
                isShowAid(wrapper);
                break;

            case "share":
                share(wrapper);
                break;

            case "getGameInfos":
                getGameInfos(wrapper);
                break;

            case "closePage":
                closePage(wrapper);
                break;

            case "chooseMultiImages":
            case "uploadMultiImages":
                // A new MultiImageHandler is built for every call, unlike the shared imHandler and
                // permissionHandler. No state carries from one multi-image call to the next.
                new MultiImageHandler(new JsResponseHandler(this)).doRequest(method, wrapper);
                break;

            case "openIMSingleConversation":
            case "openIMAllConversations":
            case "setUpIMConnectServer":
            case "closeIMConnectServer":
                imHandler.doRequest(method, wrapper);
                break;

            case "setPermission":
                LogUtil.e("setpermission");
                permissionHandler.doRequest(method,wrapper);
                break;

            case "isNetDiagSupported":
                isNetworkDiagnoseSupported(wrapper);
                break;

            case "startNetworkDiagnose":
                startManualDetection(wrapper);
                break;

            case "reportError":
            case "reportKafkaEvent":
            case "reportInfo":
                // A ReportHandler is built per call and carries this instance's trace id, which is
                // null when that constructor was not used.
                new ReportHandler(new JsResponseHandler(this),mTraceId).doRequest(method,wrapper);
                break;
            default:
                responseErrorInfo(wrapper);
                break;

        }
    }

    /**
     * Triggers the game's event-center action, which closes the page, and then still replies with
     * an empty map.
     */
    private void openGameEventCenter(JsRequestDataWrapper wrapper) {
        this.doGameAction(GameSupportAction.OpenEventCenter);
        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    private void openGameMall(JsRequestDataWrapper wrapper) {
        this.doGameAction(GameSupportAction.OpenGameMall);
        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    /**
     * The callback is checked before posting and checked again inside, because it may be cleared
     * before the posted work runs. The activity is finished with GAME_ACTION_RESULT_CODE whether
     * or not a callback exists.
     */
    private void doGameAction(final GameSupportAction action) {
        if (GameCallbackManager.getInstance().getGameActionCallBack() != null) {
            PerformanceStats.observeOnMain().subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    GameActionCallback gameActionCallBack = GameCallbackManager.getInstance().getGameActionCallBack();
                    if (gameActionCallBack != null) {
                        gameActionCallBack.action(action);
                    }
                }
            });
        }
        if (mActivity != null) {
            mActivity.setResult(SocialWebViewActivity.GAME_ACTION_RESULT_CODE);
            mActivity.finish();
        }
    }

    /**
     * The answer is false when the params do not parse, when the package name is empty or when no
     * activity is bound. The error string is always empty, so the page cannot tell these cases
     * from "not installed".
     */
    private void isPackageInstalled(JsRequestDataWrapper wrapper) {
        PackageWrapper packageWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), PackageWrapper.class);
        boolean isInstalled = false;
        if (packageWrapper != null &&
                !TextUtils.isEmpty(packageWrapper.getPackageName()) &&
                mActivity != null) {
            //在这里判断APP是否被安装了
            isInstalled = AppUtil.isPackageInstalled(mActivity, packageWrapper.getPackageName());
        }
        responseBooleanResult(wrapper, isInstalled, "");
    }

    //获取Native信息，这里加入了一个isPreLoad的参数
    private void getNativeInfo(JsRequestDataWrapper wrapper) {
        // Only one field is reported: {"isPreload": true|false}, taken from the constructor flag.
        Map<String, Object> rspData = new HashMap<>();
        rspData.put("isPreload", is_preload);
        wrapper.setRspData(rspData);
        response(wrapper);
    }

    //是否显示
    private void isShowAid(JsRequestDataWrapper wrapper) {
        // The reply is {"isShowAid": value}, built by the keyed response helper.
        response(wrapper, "isShowAid", FAQManager.getInstance().IsShowAid());
    }

    /**
     * Answers {"result": true} only when an SDK config exists and lists the
     * "network-analytics-ali" dependency. Any exception becomes the "interface not exist" error
     * reply.
     */
    private void isNetworkDiagnoseSupported(JsRequestDataWrapper wrapper) {
        try {
            response(wrapper, "result", SDKConfigManager.getSDKConfig() != null
                    && SDKConfigManager.getSDKConfig().hasIxrizaDependency("network-analytics-ali"));
        } catch (Exception e) {
            responseErrorInfo(wrapper);
        }
    }

    /**
     * Replies with an empty map even when no NetDiagProviderService is registered or no activity
     * is bound. In those cases nothing starts, but the page still gets a normal answer.
     */
    private void startManualDetection(JsRequestDataWrapper wrapper) {
        try {
            NetDiagProviderService service = RouterHelper.create(NetDiagProviderService.class);
            if (service != null && mActivity != null) {
                service.startNetworkDiagnose(mActivity);
            }
            wrapper.setRspData(new HashMap<String, Object>());
            response(wrapper);
        } catch (Exception e) {
            responseErrorInfo(wrapper);
        }
    }

    /**
     * Shows the page's log text in a dialog, but only outside release HTTP mode. In release mode
     * it returns at once, and the page never gets a reply for "log".
     */
    private void logWebview(final JsRequestDataWrapper wrapper) {
        if (IxriZaCore.isHttpEnvironmentReleaseMode() || wrapper == null) {
            return;
        }
        final String logContent = wrapper.getParams();
        PerformanceStats.observeOnMain().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(mActivity == null){
                    return ;
                }
                // The dialog needs an activity context, so the posted work does nothing once the
                // activity is gone. The empty-string concatenation turns a null log into the text
                // "null".
                new AlertDialog.Builder(mActivity)
                        .setTitle("Webview调试")
                        .setMessage("" + logContent)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        })
                        .create()
                        .show();
            }
        }, new Consumer<Throwable>() {
            // Errors from the posted dialog work are swallowed, so a failed dialog leaves no
            // trace.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    //把SDK、应用和设备的配置信息返回给Js
    private void getConfig(JsRequestDataWrapper wrapper) {
        // Collects SDK, app and device facts into one flat map for the page. Keys appear only when
        // the code below reaches them.
        Map<String, Object> config = new HashMap<>();
        config.put("clientVersion", IxriZaCore.getSdkVersion());
        // The identifier keys are added only outside the China V2 mode, or inside it once terms
        // are granted. If the identifier calls throw, tryCatch swallows the error and the
        // remaining keys are still filled.
        ExtensionsKt.tryCatch(() -> {
            if (!IxriZaCore.isChinaV2() || IxriZaCore.isTermsGranted()) {
                config.put("originalId", IxriZaIdentifierV2.getInstance().getSdId());
                config.put("deviceId", IxriZaIdentifierV2.getInstance().getDeviceId());
                config.put("sdid", IxriZaIdentifierV2.getInstance().getSdId());
            }
            return null;
        }, null);
        config.put("gameVersion", IxriZaCore.getGameVersion());
        config.put("appVersion", IxriZaCore.getAppVersion());
        config.put("appId", IxriZaCore.getGameAppId());
        // The first call with an empty cache fills the static APPKEY, so later instances reuse it
        // without going back to IxriZaDaemonUtil.
        if (TextUtils.isEmpty(APPKEY)) {
            APPKEY = IxriZaDaemonUtil.getOriginAppKey();
        }
        config.put("appKey", APPKEY);
        config.put("platform", DeviceUtil.getOS());
        config.put("deviceLang", DeviceUtil.getDeviceLanguage());
        config.put("appLang", IxriZaCore.getGameLanguageStr());
        config.put("appName", AppUtil.getAppName(IxriZaCore.getApplicationContext()));
        config.put("packageName", IxriZaCore.getApplicationContext().getPackageName());
        config.put("channel", IxriZaCore.getGameChannel());
        // The value is sent as a string, "1" or "0", not as a boolean.
        config.put("rstatus", IxriZaCore.isGRvw() ? "1" : "0");
        wrapper.setRspData(config);
        response(wrapper);
    }

    /**
     * Decrypts the page's encryedString using a key and IV read from string resources. Both are
     * converted with String.getBytes(), which uses the platform default charset. A params string
     * that fails to parse answers {"result":false,"error":"decrypt params error"}.
     */
    private void aesDecrypt(JsRequestDataWrapper wrapper) {
        EncryptWrapper orignalWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), EncryptWrapper.class);
        if (orignalWrapper == null) {
            responseBooleanResult(wrapper, false, "decrypt params error");
            return;
        }
        Map<String, Object> result = new HashMap<>();
        String key = IxriZaCore.getApplication().getString(R.string.aes_key);
        String iv = IxriZaCore.getApplication().getString(R.string.aes_iv);
        // The decrypted bytes are turned into text by DecodeUtil before being returned under
        // "orignalString".
        result.put("orignalString", DecodeUtil.decodeToString(
                DecryptUtil.aesDecrypt(orignalWrapper.getEncryedString(), key.getBytes(), iv.getBytes())));
        wrapper.setRspData(result);
        response(wrapper);
    }

    /**
     * Mirror of aesDecrypt, using the same resource key and IV. The ciphertext produced by
     * DecryptUtil is returned under "encryedString".
     */
    private void aesEncrypt(JsRequestDataWrapper wrapper) {
        EncryptWrapper orignalWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), EncryptWrapper.class);
        if (orignalWrapper == null) {
            responseBooleanResult(wrapper, false, "encrypt params error");
            return;
        }
        Map<String, Object> result = new HashMap<>();
        String key = IxriZaCore.getApplication().getString(R.string.aes_key);
        String iv = IxriZaCore.getApplication().getString(R.string.aes_iv);
        result.put("encryedString", DecryptUtil.aesEncrypt(orignalWrapper.getOrignalString(), key.getBytes(), iv.getBytes()));
        wrapper.setRspData(result);
        response(wrapper);
    }

    /**
     * The activity is finished first, and the empty reply is still sent afterwards as long as
     * hasBind() holds.
     */
    private void closePage(JsRequestDataWrapper wrapper) {
        if (mActivity != null) {
            mActivity.finish();
        }
        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    /**
     * On a parse failure this already answers the page with {"result":false,"error":"permission
     * params error"}. Callers only need to return when they get null.
     */
    private PermissionWrapper getPermissionWrapper(JsRequestDataWrapper wrapper) {
        PermissionWrapper permissionWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), PermissionWrapper.class);
        if (permissionWrapper == null) {
            responseBooleanResult(wrapper, false, "permission params error");
            return null;
        }
        return permissionWrapper;
    }

    /**
     * Builds the common reply shape {"result": bool, "error": message}. Successes pass an empty
     * string as the message. A null wrapper is ignored.
     */
    private void responseBooleanResult(JsRequestDataWrapper wrapper, boolean result, String errorMsg) {
        if (wrapper == null) {
            return;
        }
        Map<String, Object> rspData = new HashMap<>();
        rspData.put("result", result);
        rspData.put("error", errorMsg);
        wrapper.setRspData(rspData);
        response(wrapper);
    }

    /**
     * Used both for unknown method names and for exceptions in the network-diagnose handlers.
     * Either way the page sees the same "interface not exist" message.
     */
    private void responseErrorInfo(JsRequestDataWrapper wrapper) {
        Map<String, Object> rspData = new HashMap<>();
        rspData.put("error", "interface not exist");
        wrapper.setRspData(rspData);
        response(wrapper);
    }

    //这里实际上就是返回给了一个成功或者失败
    private void requestSharePhotoPermission(JsRequestDataWrapper wrapper) {
        // When no activity is bound, nothing is requested and no reply is sent.
        if (mActivity != null) {
            IxriZaPermission.requestSharePhotoPermission(mActivity, new SPermissionListener(wrapper));
        }
    }

    //这里是用户权限的申请，就直接按照相关的结果返回给了Js的
    private void requestSendPhotoPermission(JsRequestDataWrapper wrapper) {
        if (mActivity != null) {
            IxriZaPermission.requestPhotoPermission(mActivity, new SPermissionListener(wrapper));
        }
    }

    /**
     * Each permission request gets its own listener holding its own wrapper, so a grant or denial
     * answers the call that asked for it. onDenied does not report which permissions were refused.
     */
    public class SPermissionListener implements OnPermissionResultListener {

        private JsRequestDataWrapper mJsRequestDataWrapper;

        private SPermissionListener(JsRequestDataWrapper wrapper) {
            mJsRequestDataWrapper = wrapper;
        }

        @Override
        public void onGranted() {
            responseBooleanResult(mJsRequestDataWrapper, true, "");
        }

        @Override
        public void onDenied(List<String> denyList) {
            responseBooleanResult(mJsRequestDataWrapper, false, "permission denied");
        }
    }

    /**
     * The parse failure is answered inside getPermissionWrapper. A missing activity returns with
     * no reply.
     */
    private void requestSDCardPermission(JsRequestDataWrapper wrapper) {
        PermissionWrapper permissionWrapper = getPermissionWrapper(wrapper);
        if (permissionWrapper == null) {
            return;
        }
        if (null == mActivity){
            return;
        }
        IxriZaPermission.requestSDCardPermission(mActivity, permissionWrapper.getRequestMsg(), permissionWrapper.getDeniedMsg(), new SPermissionListener(wrapper));
    }

    //这里又是和权限有关，这里也是直接申请，，并且有结果返回给Js的
    private void requestPermission(JsRequestDataWrapper wrapper) {
        // The checks run in a fixed order: parse, then an empty permission list (answered with
        // "permission empty"), then the activity check. Only the activity check returns without
        // replying.
        PermissionWrapper permissionWrapper = getPermissionWrapper(wrapper);
        if (permissionWrapper == null) {
            return;
        }
        if (permissionWrapper.isPermissionsEmpty()) {
            responseBooleanResult(wrapper, false, "permission empty");
            return;
        }
        if (null == mActivity){
            return;
        }

        IxriZaPermission.requestPermission(mActivity, permissionWrapper.getRequestMsg(), permissionWrapper.getDeniedMsg(), new SPermissionListener(wrapper), permissionWrapper.getPermissions());
    }

    /**
     * A missing or unparsable params string becomes an empty map. AccountProvider then answers
     * asynchronously, and its rspData is forwarded to the page unchanged. mActivity is passed even
     * when it is null.
     */
    private void getUserVerifyType(final JsRequestDataWrapper wrapper) {
        Map<String, Object> params = GsonUtil.parseToMapWithTypeToken(wrapper.getParams());
        if (params == null) {
            params = new HashMap<>();
        }
        AccountProvider.getUserVerifyType(mActivity, params, new OnGetUserVerifyTypeListener() {
            @Override
            public void onGetUserVerifyType(Map<String, Object> rspData) {
                wrapper.setRspData(rspData);
                response(wrapper);
            }
        });
    }

    /**
     * Same pattern as getUserVerifyType. Empty params become an empty map, and the map from the
     * provider callback becomes the reply.
     */
    private void checkUserDeletion(final JsRequestDataWrapper wrapper) {
        Map<String, Object> params = GsonUtil.parseToMapWithTypeToken(wrapper.getParams());
        if (params == null) {
            params = new HashMap<>();
        }
        AccountProvider.checkUserDeletion(mActivity, params, new OnCheckUserDeletionListener() {
            @Override
            public void onCheckUserDeletion(Map<String, Object> rspData) {
                wrapper.setRspData(rspData);
                response(wrapper);
            }
        });
    }

    /**
     * The link is handed to LinkUtil.openExternalLink, and the reply is an empty map. A missing or
     * empty link returns without any reply.
     */
    private void openExtLink(JsRequestDataWrapper wrapper) {
        LinkWrapper linkWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), LinkWrapper.class);
        if (linkWrapper == null || TextUtils.isEmpty(linkWrapper.getLink())) {
            return;
        }

        LinkUtil.openExternalLink(linkWrapper.getLink());

        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    /**
     * Empty params are rejected before parsing. If the link is valid but no activity is bound,
     * nothing opens, yet the empty reply is still sent.
     */
    private void openGooglePlayLink(JsRequestDataWrapper wrapper) {
        if (wrapper == null || TextUtils.isEmpty(wrapper.getParams())) {
            return;
        }
        LinkWrapper linkWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), LinkWrapper.class);
        if (linkWrapper == null || TextUtils.isEmpty(linkWrapper.getLink())) {
            return;
        }
        if (mActivity != null) {
            AppUtil.goToGooglePlayByLink(mActivity, linkWrapper.getLink());
        }
        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    private void saveImage(final JsRequestDataWrapper wrapper) {
        ImageWrapper imageWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), ImageWrapper.class);
        if (imageWrapper == null || TextUtils.isEmpty(imageWrapper.getUri())) {
            responseBooleanResult(wrapper, false, "save image params error");
            return;
        }
        Context context = IxriZaCore.getApplicationContext();
        String url = imageWrapper.getUri();
        if (url.toLowerCase().startsWith(HTTP) || url.toLowerCase().startsWith(HTTPS)) {
            downImage(context, url, wrapper);
        } else {
            if (isAndroidQ) {
                base64StringToImageForQ(context,url,wrapper);
            } else {
                base64StringToImage(context,url,wrapper);
            }
        }
    }

    /**
     * This field is evaluated once per instance, at construction. It picks between the file-path
     * and content-Uri ways of saving and resolving images.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Downloads into the default save directory, naming the file with the current time in
     * milliseconds. The reply carries the path map plus "result": true. A media scan runs only
     * below Android Q, where the file was written by path.
     */
    public void downImage(final Context context,String url, JsRequestDataWrapper wrapper) {
        String directory = WebConstants.DEFAULT_SAVE_IMAGE_DIR;
        String fileName = System.currentTimeMillis() + "";
        ImageDownloader.download(context,url, directory, fileName).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The downloader's success value is used as a file path. A path that does not
                // exist is reported as a download failure, just like an error from the observable.
                if (new File(s).exists()) {
                    Map<String, Object> rspData = getImagePathMap(s);
                    if (rspData == null) {
                        responseBooleanResult(wrapper, false, "get image path failed");
                        return;
                    }
                    rspData.put("result", true);
                    wrapper.setRspData(rspData);
                    response(wrapper);
                    if (!isAndroidQ) {
                        MediaScanUtil.scanFile(context, s);
                    }
                } else {
                    responseBooleanResult(wrapper, false, "download image failed");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                responseBooleanResult(wrapper, false, "download image failed");
            }
        });
    }

    /**
     * Pre-Q path. The base64 text is written to a timestamp-named file in the default directory,
     * the path map is returned, and only then is the file scanned so galleries can see it. Any
     * exception is logged and reported as "base64String to image error".
     */
    public void base64StringToImage(Context context, String imageBase64String, JsRequestDataWrapper wrapper) {
        try {
            String directory = WebConstants.DEFAULT_SAVE_IMAGE_DIR;
            File file = Base64ImageUtil.saveToFile(imageBase64String, directory, System.currentTimeMillis() + "");
            if (file == null) {
                responseBooleanResult(wrapper, false, "base64String to image error");
                return;
            }
            String path = file.getAbsolutePath();
            Map<String, Object> rspData = getImagePathMap(path);
            if (rspData == null) {
                responseBooleanResult(wrapper, false, "get image path failed");
                return;
            }
            rspData.put("result", true);
            wrapper.setRspData(rspData);
            response(wrapper);
            MediaScanUtil.scanFile(context, path);
        } catch (Exception ex) {
            LogUtil.e(Log.getStackTraceString(ex));
            responseBooleanResult(wrapper, false, "base64String to image error");
        }
    }

    /**
     * Q and later. The image is saved through a content Uri, and the reply uses uri.getPath()
     * instead of a file path. No media scan follows.
     */
    public void base64StringToImageForQ(Context context, String imageBase64String, JsRequestDataWrapper wrapper) {
        try {
            String fileName = System.currentTimeMillis() + "";
            Uri uri = Base64ImageUtil.saveToUri(context, imageBase64String, fileName);
            if (uri == null) {
                responseBooleanResult(wrapper, false, "base64String to image error");
                return;
            }
            Map<String, Object> rspData = getImagePathMap(uri.getPath());
            if (rspData == null) {
                responseBooleanResult(wrapper, false, "get image path failed");
                return;
            }
            rspData.put("result", true);
            wrapper.setRspData(rspData);
            response(wrapper);
        } catch (Exception ex) {
            LogUtil.e(Log.getStackTraceString(ex));
            responseBooleanResult(wrapper, false, "base64String to image error");
        }
    }

    /**
     * Requires both an upload url and a local path; otherwise it answers "upload image params
     * error". The image is re-encoded by BitmapUtil before the upload, and the server's response
     * body is parsed into "data".
     */
    private void uploadImage(final JsRequestDataWrapper wrapper) {
        final UploadWrapper uploadWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), UploadWrapper.class);
        if (uploadWrapper == null || TextUtils.isEmpty(uploadWrapper.getUrl())
                || TextUtils.isEmpty(uploadWrapper.getPath())) {
            responseBooleanResult(wrapper, false, "upload image params error");
            return;
        }

        int width = uploadWrapper.getWidth();
        int height = uploadWrapper.getHeight();
        // If either dimension is 0, both fall back to 1280. For example, width 800 with height 0
        // becomes 1280 by 1280, not 800 by 1280.
        if (width == 0 || height == 0) {
            width = 1280;
            height = 1280;
        }
        // 300 * 1024 = 307200 is passed as the last size argument. A null result means the bitmap
        // could not be produced, and nothing is uploaded.
        final byte[] bytes = BitmapUtil.getBytes(uploadWrapper.getPath(), width, height, 300 * 1024);
        if (bytes == null) {
            responseBooleanResult(wrapper, false, "bitmap optimize failed");
            return;
        }
        SdkHttpResultObserver observer = new SdkHttpResultObserver() {
            @Override
            public void onSuccess(String s) throws Exception {
                Map<String, Object> rspData = new HashMap<>();
                rspData.put("result", true);
                rspData.put("data", GsonUtil.parseToMap(s));
                wrapper.setRspData(rspData);
                response(wrapper);
            }

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                responseBooleanResult(wrapper, false, "upload image failed");
            }
        };
        // The upload observable is built lazily inside generateObservable. The bytes and wrapper
        // are captured as finals, so they stay fixed for the whole request.
        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return WebUploadFileUtil.uploadFile(uploadWrapper.getUrl(), uploadWrapper.getParams(), bytes);
            }
        }, observer);
    }

    /**
     * Shares a link to the platform chosen by the numeric "type". A missing wrapper, an empty url,
     * or a type with no platform name returns without a reply. Type 4 (COPYLINK) maps to null, so
     * it takes that silent path.
     */
    private void share(final JsRequestDataWrapper wrapper) {
        ShareWrapper shareWrapper = GsonUtil.fromJsonStr(wrapper.getParams(), ShareWrapper.class);
        if (null == shareWrapper) {
            return;
        }
        if (TextUtils.isEmpty(shareWrapper.getUrl())) {
            return;
        }
        final ShareWrapper finalShareWrapper = shareWrapper;

        final String platform = getSharePlatform(shareWrapper.getType());
        if (null == platform) {
            LogUtil.d("IxriZaShare:SharePlatform could not be null!");
            return;
        }
        PerformanceStats.observeOnMain().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (null == mActivity) {
                    return;
                }
                // A single callback turns every share outcome into a boolean reply and a toast. An
                // unknown result sends nothing.
                ShareCallback callback = new ShareCallback() {
                    @Override
                    public void onShareSuccess() {
                        responseBooleanResult(wrapper, true, "");
                        if (null == mActivity) {
                            return;
                        }
                        ToastUtil.showToastShort(mActivity,R.string.sdk_share_success_message);
                    }

                    @Override
                    public void onShareFailed(int errorCode, String errorMsg) {
                        responseBooleanResult(wrapper, false, errorMsg);
                        if (null == mActivity) {
                            return;
                        }
                        // Error code 3 still gets the false reply but skips the failure toast.
                        if (errorCode == 3) {
                            return;
                        }
                        ToastUtil.showToastShort(mActivity,R.string.sdk_share_failure_message);
                    }

                    @Override
                    public void onShareCancel() {
                        responseBooleanResult(wrapper, false, "share cancelled");
                    }

                    @Override
                    public void onShareUnknownResult() {

                    }
                };
                ShareProvider.share(mActivity, platform, finalShareWrapper.toShareInfo(), callback);
            }
        });
    }

    /**
     * Alias that returns the same server-config map as getServerConfig.
     */
    private void getGameInfos(JsRequestDataWrapper wrapper) {
        getServerConfig(wrapper);
    }

    /**
     * Only one pick can be pending: a second chooseImage before the first finishes replaces the
     * stored wrapper. The first request is then never answered. A crop result is wrapped in an
     * Intent so it follows the same path as onActivityResult.
     */
    private void chooseImage(JsRequestDataWrapper wrapper) {
        mChooseJsRequestDataWrapper = wrapper;
        mChooseWrapper = new ChooseWrapper();
        mChooseWrapper.setType("image/*");
        MediaManager.pickImage(getActivity(), new OnPictureSelectCallback() {
            @Override
            public void OnCropSuccess(Uri uri) {
                onChooseFile(new Intent().setData(uri));
            }

            @Override
            public void onMultiSelected(List<String> uriList) {

            }

            @Override
            public void onError(int stage) {
                // A failed pick clears the pending state without replying to the page.
                clearChoose();
            }
        });
    }

    /**
     * Stores the pending request state like chooseImage but opens no picker.
     */
    private void chooseImages(JsRequestDataWrapper wrapper) {
        mChooseJsRequestDataWrapper = wrapper;
        mChooseWrapper = new ChooseWrapper();
        mChooseWrapper.setType("image/*");
    }


    private void openChooseCategory(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(type) ? "*/*" : type);
        if (null == mActivity) {
            return;
        }

        mActivity.startActivityForResult(intent, 8888);
    }

    /**
     * Every result is first passed to ShareProvider, even cancelled ones, so share flows see all
     * of them. A resultCode of 0 (Activity.RESULT_CANCELED) then stops the rest. Only request code
     * 8888 is routed to onChooseFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            ShareProvider.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 0) {
                return;
            }
            switch (requestCode) {
                case 8888:
                    onChooseFile(data);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            IxriZaLogger.logError("common", ex);
        }
    }

    /**
     * Numeric share types sent by the page in ShareWrapper's type field. getSharePlatform maps
     * them to provider platform names.
     */
    public static final int TWITTER = 2;
    public static final int FACEBOOK = 1;
    public static final int COPYLINK = 4;
    public static final int WECHATFRIENDS = 5;
    public static final int WECHATCIRCLES = 6;
    public static final int WHATSAPP = 3;
    public static final int INSTAGRAM = 7;

    /**
     * Maps a share type id to a platform string, for example 5 to "wxsession" and 6 to
     * "wxtimeline". COPYLINK (4) and any unlisted id return null, and share() treats null as "do
     * nothing".
     */
    public static String getSharePlatform(final int sharePlatformId) {
        String sharePlatformName = null;
        switch (sharePlatformId) {
            case FACEBOOK:
                sharePlatformName = "facebook";
                break;
            case WHATSAPP:
                sharePlatformName = "whatsapp";
                break;
            case TWITTER:
                sharePlatformName = "twitter";
                break;
            case INSTAGRAM:
                sharePlatformName = "instagram";
                break;
            case WECHATFRIENDS:
                sharePlatformName = "wxsession";
                break;
            case WECHATCIRCLES:
                sharePlatformName = "wxtimeline";
                break;
            case COPYLINK:
                break;
        }
        return sharePlatformName;
    }

    /**
     * Alias for getServerConfig.
     */
    private void getSysSettings(JsRequestDataWrapper wrapper) {
        getServerConfig(wrapper);
    }

    /**
     * Alias for getServerConfig.
     */
    private void getGameSettings(JsRequestDataWrapper wrapper) {
        getServerConfig(wrapper);
    }

    /**
     * The cached server-config JSON string is escaped with GsonUtil.escape and then parsed into a
     * map. That map becomes the whole reply.
     */
    private void getServerConfig(JsRequestDataWrapper wrapper) {
        wrapper.setRspData(GsonUtil.parseToMap(
                GsonUtil.escape(
                        ServerConfigManager.getInstance().getServerConfigJsonStr())));
        response(wrapper);
    }

    /**
     * The reply holds userId, sessionId and the login account info. How "info" is sent depends on
     * the wrapper's encode flag: it is either the map itself or its JSON string passed through
     * EncodeUtil.
     */
    private void getUser(JsRequestDataWrapper wrapper) {
        Map<String, Object> rspData = new HashMap<>();
        rspData.put("userId", AccountProvider.getUserId());
        rspData.put("sessionId", AccountProvider.getSessionId());
        Map<String, Object> loginAccountInfoMap = AccountProvider.getLoginAccountInfoMap();
        if (wrapper.isEncode()) {
            rspData.put("info", loginAccountInfoMap);
        } else {
            rspData.put("info", EncodeUtil.encode(EncodeUtil.prepare(GsonUtil.toJsonStr(loginAccountInfoMap))));
        }
        wrapper.setRspData(rspData);
        response(wrapper);
    }

    /**
     * The encode flag governs only playerName. The ids are always sent as they are, and "ext" is
     * the player extension string escaped and parsed into a map.
     */
    private void getGamePlayer(JsRequestDataWrapper wrapper) {
        Map<String, Object> rspData = new HashMap<>();
        if (wrapper.isEncode()) {
            rspData.put("playerName", IxriZaCore.getGamePlayerName());
        } else {
            rspData.put("playerName", EncodeUtil.encode(EncodeUtil.prepare(IxriZaCore.getGamePlayerName())));
        }
        rspData.put("playerId", IxriZaCore.getGamePlayerId());
        rspData.put("serverId", IxriZaCore.getGameServerId());
        rspData.put("zoneId", IxriZaCore.getZoneId());
        rspData.put("ext", GsonUtil.parseToMap(GsonUtil.escape(IxriZaCore.getGamePlayerExtension())));
        wrapper.setRspData(rspData);
        response(wrapper);
    }

    /**
     * The activity is preferred as context, with the application context as fallback. Each
     * top-level key of the collected JSON is copied into the reply. If collection throws partway,
     * the keys copied so far are still sent.
     */
    private void getDevice(JsRequestDataWrapper wrapper) {
        Map<String, Object> rspData = new HashMap<>();
        try {
            Context context = mActivity;
            if (mActivity == null) {
                context = IxriZaCore.getApplicationContext();
            }
            DeviceInfoCollector deviceInfo = new DeviceInfoCollector();
            JSONObject deviceInfoJsonObject = deviceInfo.collect(context);
            Iterator<String> keys = deviceInfoJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                rspData.put(key, deviceInfoJsonObject.get(key));
            }
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
        wrapper.setRspData(rspData);
        response(wrapper);
    }

    /**
     * Stores a key and item pair in OmtSimpleCache. Empty or unparsable params return with no
     * reply. A missing key or item, or a cache exception, still gets the empty-map reply, even
     * though nothing was stored.
     */
    private void setLocalStorageItem(JsRequestDataWrapper wrapper) {
        String params = wrapper.getParams();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        LocalStorageWrapper localStorageWrapper = GsonUtil.fromJsonStr(params, LocalStorageWrapper.class);
        if (localStorageWrapper == null) {
            return;
        }
        String key = localStorageWrapper.getKey();
        String item = localStorageWrapper.getItem();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(item)) {
            try {
                Context context = IxriZaCore.getApplicationContext();
                OmtSimpleCache simpleCache = OmtSimpleCache.get(context);
                simpleCache.put(key, item);
            } catch (Exception e) {

            }
        }
        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    /**
     * Reads the item for a key and answers {"item": value}.
     */
    private void getLocalStorageItem(JsRequestDataWrapper wrapper) {
        String params = wrapper.getParams();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        LocalStorageWrapper localStorageWrapper = GsonUtil.fromJsonStr(params, LocalStorageWrapper.class);
        if (localStorageWrapper == null) {
            return;
        }
        String key = localStorageWrapper.getKey();
        if (!TextUtils.isEmpty(key)) {
            try {
                Context context = IxriZaCore.getApplicationContext();
                OmtSimpleCache simpleCache = OmtSimpleCache.get(context);
                String item = simpleCache.getAsString(key);
                response(wrapper, "item", item);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Removes the key from OmtSimpleCache. Like set, it replies with an empty map whenever the
     * params parse, whether or not the key was non-empty.
     */
    private void removeLocalStorageItem(JsRequestDataWrapper wrapper) {
        String params = wrapper.getParams();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        LocalStorageWrapper localStorageWrapper = GsonUtil.fromJsonStr(params, LocalStorageWrapper.class);
        if (localStorageWrapper == null) {
            return;
        }
        String key = localStorageWrapper.getKey();
        if (!TextUtils.isEmpty(key)) {
            try {
                Context context = IxriZaCore.getApplicationContext();
                OmtSimpleCache simpleCache = OmtSimpleCache.get(context);
                simpleCache.remove(key);
            } catch (Exception e) {

            }
        }
        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    /**
     * Same checks as openExtLink, but the link goes to LinkUtil.openLink.
     */
    private void openLink(JsRequestDataWrapper wrapper) {
        String params = wrapper.getParams();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        LinkWrapper linkWrapper = GsonUtil.fromJsonStr(params, LinkWrapper.class);
        if (linkWrapper == null || TextUtils.isEmpty(linkWrapper.getLink())) {
            return;
        }
        LinkUtil.openLink(linkWrapper.getLink());
        wrapper.setRspData(new HashMap<String, Object>());
        response(wrapper);
    }

    /**
     * Answers the pending choose request with the picked image's path map. Nothing happens unless
     * chooseImage left a pending wrapper and the intent carries a Uri. Q and later resolve the
     * path with UriPathUtil, older versions with BitmapUtil. If the path cannot be resolved, the
     * pending state is cleared without a reply.
     */
    private void onChooseFile(final Intent data) {
        if (null == mChooseJsRequestDataWrapper || mChooseWrapper == null || data == null || data.getData() == null) {
            return;
        }
        Map<String, Object> imagePathMap = null;
        if (isAndroidQ) {
            String imagePath = UriPathUtil.getPath(IxriZaCore.getApplicationContext(), data.getData());
            imagePathMap = getImagePathMap(imagePath);
        } else {
            imagePathMap = getImagePathMap(BitmapUtil.getPath(IxriZaCore.getApplicationContext(), data.getData()));
        }
        if (imagePathMap == null) {
            clearChoose();
            return;
        }
        mChooseJsRequestDataWrapper.setRspData(imagePathMap);

        response(mChooseJsRequestDataWrapper);
        clearChoose();
    }

    private Map<String, Object> getImagePathMap(Uri uri) {
        if (null == uri) {
            return null;
        }
        Map<String, Object> mapValue = new HashMap<>();
        mapValue.put("path", uri);
        mapValue.put("contentPath", "social-web-image://" + uri.toString());
        return mapValue;
    }

    private Map<String, Object> getImagePathMap(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        Map<String, Object> mapValue = new HashMap<>();
        mapValue.put("path", imagePath);
        mapValue.put("contentPath", "social-web-image://" + imagePath);
        return mapValue;
    }

    /**
     * Same map as the String variant, plus the Uri under "uri". An empty path still returns null
     * even when a Uri is given.
     */
    private Map<String, Object> getImagePathMap(String imagePath, Uri uri) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        Map<String, Object> mapValue = new HashMap<>();
        mapValue.put("path", imagePath);
        mapValue.put("contentPath", "social-web-image://" + imagePath);
        mapValue.put("uri", uri);
        return mapValue;
    }

    /**
     * Both fields are cleared together, since onChooseFile needs both to be set before it will
     * answer.
     */
    private void clearChoose() {
        mChooseJsRequestDataWrapper = null;
        mChooseWrapper = null;
    }

    /**
     * Replaces any existing rspData with a one-entry map {key: value} before sending.
     */
    public void response(JsRequestDataWrapper wrapper, String key, Object value) {
        if (wrapper == null) {
            return;
        }
        Map<String, Object> rspData = new HashMap<>();
        rspData.put(key, value);
        wrapper.setRspData(rspData);
        response(wrapper);
    }

    //判断是否有绑定
    public void response(final JsRequestDataWrapper wrapper) {
        // Without a bound page there is no one to receive the reply, so it is dropped. The
        // wrapper's request params are cleared before serializing, and a null wrapper sends "{}".
        if (!hasBind()) {
            return;
        }
        final String response;
        if (wrapper == null) {
            response = "{}";
        } else {
            wrapper.setParams(null);
            response = wrapper.toJson();
        }
        // runJs is invoked through PerformanceStats.observeOnMain() and not on the pool thread
        // that built the reply. Errors from that call are swallowed.
        PerformanceStats.observeOnMain().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                runJs(RESPONSE_JS_FUNCTION, response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
