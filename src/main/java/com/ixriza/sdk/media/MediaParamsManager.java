/*
 * Process-wide holder for media picking parameters read by MediaManager and AvatarGlobal: the
 * video time and size limits, the show flag that switches default crop sizes, the stored source
 * Uri and the upload type.
 */
package com.ixriza.sdk.media;

import android.net.Uri;

public class MediaParamsManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to every thread.
     */
    private static volatile MediaParamsManager mInstance = null;
    private Uri uriSource;
    private @IxriZaMediaPlatform int uploadType;
    private boolean isShow;

    /**
     * checkVideo multiplies this by 10 to get its megabyte limit, so the default allows 100.
     * videoTime is the inclusive upper bound for the computed duration.
     */
    private long videoSize = 10L;
    private int videoTime = 10;

    public static MediaParamsManager getInstance() {
        if (mInstance == null) {
            synchronized (MediaParamsManager.class) {
                if (mInstance == null) {
                    mInstance = new MediaParamsManager();
                }
            }
        }
        return mInstance;
    }

    public @IxriZaMediaPlatform int getUploadType() {
        return uploadType;
    }

    public Uri getUriSource() {
        return uriSource;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setUploadType(@IxriZaMediaPlatform int uploadType) {
        this.uploadType = uploadType;
    }

    public void setUriSource(Uri uriSource) {
        this.uriSource = uriSource;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

}
