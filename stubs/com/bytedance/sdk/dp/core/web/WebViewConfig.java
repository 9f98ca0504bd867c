// Stand-in for the content SDK's web view setup (com.bytedance.sdk.dp.core.web, not served): turns on what the
// content pages need (JavaScript, DOM storage). The SDK's own progress bar and error view aren't here.
package com.bytedance.sdk.dp.core.web;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfig {

    public static WebViewConfig with(Activity activity) {
        return new WebViewConfig();
    }

    public WebViewConfig setProgressEnabled(boolean enabled) {
        return this;
    }

    public WebViewConfig setErrorViewEnabled(boolean enabled) {
        return this;
    }

    public void into(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
