/*
 * Holds the folder for saved pictures: an "IxriZa" subfolder of the public Pictures directory,
 * worked out once when the class loads.
 */
package com.ixriza.sdk.social.web;

import android.os.Environment;

import java.io.File;

/** Where pictures a page saves go. */
public final class WebConstants {
    public static final String DEFAULT_SAVE_IMAGE_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "IxriZa";

    private WebConstants() {
    }
}
