/*
 * A WebView that applies its settings from both constructors. Pages get JavaScript, DOM storage, a
 * wide viewport fitted to the view, and media that may play without a tap.
 */
package com.ixriza.sdk.social.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The SDK's WebView for its pages: JavaScript and DOM storage on, pages fitted to the view. */
public class SocialWebView extends WebView {
    public SocialWebView(Context context) {
        super(context);
        setUp();
    }

    public SocialWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUp() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width, then
        // zooms out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
