// Stand-in for the H5 rewards SDK's web view (com.imake, not served): a web view that tells its callback of page
// events and lets the page call the app's registered JS callbacks.
package com.imake.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.imake.IMakeSdk;
import com.tencent.smtt.sdk.WebView;

public class WebViewAgent extends WebView {
    private Activity activity;
    private WebViewCallback callback;
    private volatile boolean ready;
    private final String webTag;
    private final String param;

    public interface WebViewCallback {
        void onPageStarted(WebView webView, String s);

        void onPageFinished(WebView webView, String s);

        void onReceivedTitle(WebView webView, String s);
    }

    public interface PageListener extends WebViewCallback {
    }

    public WebViewAgent(Activity activity, String webTag, String param) {
        super(activity);
        this.activity = activity;
        this.webTag = webTag;
        this.param = param;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "IMakeSdk");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                ready = false;
                if (callback != null) callback.onPageStarted(WebViewAgent.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                ready = true;
                if (callback != null) callback.onPageFinished(WebViewAgent.this, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (callback != null) callback.onReceivedTitle(WebViewAgent.this, title);
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWebViewCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /** True once the page has finished loading. */
    public boolean isReady() {
        return ready;
    }

    public String getWebTag() {
        return webTag;
    }

    /** Calls the page's JS function of that name, as the page asked when it handed the name over. */
    public void ˎ(String function) {
        evaluateJavascript(function + "()", null);
    }

    @Override
    public void destroy() {
        IMakeSdk.removeWebViewAgent(webTag);
        super.destroy();
    }

    /** What the page's JS sees of the app. */
    private class Bridge {
        @JavascriptInterface
        public String call(String name, String value) {
            IMakeSdk.JsCallback jsCallback = IMakeSdk.getCallback(name);
            return jsCallback == null ? null : jsCallback.onCall(WebViewAgent.this, name, value);
        }

        @JavascriptInterface
        public String getParam() {
            return param;
        }
    }
}
