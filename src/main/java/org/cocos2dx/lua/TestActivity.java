package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The game's test page (UserSDKManager.loadUrlForTest / loadHtmlForTest): a plain WebView that
 * loads the page named in the extra "URL", or else shows the markup in the extra "html".
 */
public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
        }
    }
}
