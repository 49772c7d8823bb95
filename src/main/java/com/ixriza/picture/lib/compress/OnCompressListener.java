package com.ixriza.picture.lib.compress;

import com.ixriza.picture.lib.entity.LocalMedia;

import java.util.List;

/** Hears a compression run by CompressBuilder.launch(), on the main thread. */
public interface OnCompressListener {
    void onStart();

    /** The pictures, each with its compressPath. */
    void onSuccess(List<LocalMedia> list);

    void onError(Throwable e);
}
