package com.ixriza.sdk.social.web;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** A JS bridge a web page gets under its name. */
public interface IJsInterface {
    String getJsInterfaceName();

    /** Adds the bridge to the page of the activity. */
    void bind(AppCompatActivity activity, WebView webView);

    void unbind();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
