/*
 * Converts between the Android music-stream volume, counted in device steps, and a 0..100
 * percentage. Reading divides the current step by the maximum step; writing clamps the percent and
 * scales it back to a step. Both directions swallow exceptions: getMediaVolume returns -1 and
 * setMediaVolume logs the stack trace.
 */
package com.ixriza.sdk.voice.rtvoice.base;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.ixriza.sdk.component.util.LogUtil;

class VolumeHelper {
    private static final int MAX_PERCENT = 100;
    private static int getMaxStreamVolume(Context context) {
        try{
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            // -1 marks a failed read of the maximum.
            return -1;
        }
    }

    public static int getMediaVolume(Context context) {
        try{
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = getMaxStreamVolume(context);
            // Guards the division: a maximum of 0, or the -1 failure value, becomes 1.
            if(maxVolume <= 0) {
                maxVolume = 1;
            }
            // For example, step 7 of 15 gives 700 / 15 = 46.67, which rounds to 47.
            return Math.round(streamVolume * 1.0f * MAX_PERCENT / maxVolume);
        }catch (Exception e) {
            return -1;
        }
    }

    public static void setMediaVolume(Context context, int percent) {
        try{
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int maxStreamVolume = getMaxStreamVolume(context);
            if(percent > MAX_PERCENT) {
                percent = MAX_PERCENT;
            }
            if(percent < 0) {
                percent = 0;
            }

            // For example, 50 percent of 15 steps is 7.5, which rounds to step 8. FLAG_SHOW_UI is
            // not passed, so no system volume panel appears.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * 1.0F * maxStreamVolume / MAX_PERCENT),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }catch (Exception e){
            LogUtil.e(Log.getStackTraceString(e));
        }
    }
}
