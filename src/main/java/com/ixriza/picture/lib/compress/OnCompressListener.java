package com.ixriza.picture.lib.compress;

import com.ixriza.picture.lib.entity.LocalMedia;

import java.util.List;

/** Progress of an asynchronous compression (CompressBuilder.launch), told on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(List<LocalMedia> list);

    void onError(Throwable e);
}
