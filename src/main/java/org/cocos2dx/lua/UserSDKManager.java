/*
 * Exposes static methods that Lua game code calls through the Cocos2d-x Java bridge and forwards
 * them to the game's account, support, voice, avatar, share, push and report SDK classes, to
 * Firebase Crashlytics and Analytics, and to Android system services. init must run first, because
 * it stores the Cocos2dxActivity in the static instance field and creates the FirebaseAnalytics
 * object, and later methods read both without null checks. Many methods post their SDK call to the
 * Android UI thread with runOnUiThread. SDK results travel back through runOnGLThread into Lua
 * global functions named userSDKManager_*, each of which receives one string, usually a JSON
 * object built with org.json. Some getters answer synchronously on the calling thread instead, and
 * JSON payloads coming from Lua are URL-encoded and pass through decodeParameter before parsing.
 */
package org.cocos2dx.lua;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonParser;
import com.ixriza.ctk.CTKLibrary;
import com.ixriza.sdk.callback.report.bean.IxriZaDataPlatform;
import com.ixriza.sdk.callback.share.ShareCallback;
import com.ixriza.sdk.callback.social.game.GameActionCallback;
import com.ixriza.sdk.callback.social.game.GameSupportAction;
import com.ixriza.sdk.callback.social.message.OnCommunityUnreadMessageCountListener;
import com.ixriza.sdk.callback.social.message.OnEventNoticeUnreadMessageCountListener;
import com.ixriza.sdk.callback.social.message.OnFAQUnreadMessageCountListener;
import com.ixriza.sdk.component.advert.admob.k;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.core.IxriZaPermission;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaLanguage;
import com.ixriza.sdk.entry.IxriZaAccount;
import com.ixriza.sdk.entry.IxriZaCommunity;
import com.ixriza.sdk.entry.OneMTFAQ;
import com.ixriza.sdk.entry.IxriZaPush;
import com.ixriza.sdk.entry.IxriZaReport;
import com.ixriza.sdk.entry.OneMTSDK;
import com.ixriza.sdk.entry.IxriZaShare;
import com.ixriza.sdk.entry.IxriZaSupport;
import com.ixriza.sdk.portrait.IxriZaAvatar;
import com.ixriza.sdk.portrait.callback.GetLatestAvatarInfoCallback;
import com.ixriza.sdk.portrait.callback.OnReportAvatarCallback;
import com.ixriza.sdk.portrait.callback.OnSubmitAvatarCallback;
import com.ixriza.sdk.portrait.entity.GetLatestAvatarInfoResp;
import com.ixriza.sdk.portrait.entity.SubmitAvatarResp;
import com.ixriza.sdk.user.base.OnUserApiCallbackListener;
import com.ixriza.sdk.user.base.OnUserCallbackListener;
import com.ixriza.sdk.user.base.IxriZaUserApiResultType;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;
import com.ixriza.sdk.voice.msgvoice.MsgVoiceCallback;
import com.ixriza.sdk.voice.msgvoice.IxriZaMsgVoice;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ScriptException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSDKManager {
    private static final String USER_SDK_MANAGER = "USER_SDK_MANAGER";

    /**
     * Activity handed to init and shared by nearly every method here, both as the Context for SDK
     * calls and as the target of runOnUiThread and runOnGLThread. Until init runs it is null, so
     * any method that touches it throws NullPointerException on the calling thread.
     */
    private static Cocos2dxActivity instance = null;
    /**
     * Created in init and read only by setFabricEnable, setFabricAnalyticsEnable and the two
     * postEvent2Fabric methods. Those methods dereference it inside UI-thread runnables, so
     * calling them before init fails there rather than at the call site.
     */
    private static FirebaseAnalytics mFirebaseAnalytics=null;
    /**
     * Must be called once, from the activity, before any other method that uses instance or
     * mFirebaseAnalytics. Both fields are assigned first so that the listener registered at the
     * end can already post to the activity. SDK configuration follows in order: environment, then
     * language, then channel, then avatar setup. savedInstanceState is accepted but not read.
     */
    public static void init(final Cocos2dxActivity activity, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        UserSDKManager.instance = activity;
        // The beta HTTP environment is chosen before language and channel are set, so the settings
        // that follow are made after the environment switch. A non-beta target skips the call and
        // keeps the SDK's default environment.
        if(TargetConfigure.isBeta()) {
            OneMTSDK.setBetaHttpEnvironment();
        }
        // Starts in English; setLanguage can later switch the game language by enum ordinal.
        OneMTSDK.setGameLanguage(IxriZaLanguage.ENGLISH);
        OneMTSDK.setGameChannel(TargetConfigure.getChannel());
        k.q();
        k.p();
        IxriZaAvatar.init(300);


        // Registered last, after instance is set, because the callback it installs immediately
        // uses instance.runOnGLThread to reach Lua.
        setBehaviorListener();//侦听SDK行为
    }
    /**
     * For each signing certificate of the app's own package, hashes the certificate bytes with the
     * "SHA" MessageDigest algorithm and Base64-encodes the digest. A missing package or an
     * unavailable algorithm is printed and swallowed, so the method returns normally in both
     * cases.
     */
    public static void showHashKey(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest object per signature keeps each certificate's hash independent of
                // the ones before it.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }
    public static int getSdkInt(){
      return   Build.VERSION.SDK_INT;
    }
    /**
     * Attaches a key/value pair to later Crashlytics reports. The call is posted to the UI thread,
     * so it takes effect after this method returns; setting the same key again replaces the
     * earlier value.
     */
    public static void reportErrSupport(String key,String info){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseCrashlytics.getInstance().setCustomKey(key,info);
            }
        });
    }
    public static boolean isSupportReplay(){
        return true;
    }

    public static String getOsArch(){
        return System.getProperty("os.arch");
    }

    /**
     * Opens the system Wi-Fi settings screen from the stored activity. The intent has no result
     * handling, so the game simply resumes when the user returns.
     */
    public static void gotoSetting() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //Navigate to WLAN settings
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                instance.startActivity(intent);
            }
        });
    }

    /**
     * Reads the device's currently available RAM from ActivityManager.MemoryInfo on the calling
     * thread and returns it in whole mebibytes.
     */
    public static int getAvailableMemory() {
        ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
		// availMem is in bytes; two integer divisions by 1024 truncate toward zero, e.g.
		// 3,221,225,999 bytes -> 3,145,728 KiB -> 3072 MiB. The long result is cast to int after
		// dividing, so it fits comfortably.
		return (int)(mi.availMem/1024/1024);
    }

    /**
     * Forwards a named error message to the report SDK on the UI thread; nothing comes back to
     * Lua.
     */
    public static void logError(final String name, final String msg) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaReport.logError(name,msg);
            }
        });
    }

    /**
     * Decodes a URL-encoded JSON object from Lua, flattens it into a string-to-string map and logs
     * it under the given event name on the UI thread.
     */
    public static void logEvent(final String event, final String dataJson) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Lua sends the JSON URL-encoded; decoding first restores characters such as '+'
                // for spaces and %22 for quotes before the JSON parser sees the text.
                String decodeDataJson = decodeParameter(dataJson);

                HashMap<String, String> df = new HashMap<>();
                JSONObject jsStr;
                try {
                    jsStr = new JSONObject(decodeDataJson);
                    // names() returns null for an empty object such as {}, so the null check leads
                    // to an empty map instead of an exception.
                    JSONArray jsonArray =jsStr.names();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String key = jsonArray.getString(i);
                            // Every value is stringified: {"lvl":5,"ok":true,"tag":{"a":1}}
                            // becomes lvl="5", ok="true", tag="{\"a\":1}". Keys keep their JSON
                            // spelling exactly.
                            df.put(key,jsStr.get(key).toString());
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed; the event below is still logged with
                    // whatever keys were copied before the failure, which may be none.
                    e.printStackTrace();
                }

                // Runs outside the try block, so logEvent reaches the report SDK even when the
                // payload could not be parsed.
                IxriZaReport.logEvent(event,df);
            }
        });
    }
    /**
     * Applies application/x-www-form-urlencoded encoding with UTF-8, e.g. "a b&c" becomes
     * "a+b%26c". Returns null only if the UTF-8 charset is reported as unsupported.
     */
    public static String  encodeParameter(String string) {
        try {
            String tmp = URLEncoder.encode(string, "UTF-8");
            return tmp;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encodeParameter, e.g. "a%3D1+b" becomes "a=1 b". Any exception, including
     * IllegalArgumentException from a malformed escape such as "%zz" or NullPointerException from
     * a null argument, is printed and turns into a null return, so callers receive null rather
     * than an exception.
     */
    public static  String decodeParameter(String string) {
        try {
            String tmp = URLDecoder.decode(string, "UTF-8");
            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends a breadcrumb message to Crashlytics directly on the calling thread, unlike the other
     * Crashlytics helpers here, which post to the UI thread.
     */
    public static void fabricLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Maps an SDK support action to a Lua command string of the form "name@false" and delivers it
     * to userSDKManager_SDK2LuaEventDispose on the GL thread. Four actions are mapped; any other
     * action, including null, sends an empty string, so Lua must tolerate "".
     */
    public static void javaEvent2LuaDispose(GameSupportAction v) {
        String finalCommand ="";

        if (v == GameSupportAction.OpenGameMall){
            finalCommand = "openRechargeView@false";
        }else if (v == GameSupportAction.OpenEventCenter){
            finalCommand = "openEventCenterView@false";
        }else if (v == GameSupportAction.OpenInfoCenter){
            finalCommand = "openNoticeBorad@false";
        }else if (v == GameSupportAction.OpenMailList){
            finalCommand = "openMailView@false";
        }

        // finalCommand is reassigned in the branches above and so cannot be captured by the
        // anonymous Runnable; this final copy is what the Runnable reads.
        final String command = finalCommand;

        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_SDK2LuaEventDispose", command);
            }
        });
    }
    /**
     * Installs the single support-action callback; each action the SDK reports is routed straight
     * to javaEvent2LuaDispose, which does the thread switch.
     */
    public static void  setBehaviorListener(){
		IxriZaSupport.setGameSupportActionCallback(new GameActionCallback() {
			@Override
			public void action(final GameSupportAction v) {
				javaEvent2LuaDispose(v);
			}
		});
    }
    /**
     * Queries binding status synchronously on the calling thread, without posting to the UI
     * thread.
     */
    public static boolean isAccountBound() {
        return IxriZaAccount.isAccountBound();
    }

    /**
     * Opens one FAQ section by its identifier on the UI thread, using the stored activity as the
     * host.
     */
    public static void showFAQSection(final String finalSectionid) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTFAQ.showFAQSection(instance,finalSectionid);
            }
        });
    }

    /**
     * Opens a single FAQ question by identifier on the UI thread.
     */
    public static void showSingleFAQ(final String finalQuestionid) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTFAQ.showSingleFAQ(instance,finalQuestionid);
            }
        });
    }

    /**
     * Opens the full FAQ screen on the UI thread; no result is reported back to Lua.
     */
    public static void showFAQs() {
        //Customer Support Feedback
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTFAQ.showFAQ(instance);
            }
        });
    }

    /**
     * Opens the player's submitted support issues, passing the contact string through to the SDK
     * on the UI thread.
     */
    public static void openFeedback(final String finalContact, final boolean ImageNicknameCallback) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTFAQ.showMyIssues(instance,finalContact);
            }
        });
    }

    public static void setLanguage(int language){
        IxriZaLanguage newLanguage;
        try {
            // The int is an ordinal of IxriZaLanguage, so Lua's numbering must follow that enum's
            // declaration order. Any index outside 0..values().length-1, negatives included, falls
            // back to ENGLISH.
            newLanguage = IxriZaLanguage.values()[language];
        } catch (ArrayIndexOutOfBoundsException e) {
            newLanguage = IxriZaLanguage.ENGLISH;
        }
        // newLanguage is assigned in both the try and the catch, so it is not effectively final;
        // this copy lets the UI-thread Runnable capture the chosen value.
        final IxriZaLanguage newLanguage1 = newLanguage;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTSDK.setGameLanguage(newLanguage1);
            }
        });
    }

    /**
     * Answers synchronously on the calling thread with whatever duration the voice SDK reports for
     * the recording identifier.
     */
    public static int getduration(String recordIdentifier) {
        return IxriZaMsgVoice.getDuration(recordIdentifier);
    }

    /**
     * Stops voice playback on the UI thread; no callback reaches Lua from here.
     */
    public static void stopPlay() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaMsgVoice.stopPlay();
            }
        });
    }

    /**
     * Toggles playback of a local recording on the UI thread and streams playback progress to
     * userSDKManager_playOrStopRecProgressCallBack.
     */
    public static void playOrStop(String rec) {
        final String localRecIdentifier = rec;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaMsgVoice.playOrStop(localRecIdentifier, new MsgVoiceCallback.OnProgressListener() {
                    @Override
                    public void onProgress(float decibel, int time) {
                        // Each progress tick becomes a JSON object such as
                        // {"decibel":42.5,"timeInterval":3}, the same shape capture() sends to its
                        // own Lua callback.
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("decibel",decibel);
                            jsStr.put("timeInterval",time);
                            final String jsonDataString = jsStr.toString();
                            // The SDK delivers progress on its own thread; Lua may only be entered
                            // on the GL thread, so each tick is re-posted there.
                            instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_playOrStopRecProgressCallBack", jsonDataString);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads a local recording on the UI thread and reports completion to
     * userSDKManager_uploadRecCallBack.
     */
    public static void uploadRec(String rec) {
        final String localRecIdentifier = rec;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaMsgVoice.upload(localRecIdentifier, new MsgVoiceCallback.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean result, String localIdentifier, String remoteIdentifier) {
                        // Produces e.g.
                        // {"finished":true,"localIdentifier":"l1","remoteIdentifier":"r1"}.
                        // org.json's put removes the key when the value is null, so a null
                        // identifier simply leaves that key out of the payload.
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("finished",result);
                            jsStr.put("localIdentifier",localIdentifier);
                            jsStr.put("remoteIdentifier",remoteIdentifier);
                            final String jsonDataString = jsStr.toString();

                            instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_uploadRecCallBack", jsonDataString);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow and JSON shape as uploadRec, but starts from a remote identifier and reports to
     * userSDKManager_downloadRecCallBack, so Lua can tell the two results apart by callback name.
     */
    public static void downloadRec(String remoteIdentifier) {
        final String remoteRecIdentifier = remoteIdentifier;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaMsgVoice.download(remoteRecIdentifier, new MsgVoiceCallback.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean result, String localIdentifier, String remoteIdentifier) {
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("finished",result);
                            jsStr.put("localIdentifier",localIdentifier);
                            jsStr.put("remoteIdentifier",remoteIdentifier);
                            final String jsonDataString = jsStr.toString();
                            instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_downloadRecCallBack", jsonDataString);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Ends the current voice capture on the UI thread and passes the resulting recording
     * identifier to userSDKManager_stopCaptureCallBack on the GL thread.
     */
    public static void stopCapture() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String recID = IxriZaMsgVoice.stopCapture();
                instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null identifier from the SDK is turned into an empty string, so the
                        // Lua side receives "" rather than a nil argument.
                        if (recID == null){
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_stopCaptureCallBack", "");
                        }else {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_stopCaptureCallBack", recID);
                        }
                    }
                });
            }
        });
    }

    /**
     * Discards the current capture on the UI thread; unlike stopCapture, no identifier or callback
     * goes to Lua.
     */
    public static void cancelCapture() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaMsgVoice.cancelCapture();
            }
        });
    }

    public static void updateColdDownTime(){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void startRecording() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }



    /**
     * Starts voice capture in two steps on the UI thread: the voice SDK first requests the
     * record-audio permission, and capture begins only inside onGranted.
     */
    public static void capture() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaMsgVoice.requestPermission(new OnPermissionResultListener() {
                    @Override
                    public void onGranted() {
                        // Only progress ticks are forwarded to Lua; the failure and auto-stop
                        // callbacks below do nothing, so Lua learns the recording's identifier
                        // through stopCapture.
                        IxriZaMsgVoice.capture(new MsgVoiceCallback.OnCaptureListener() {
                            @Override
                            public void onFailed(int i) {

                            }

                            @Override
                            public void onProgress(float decibel, int time) {
                                JSONObject jsStr = new JSONObject();
                                try {
                                    // Same {"decibel":...,"timeInterval":...} shape as playback
                                    // progress, but sent to
                                    // userSDKManager_captureProgressCallBack.
                                    jsStr.put("decibel",decibel);
                                    jsStr.put("timeInterval",time);
                                    final String jsonDataString = jsStr.toString();
                                    instance.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_captureProgressCallBack", jsonDataString);
                                        }
                                    });
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCaptureAutoStop(String recordIdentifier, int duration) {

                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> list) {

                    }
                });
            }

        });
    }

    /**
     * Checks the record-audio permission synchronously on the calling thread, without prompting
     * the user.
     */
    public static boolean isRecordAudioPermissionGranted() {
    return IxriZaPermission.isRecordAudioPermissionGranted(instance);
    }

    /**
     * Reads a boolean "hasRequested" from the SDK preferences file named "IxriZaPush", defaulting
     * to false, and combines it with the push authorization state. For example, state 2 with the
     * flag unset returns 0, while state 2 with the flag set returns 2; any other state is returned
     * unchanged.
     */
    public static int getPushNotificationState(){
        SharedPrefUtil prefUtil = new SharedPrefUtil(instance,"IxriZaPush");
        boolean hasRequested = prefUtil.getBoolean("hasRequested", false);
        int state = IxriZaPush.pushAuthorizationState();
        // State 2 is reported as 0 until permission has been requested once
        if (state == 2 && !hasRequested){
            state = 0;
        }
        return state;
    }

    /**
     * Opens the system push notification settings for the app on the UI thread.
     */
    public static void gotoSettingPushNotification() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaPush.openPushNotificationsSettings(instance);
            }
        });
    }

    /**
     * Tells the SDK the game went offline, on the UI thread; reportOnline and reportReline are the
     * matching calls for coming back.
     */
    public static void releaseRes(){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTSDK.gameOffline();
            }
        });
    }
    /**
     * Registers a new visitor account on the UI thread. Success (result type 0) sends
     * {"user","deviceId","authId"} to userSDKManager_sdkForceVisitorLoginCallBack; any other type
     * calls userSDKManager_sdkForceVisitorLoginGameErrorTip with an empty string.
     */
    public static void forceVisitorLoginGame() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAccount.visitorRegister(instance,new OnUserApiCallbackListener() {
                    @Override
                    public void onUserActionResult(@IxriZaUserApiResultType int type, Map<String, Object> data) {
                        if (type == 0) {
                            // The map's "userId", "originalId" and "authId" must be present:
                            // toString on a missing key throws NullPointerException inside the SDK
                            // callback. "originalId" is renamed to "deviceId" for Lua.
                            String userId = data.get("userId").toString();
                            String orginalId = data.get("originalId").toString();
                            String authId = data.get("authId").toString();
                            JSONObject jsStr = new JSONObject();
                            try {
                                jsStr.put("user", userId);
                                jsStr.put("deviceId", orginalId);
                                jsStr.put("authId", authId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final String dataJson = jsStr.toString();
                            instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkForceVisitorLoginCallBack", dataJson);
                                }
                            });

                        }else {
                            // On failure the SDK data carries a nested "error" map; the unchecked
                            // cast assumes that structure, and Lua receives only an empty string
                            // rather than the code or message.
                            Map<String,Object> errorMap = (Map<String, Object>) data.get("error");
                            String errorCode = errorMap.get("errorCode").toString();
                            String errorMsg = errorMap.get("errorMsg").toString();

                            instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkForceVisitorLoginGameErrorTip", "");
                                }
                            });
                        }
                    }
                });
            }
        });
    }
    /**
     * Logs in as a visitor on the UI thread. Success builds the same JSON as login() and reuses
     * userSDKManager_sdkLoginCallBack, so Lua handles both login paths in one place; non-zero
     * result types produce no Lua call.
     */
    public static void visitorLoginGame() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAccount.visitorLogin(instance,new OnUserApiCallbackListener() {
                    @Override
                    public void onUserActionResult(@IxriZaUserApiResultType int type, Map<String, Object> data) {
                        if (type == 0) {
                            String userId = data.get("userId").toString();
                            String originalId = data.get("originalId").toString();
                            String authId = data.get("authId").toString();
                            JSONObject jsStr = new JSONObject();
                            try {
                                jsStr.put("user", userId);
                                jsStr.put("deviceId", originalId);
                                jsStr.put("authId", authId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final String dataJson = jsStr.toString();
                            instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkLoginCallBack", dataJson);
                                }
                            });

                        }
                    }
                });
            }
        });
    }


    /**
     * Maps a lowercase platform name to its bind status, queried on the calling thread. Matching
     * is exact and case-sensitive: "google" checks Google, "Google" falls to default and returns
     * false. A null type throws NullPointerException from the String switch.
     */
    public static boolean returnAccountBindType(String type){
        switch (type) {
            case "google":
                return IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.GOOGLE);
            case "facebook":
                return IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.FACEBOOK);
            case "instagram":
                return IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.INSTAGRAM);
            case "email":
                return IxriZaAccount.getUserBindStatus(IxriZaAccount.IxriZaUserPlatform.EMAIL);
            default:
                return false;
        }
    }
    /**
     * Posts the bind view to the UI thread and, separately, posts the Lua callback to the GL
     * thread. The two are queued independently, so UserSDKManager_SdkBindCallBack fires without
     * waiting for the player to finish binding and carries no result.
     */
    public static void showBindView() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAccount.showBindAccountView(instance);
            }
        });
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("UserSDKManager_SdkBindCallBack", "");
            }
        });
    }

    /**
     * Installs the account callback listener and then starts login, both on the UI thread. raflg
     * is passed straight to the SDK login call.
     */
    public static void login(boolean raflg) {//raflg是否检测模拟器
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is set before IxriZaAccount.login so that a result delivered by the
                // login call finds it in place. Each call to this method installs a new listener
                // object.
                IxriZaAccount.setOnUserCallbackListener(new OnUserCallbackListener() {
                    @Override
                    public void onUserLoginSuccess(IxriZaUserInfo ixriZaUserInfo) {
                        // Success payload is
                        // {"user":userId,"deviceId":originalId,"authId":authId}; Lua receives it
                        // through userSDKManager_sdkLoginCallBack on the GL thread.
                        String userId = ixriZaUserInfo.getUserId();
                        String originalId = ixriZaUserInfo.getOriginalId();
                        String authId = ixriZaUserInfo.getAuthId();

                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("user", userId);
                            jsStr.put("deviceId", originalId);
                            jsStr.put("authId", authId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkLoginCallBack", dataJson);
                            }
                        });
                    }

                    @Override
                    public void onUserLoginCancel() {

                    }

                    @Override
                    public void onHikitsugiLoginFailed(int code, String message) {

                    }

                    @Override
                    public void onUserLoginFailed(String code, String message) {

                    }

                    @Override
                    public void onUserInfoChanged(int type, IxriZaUserInfo userInfo) {
                        // Builds the same three-field JSON as a login success but sends it to
                        // userSDKManager_sdkUserInfoChangeCallBack; the change type argument is
                        // not forwarded.
                        String userId = userInfo.getUserId();
                        String originalId = userInfo.getOriginalId();
                        String authId = userInfo.getAuthId();

                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("user", userId);
                            jsStr.put("deviceId", originalId);
                            jsStr.put("authId", authId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkUserInfoChangeCallBack", dataJson);
                            }
                        });
                    }

                    @Override
                    public void onUserBound(int result) {

                    }

                    @Override
                    public void onUserReload() {
                        // A reload request carries no data; Lua only receives an empty string.
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkReloadCallBack", "");
                            }
                        });
                    }

                    @Override
                    public void onQuitGame(){
                        // Like the other callbacks here, this calls Lua through runOnGLThread,
                        // whatever thread the SDK delivers it on.
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_onQuitGame", "");
                            }
                        });
                    }
                });
                final String isdetect=String.valueOf(raflg);
                IxriZaAccount.login(instance,raflg);
            }
        });
    }

    /**
     * Shows the account-switch dialog on the UI thread; the outcome arrives through the listener
     * installed by login().
     */
    public static void showSwitchAccountView(){//打开另一个账号登陆框
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAccount.showSwitchAccountView(instance);
            }
        });
    }

    /**
     * Shows the new-game account dialog on the UI thread; results arrive through the listener
     * installed by login().
     */
    public static void showNewAccountView(){// 打开新账号创建框
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAccount.showStartNewGameView(instance);
            }
        });
    }

    /**
     * Shows the user center on the UI thread.
     */
    public static void showUserCenter() {// 打开个人中心界面
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAccount.showUserCenter(instance);
            }
        });
    }

    /**
     * Starts avatar capture on the UI thread and maps the three SDK outcomes to Lua: success,
     * error and uploading.
     */
    public static void captureAvatar() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAvatar.captureAvatar(instance,new OnSubmitAvatarCallback() {
                    @Override
                    public void onSuccess(SubmitAvatarResp submitAvatarResp) {
                        JSONObject jsStr = new JSONObject();
                        try {
                            // Success payload, e.g.
                            // {"status":1,"uploadTime":...,"isSuccess":true}, with status and
                            // uploadTime taken unchanged from the SDK response.
                            jsStr.put("status", submitAvatarResp.getStatus());
                            jsStr.put("uploadTime", submitAvatarResp.getUploadTime());
                            jsStr.put("isSuccess", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuSuccess", dataJson);
                            }
                        });

                    }

                    @Override
                    public void onError(final int errorCode) {
                        // Every error sends {"isSuccess":false}; the error code only selects which
                        // Lua function receives it.
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("isSuccess", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Codes 1000 and 1001 go to the Failed callback; any other code
                                // goes to the Success callback with isSuccess false, so Lua must
                                // check isSuccess there rather than rely on the callback name.
                                if (errorCode == 1001 || errorCode == 1000) {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuFailed", dataJson);
                                }else {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuSuccess", dataJson);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploading() {
                        // Sent while the upload is in progress; the Lua callback name is spelled
                        // "Uploding" and must match that spelling exactly.
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("uploading", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuUploding", dataJson);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same callback handling and Lua function names as captureAvatar; only the SDK entry point
     * differs, so Lua cannot tell the two flows apart from their results.
     */
    public static void pickAvatar() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAvatar.pickAvatar(instance, new OnSubmitAvatarCallback() {
                    @Override
                    public void onSuccess(SubmitAvatarResp submitAvatarResp) {
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("status", submitAvatarResp.getStatus());
                            jsStr.put("uploadTime", submitAvatarResp.getUploadTime());
                            jsStr.put("isSuccess", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuSuccess", dataJson);
                            }
                        });

                    }

                    @Override
                    public void onError(final int errorCode) {
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("isSuccess", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode == 1001 || errorCode == 1000) {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuFailed", dataJson);
                                }else {
                                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuSuccess", dataJson);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploading() {
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("uploading", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_popSelectAvatarMenuUploding", dataJson);
                            }
                        });
                    }
                });
            }
        });
    }

    public static void popSelectAvatarMenu() {
    }

    /**
     * Reports an avatar URL on the UI thread. Success calls userSDKManager_reportAvatarBack with
     * an empty string; errors produce no Lua call.
     */
    public static void reportAvatar(final String capUrl) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaAvatar.reportAvatar(capUrl, new OnReportAvatarCallback() {
                    @Override
                    public void onSuccess() {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_reportAvatarBack", "");
                            }
                        });
                    }

                    @Override
                    public void onError(int i) {

                    }
                });
            }
        });
    }

    public static void downloadAvatar(String url) {



    }

    public static void downloadBigAvatar(String url) {


    }

    /**
     * Returns the SDK's avatar URL for a user synchronously on the calling thread.
     */
    public static String getAvatarURL(String userID) {
        return IxriZaAvatar.getAvatarUrl(userID);
    }

    /*
     * Passes the latest avatar status and upload time to Lua
     */
    public static void getAvatarLastTime() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the success branch reaches Lua, with {"status":...,"uploadTime":...}; on
                // error Lua receives nothing, so it should not block waiting for this callback.
                IxriZaAvatar.getLatestAvatarInfo(new GetLatestAvatarInfoCallback() {
                    @Override
                    public void onSuccess(GetLatestAvatarInfoResp getLatestAvatarInfoResp) {
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("status", getLatestAvatarInfoResp.getStatus());
                            jsStr.put("uploadTime", getLatestAvatarInfoResp.getUploadTime());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_getAvatarLastTimeCallBack", dataJson);
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
            }
        });
    }

    /**
     * Shares a link through the share SDK on the UI thread; the first argument selects the target,
     * and the four empty strings leave the other share fields blank.
     */
    public static void shareWhatsappLinkContent(final String finalContentUrl) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaShare.share(3,instance,finalContentUrl, "", "", "", "", new ShareCallback() {
                    @Override
                    public void onShareSuccess() {
                        // Each of the four SDK outcomes maps to one string for
                        // userSDKManager_sdkWhatsAppShareCallBack: "success", "fail", "unknown" or
                        // "cancel". The failure code and message are not passed on.
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkWhatsAppShareCallBack","success");
                            }
                        });

                    }

                    @Override
                    public void onShareFailed(int i, String s) {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkWhatsAppShareCallBack","fail");
                            }
                        });
                    }

                    @Override
                    public void onShareUnknownResult() {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkWhatsAppShareCallBack","unknown");
                            }
                        });
                    }

                    @Override
                    public void onShareCancel() {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkWhatsAppShareCallBack","cancel");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same four-outcome mapping as shareWhatsappLinkContent, with a different target value and the
     * Lua function userSDKManager_sdkFaceBookShareCallBack.
     */
    public static void shareFacebookLinkContent(final String finalContentUrl) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaShare.share(1,instance,finalContentUrl, "", "", "", "", new ShareCallback() {
                    @Override
                    public void onShareSuccess() {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkFaceBookShareCallBack","success");
                            }
                        });

                    }

                    @Override
                    public void onShareFailed(int i, String s) {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkFaceBookShareCallBack","fail");
                            }
                        });
                    }

                    @Override
                    public void onShareUnknownResult() {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkFaceBookShareCallBack","unknown");
                            }
                        });
                    }

                    @Override
                    public void onShareCancel() {
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkFaceBookShareCallBack","cancel");
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Sends one predefined report event chosen by postType on the UI thread.
     */
    public static void report2firebase(final String postType,String destJsonStr){
        // Parsed on the calling thread before anything is posted: destJsonStr must be a JSON
        // object, otherwise Gson throws here and no report is sent.
        new JsonParser().parse(destJsonStr).getAsJsonObject();
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Matching is exact and case-sensitive; an unknown postType reaches default and
                // reports nothing. Note that "jointAlliance" maps to reportJoinGroup and
                // "startPay" to reportStartCheckOut.
                switch (postType) {
                    case "reportPvp":
                      IxriZaReport.reportPvp(); //reportPVP
                      break;
                    case "reportAlliance":
                        IxriZaReport.reportAlliance();//reportAlliance
                        break;

                    case "jointAlliance":
                        IxriZaReport.reportJoinGroup(); //reportJoinGroup
                        break;

                    case "reportShare":
                        IxriZaReport.reportShare();//reportShare
                        break;

                    case "reportGetGift":
                        IxriZaReport.reportGetGift(); //reportGetGift
                        break;

                    case "startPay":{
                        IxriZaReport.reportStartCheckOut();
                    }break;

                    case "cancelPay":
                        IxriZaReport.reportCancelPay();
                        break;

                    case "consumerGold":
                        IxriZaReport.reportConsumerGold(); //reportConsumerGold
                        break;


                    case "enterRechargePop":
                        IxriZaReport.reportEnterGiftBagStore();
                        break;

                    case "enterRechargeView":
                        IxriZaReport.reportEnterGameStore();

                    default:
                        break;
                }
            }
        });

    }

    /**
     * Parameter order differs from the SDK's: the call passes role, game user id, server id,
     * photo, then extension. Keep that mapping when adding or reordering arguments.
     */
    public static void reportGameUserInfo(String finalGameRole,String finalSysPhoto,String finalgGmeuserid,String finalServerid ,String finalExtension) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               OneMTSDK.updateGamePlayer(finalGameRole, finalgGmeuserid, finalServerid, finalSysPhoto, finalExtension);
            }
        });

    }

    public static void reportOnline(String strNick, String finalgameuserid, String finalserverid, String finalgameVersion, int vipLevel) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // vipLevel is converted to a decimal string, e.g. 5 -> "5", and placed before the
                // game version in the SDK argument list.
                OneMTSDK.gameOnline(strNick, finalgameuserid, finalserverid, "" + vipLevel, finalgameVersion);
            }
        });
    }

    /**
     * Marks the player back online after releaseRes took them offline, on the UI thread.
     */
    public static void reportReline() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTSDK.gameReline();
            }
        });
    }

    public static void reportCastleLevel(String level) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appending "" turns a null level into the text "null" rather than throwing.
                IxriZaReport.reportLevelUp(level+""); //reportLevelUp
            }
        });
    }

    /**
     * Decodes and flattens the JSON the same way logEvent does, then reports it as a custom event
     * to the platforms named in the platform string.
     */
    public static void reportInfos(String eventName,String dataJson,String platform){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> df = new HashMap<>();
                    String decodeDataJson = decodeParameter(dataJson);

                    // Unlike logEvent, parsing sits inside the try, so a malformed payload skips
                    // reportCustom entirely and nothing is reported.
                    JSONObject jsStr = new JSONObject(decodeDataJson);
                    JSONArray jsonArray =jsStr.names();

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String key = jsonArray.getString(i);
                            df.put(key,jsStr.get(key).toString());
                        }
                    }
                    List<String> dPF = new ArrayList<>();
                    // Platforms are matched by substring, so "facebook,ixriza" yields [Facebook,
                    // IxriZa], plus the Adjust name that is always appended below.
                    if (platform.contains("facebook")){
                        dPF.add("Facebook");
                    }
                    if (platform.contains("firebase")){
                        dPF.add("Firebase");
                    }
                    if (platform.contains("ixriza")){
                        dPF.add("IxriZa");
                    }
                    // The Adjust name is added regardless of the platform string, so an empty
                    // platform string still reports to one platform.
                    String adjust = IxriZaDataPlatform.ADJUST.getName();
                    dPF.add(adjust);
                    IxriZaReport.reportCustom(eventName,df,dPF);//reportCustom

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Rebuilds a Lua error as a Java exception and records it as a non-fatal in Crashlytics.
     * Expected decoded shape:
     * {"errHead":"msg","errStack":[{"file":..,"func":..,"line":n,"funcline":m},...]}; any missing
     * key raises JSONException and nothing is recorded.
     */
    public static void reportLuaErr(final String errStack){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String decodeErrStack = decodeParameter(errStack);
                    JSONObject jsStr = new JSONObject(decodeErrStack);

                    ScriptException newException = new ScriptException(jsStr.getString("errHead"));

                    JSONArray jsonArray = jsStr.getJSONArray("errStack");

                    if (jsonArray != null){
                        int len = jsonArray.length();
                        StackTraceElement[] mStackTrace = new StackTraceElement[len];
                        for (int i = 0; i < len; i++) {
                            JSONObject line = jsonArray.getJSONObject(i);
                            String lfile = line.getString("file");
                            String lfunc = line.getString("func");
                            int lline = line.getInt("line");
                            int lfunline = line.getInt("funcline");
                            mStackTrace[i] = new StackTraceElement(String.valueOf(lfunline), lfunc, lfile, lline);
                        }
                        newException.setStackTrace(mStackTrace);

                        // Recorded as a non-fatal report rather than a crash, so the app keeps
                        // running.
                        FirebaseCrashlytics.getInstance().recordException(newException);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initADs(){

    }

    /**
     * Turns both Crashlytics collection and Analytics collection on or off together; the two
     * methods below toggle each one separately.
     */
    public static void setFabricEnable(boolean isOpen){
        final boolean isopen = isOpen;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isopen);
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(isopen);
            }
        });
    }

    public static void setFabricCrashlyticsEnable(boolean isOpen){
        final boolean isopen = isOpen;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isopen);
            }
        });
    }

    public static void setFabricAnalyticsEnable(boolean isOpen){
        final   boolean isopen = isOpen;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(isopen);
            }
        });
    }

    /**
     * Tags subsequent Crashlytics reports with the given user id, set on the UI thread.
     */
    public static void setFabricUserId(String strUID){
        final String finalStrUID = strUID;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseCrashlytics.getInstance().setUserId(finalStrUID);
            }
        });
    }

    public static void setReloadListener(){

    }

    /**
     * Installs unread-count listeners for community and FAQ messages on the UI thread. Both send
     * to userSDKManager_sdkMessageCallBack, so Lua tells them apart by the msgType field.
     */
    public static void setOnMessageListener() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaCommunity.setUnreadMessageListener(new OnCommunityUnreadMessageCountListener() {
                    @Override
                    public void onUnreadMessageCountReceived(int i) {
                        JSONObject jsStr = new JSONObject();
                        try {
                            // Payload example: {"msgType":"community","count":3,"success":true};
                            // success is set to true in every message built here.
                            jsStr.put("msgType", "community");
                            jsStr.put("count", i);
                            jsStr.put("success", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkMessageCallBack", dataJson);
                            }
                        });
                    }
                });

                // Same payload shape with msgType "faq".
                OneMTFAQ.setUnreadMessageListener(new OnFAQUnreadMessageCountListener() {
                    @Override
                    public void onUnreadMessageCountReceived(int i) {
                        JSONObject jsStr = new JSONObject();
                        try {
                            jsStr.put("msgType", "faq");
                            jsStr.put("count", i);
                            jsStr.put("success", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final String dataJson = jsStr.toString();
                        instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkMessageCallBack", dataJson);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Registers the event-notice unread listener directly on the calling thread, not via
     * runOnUiThread; its messages carry msgType "notice" and share
     * userSDKManager_sdkMessageCallBack with setOnMessageListener.
     */
    public static  void setOnNoticeBoardListener(){
        IxriZaSupport.setEventNoticeUnreadMessageListener(new OnEventNoticeUnreadMessageCountListener() {
            @Override
            public void onUnreadMessageCountReceived(int i) {
                JSONObject jsStr = new JSONObject();
                try {
                    jsStr.put("msgType", "notice");
                    jsStr.put("count", i);
                    jsStr.put("success", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String dataJson = jsStr.toString();
                instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_sdkMessageCallBack", dataJson);
                    }
                });
            }
        });
    }

    /**
     * Asks the push SDK for notification permission on the UI thread and reports the outcome to
     * Lua through the listener below.
     */
    public static  void setSDKNoticeEnable(){

          instance.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  IxriZaPush.requestNotificationPermission(instance,new OnPermissionResultListener() {
                      @Override
                      public void onGranted() {
                          // Lua is called from the permission callback through runOnGLThread. It
                          // receives "granted" or "denied".
                          instance.runOnGLThread(new Runnable() {
                              @Override
                              public void run() {
                                  Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_notifyPermissionOnGranted", "granted");
                              }
                          });
                      }

                      @Override
                      public void onDenied(List<String> list) {
                          instance.runOnGLThread(new Runnable() {
                              @Override
                              public void run() {
                                  Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_notifyPermissionOnGranted", "denied");
                              }
                          });
                      }
                  });
              }
          });
    }

    /**
     * Dereferences a null String inside a UI-thread Runnable; the resulting NullPointerException
     * is not caught and propagates out of that Runnable.
     */
    public static void causeACrash() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String test = null;
                test.toUpperCase();
            }
        });
    }

    /**
     * Starts TestActivity with the URL in the "URL" extra; loadHtmlForTest uses the "html" extra
     * instead, so the receiving activity sees at most one of the two.
     */
    public static void loadUrlForTest(String url) {
        final String destUrl = url;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 Intent intent = new Intent(instance,TestActivity.class);
                 intent.putExtra("URL",destUrl);
                 instance.startActivity( intent);
            }
        });
    }

    public static void loadHtmlForTest(String html) {
        final String destHtmlContent = html;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(instance,TestActivity.class);
                intent.putExtra("html",destHtmlContent);
                instance.startActivity( intent);
            }
        });
    }


    /**
     * Opens the URL in the SDK's H5 page on the UI thread, the same call openSDKLink makes.
     */
    public static void openSDKWebLink(String url,boolean isLandscape,boolean isShowToolbar,boolean isAllowRotate) {
        final String openUrl = url;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaSupport.showH5Page(openUrl);
            }
        });
    }

    public static void openSDKLink(String url) {
        // The local copy is effectively final, which lets the anonymous Runnable capture it.
        String finalUrl = url;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaSupport.showH5Page(finalUrl);
            }
        });
    }

    /**
     * Shows a questionnaire page for the given URL on the UI thread.
     */
    public static void popQuestionnaire(final String questionnaireUrl) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaSupport.showQuestionnaireView(instance, questionnaireUrl);
            }
        });
    }

    /**
     * Unlike its neighbours, this calls the SDK directly on the calling thread instead of posting
     * to the UI thread.
     */
    public static void showAccountDeletedHintDialog() {
        IxriZaAccount.showAccountDeletedHintDialog(instance);
    }

    /**
     * Opens the community screen on the UI thread.
     */
    public static void showSocial() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaCommunity.showCommunity(instance);
            }
        });
    }


    /**
     * Opens the SDK's event notice view on the UI thread; the title, content and trace arguments
     * are not passed to it.
     */
    public static void openNoticeBorad(String title, String content, String checkClickTrace) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaSupport.showEventNoticeView(instance);
            }
        });
    }

    public static void openMadeleinePrice(String title, String content, String checkClickTrace) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Hands the game version string to the SDK on the UI thread.
     */
    public static void setAppVersion(String versionName) {
        final String appVersion = versionName;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTSDK.setGameVersion(appVersion);
            }
        });
    }

    /**
     * Passes the reviewing flag to the SDK on the UI thread.
     */
    public static void setGameReviewing(boolean isReview) {
        final boolean isReviewing = isReview;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneMTSDK.setGameReviewing(isReviewing);
            }
        });
    }

    /**
     * Answers synchronously on the calling thread whether the app's notifications are enabled at
     * the system level.
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(instance).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings on the UI thread. Android O and later identify the app
     * through Settings.EXTRA_APP_PACKAGE; older versions receive the "app_package" and "app_uid"
     * extras instead under the same action.
     */
    public static void enableNotification() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, instance.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", instance.getPackageName());
                    intent.putExtra("app_uid", instance.getApplicationInfo().uid);
                }
                // FLAG_ACTIVITY_NEW_TASK makes the settings screen start as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instance.startActivity(intent);
            }
        });

    }

    /**
     * Runs on the calling thread and targets one store app through setPackage. If that package is
     * not installed, startActivity throws ActivityNotFoundException to the caller.
     */
    public static void ir_bazzer_goto_reviewPage() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=" + instance.getPackageName()));
        intent.setPackage("com.farsitel.bazaar");
        instance.startActivity(intent);
    }

    /**
     * Returns JSON such as {"version":"2.3.0","build":"230"}, built from the installed package's
     * versionName and versionCode. If the package lookup fails, the result is "{}".
     */
    public static String getAppVersionInfo()
    {
        PackageManager manager = instance.getPackageManager();
        PackageInfo info = null;

        JSONObject jsStr = new JSONObject();

        try
        {
            info = manager.getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        if (info != null)
        {
            String version = info.versionName;
            try
            {
                jsStr.put("version", version);
               // versionCode is an int; it is sent as a string so Lua receives "230" rather than a
               // number.
               jsStr.put("build", (new Integer(info.versionCode)).toString());
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return jsStr.toString();
     }

    /**
     * Returns the installed versionName, or the literal fallback below when the package lookup
     * fails.
     */
    public static String getAppVersion()
    {
        PackageManager manager = instance.getPackageManager();
        PackageInfo info = null;
        try
        {
            info = manager.getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String version = "1.6.1";
        if (info != null)
        {
             version = info.versionName;
        }
        return version;
    }

    /**
     * Both calls return the configured app key; only the second result is returned.
     */
    public static String getAppKey() {
        TargetConfigure.getAppKey();
        return TargetConfigure.getAppKey();
    }

    /**
     * Reports memory in bytes, unlike getAvailableMemory which returns MiB, e.g.
     * {"freeMem":2147483648,"totalMem":6442450944,"isSysMemLow":false}.
     */
    public static String getMemInfo(){
        ActivityManager activityManager = (ActivityManager)instance.getSystemService(instance.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        JSONObject jsStr = new JSONObject();
        try {
            jsStr.put("freeMem",memoryInfo.availMem);
            jsStr.put("totalMem",memoryInfo.totalMem);
            jsStr.put("isSysMemLow",memoryInfo.lowMemory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsStr.toString();
    }

    /**
     * getAllNetworks needs API 21, as the annotation states. Returns true on the first network
     * that is both Wi-Fi and connected, and false if none is, including when the network array is
     * empty.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isConnectedWifi(@NonNull ConnectivityManager cmManager) {
        Network[] networks = cmManager.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo networkInfo = cmManager.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 3 when any Wi-Fi network is connected and 0 otherwise, including mobile-data-only
     * and offline states. The initial -1 is overwritten on both branches.
     */
    public static int getNetworkState(){
        int state = -1;
        ConnectivityManager manager = (ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(isConnectedWifi(manager)){
            state = 3;
        }else{
            state = 0;
        }
        return state;
    }

    /**
     * Logs a Firebase Analytics event with one string parameter on the UI thread; needs init to
     * have created mFirebaseAnalytics.
     */
    public static void postEvent2FabricByStringValue(final String eventName, final String paramName, final String paramValue) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString(paramName, paramValue);
                mFirebaseAnalytics.logEvent(eventName, analyticsBundle);
            }
        });
    }

    public static void postEvent2FabricByIntValue(final String eventName, final String paramName, final Integer paramValue) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle analyticsBundle = new Bundle();
                // putInt unboxes paramValue, so a null Integer throws NullPointerException inside
                // the UI-thread Runnable.
                analyticsBundle.putInt(paramName, paramValue);
                mFirebaseAnalytics.logEvent(eventName,analyticsBundle);
            }
        });
    }

    /**
     * Reports a completed payment by order id on the UI thread.
     */
    public static void reportPay(final String orderID){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaReport.reportPay(orderID);
            }
        });

    }

    /**
     * These three setters pass GL info to CTKLibrary synchronously on the calling thread.
     */
    public static void setGlVendor(String vendor) {
        CTKLibrary.getInstance().setGlVendor(vendor);
    }

    public static void setGlVersion(String version) {
        CTKLibrary.getInstance().setGlVersion(version);
    }

    public static void setGlRender(String render) {
        CTKLibrary.getInstance().setGlRender(render);
    }

    /**
     * Reports guide completion on the UI thread; guideName and step are not included in the
     * report.
     */
    public static void  reportFinishGuide(String guideName, String step) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaReport.reportFinishGuide();
            }
        });
    }

}
