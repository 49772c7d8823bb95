package com.ixriza.sdk.social.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixriza.sdk.social.web.model.JsRequestDataWrapper;

import org.json.JSONObject;

/**
 * The base of a JS bridge: bound to one activity's WebView under getJsInterfaceName(), it answers
 * the page by calling the page's RESPONSE_JS_FUNCTION (or another function) with a JSON argument.
 */
public abstract class JsInterface implements IJsInterface {
    /** The page's function that receives every answer: window.socialResponse(json). */
    public static final String RESPONSE_JS_FUNCTION = "socialResponse";

    protected AppCompatActivity mActivity;
    protected WebView mWebView;

    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void bind(AppCompatActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, getJsInterfaceName());
    }

    @Override
    public void unbind() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(getJsInterfaceName());
        }
        mWebView = null;
        mActivity = null;
    }

    /** Answers the page's request (its rspData) through RESPONSE_JS_FUNCTION. */
    public abstract void response(JsRequestDataWrapper wrapper);

    public boolean hasBind() {
        return mWebView != null;
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Calls the page's function with the JSON text (quoted as a JS string) on the page's thread. */
    public void runJs(String function, String json) {
        WebView webView = mWebView;
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(function + "(" + JSONObject.quote(json) + ")", null);
    }
}
