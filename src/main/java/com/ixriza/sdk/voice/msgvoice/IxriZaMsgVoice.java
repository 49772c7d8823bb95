/*
 * Static entry points for recording, playing, uploading, downloading and cleaning voice messages,
 * each forwarding to the MsgVoiceManager singleton. Every call is wrapped in a catch of Throwable
 * that logs under "common", so exceptions from the forwarded call are not rethrown. Methods with a
 * result return a neutral value instead: 0, false or an empty string. Recording runs capture, then
 * stopCapture for the file path, then upload with that path, and playOrStop toggles playback by
 * comparing the current voice id.
 */
package com.ixriza.sdk.voice.msgvoice;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.component.permission.v2.IPermissionState;
import com.ixriza.sdk.component.permission.v2.PermissionManager;
import com.ixriza.sdk.core.IxriZaCore;

import java.util.ArrayList;
import java.util.List;

public class IxriZaMsgVoice {
    /**
     * 取消录音
     */
    public static void cancelCapture() {
        try{
            MsgVoiceManager.getInstance().cancelRecording();
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * 开始录音
     */
    public static void capture(final MsgVoiceCallback.OnCaptureListener onCaptureListener){
        try {
            final MsgVoiceManager mgr = MsgVoiceManager.getInstance();
            // A capture request while the manager is busy is dropped silently, and the listener
            // gets no callback.
            if (mgr.isBusy()){
                return ;
            }
            mgr.requestRecord(onCaptureListener);
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * 清除所有的录音记录
     */
    public static void cleanAllRecords(final MsgVoiceCallback.OnCleanCacheListener onCleanCacheListener){
        try{
            MsgVoiceManager.getInstance().clearCache(onCleanCacheListener);
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * 请根据语音文件fileId或者语音文件路径来删除
     */
    public static void cleanRecordsCache(ArrayList<String> deleteList, final MsgVoiceCallback.OnCleanCacheListener onCleanCacheListener){
        try{
            MsgVoiceManager.getInstance().clearCaches(deleteList,onCleanCacheListener);
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * 下载语音文件
     */
    public static void download(String fileId, final MsgVoiceCallback.OnCompleteListener onCompleteListener){
        // The outcome arrives only through onCompleteListener, and isLocalExist can be used
        // afterward to check whether the file is now local.
        try{
            MsgVoiceManager.getInstance().downloadVoice(fileId,onCompleteListener);
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * 得到语音文件的时长（单位毫秒）
     * 如果是本地文件则是文件路径，如果是远程文件则是他的文件的fileID
     * @return 返回毫秒数
     */
    public static int getDuration(String voice){
        try {
            return MsgVoiceManager.getInstance().getDuration(voice);
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
            // 0 doubles as the failure value, so callers cannot tell an error from an empty or
            // unreadable file.
            return 0;
        }
    }

    /**
     * 得到语音缓存大小，单位是byte
     */
    public static void getRecordsCacheSize(final MsgVoiceCallback.OnGetCacheSizeListener onGetCacheSizeListener){
        try {
            MsgVoiceManager.getInstance().getCacheSize(onGetCacheSizeListener);
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * 是否正在录音
     */
    public static boolean isCapturing(){
        try{
            return MsgVoiceManager.getInstance().isBusy();
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
            return false;
        }
    }

    /**
     * 是否已经存在本地文件
     */
    public static boolean isLocalExist(String voiceFileId){
        try{
            return MsgVoiceManager.getInstance().isCached(voiceFileId);
        }catch (Throwable e){
            IxriZaLogger.logError("common", e );
            return false;
        }
    }

    /**
     * 开始或者停止播放
     * @param fileIdOrPath  fileId or loacalPath
     */
    public static void playOrStop(String fileIdOrPath, final MsgVoiceCallback.OnProgressListener onProgressListener){
        try{
            final MsgVoiceManager mgr = MsgVoiceManager.getInstance();
            // Toggle rule: when something is active it is always stopped first, and a new play
            // starts only if the active id is non-empty and differs from the requested one.
            // Example: while "a" plays, a call with "a" only stops it, while a call with "b" stops
            // "a" and then plays "b". If the active id is empty, the call only stops.
            if (mgr.isActive()){
                String id = mgr.getCurrentVoiceId();
                mgr.stopPlaying();
                if (!TextUtils.isEmpty(id) && !id.equals(fileIdOrPath)){
                    mgr.play(fileIdOrPath,onProgressListener);
                }
            }else {
                mgr.play(fileIdOrPath,onProgressListener);
            }
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * 请求录音权限
     */
    public static void requestPermission(OnPermissionResultListener listener) {
        try{
            // If the game activity is not a FragmentActivity, the cast throws ClassCastException.
            // That lands in the catch below, and the listener is never called.
            PermissionManager.INSTANCE.checkAndRequestAudioPermission((FragmentActivity) IxriZaCore.getGameActivity(), new IPermissionState() {
                @Override
                public void onGrantedAll() {
                    listener.onGranted();
                }

                @Override
                public void onGrantedPartial() {

                }

                @Override
                public void onDenied(@NonNull List<String> deniedList) {
                    listener.onDenied(deniedList);
                }
            });
        }catch (Throwable e){
            IxriZaLogger.logError("common", e );
        }
    }

    /**
     * 停止录音，并且得到录音文件路径
     */
    public static String stopCapture(){
        try{
            return MsgVoiceManager.getInstance().stopRecording();
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
            // An empty path is returned on failure, which callers can test with TextUtils.isEmpty
            // before uploading.
            return "";
        }
    }

    /**
     * 停止播放
     */
    public static void stopPlay(){
        try{
            MsgVoiceManager.getInstance().stopPlaying();
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }

    /**
     * Forwards a local recording path for upload, and the outcome arrives through
     * onCompleteListener.
     */
    public static void upload(String path, final MsgVoiceCallback.OnCompleteListener onCompleteListener){
        try{
            MsgVoiceManager.getInstance().uploadRecord(path,onCompleteListener);
        }catch (Throwable throwable){
            IxriZaLogger.logError("common", throwable );
        }
    }
}
