// Stand-in for the H5 rewards SDK's news dialog (com.imake, not served): shows the news content it is given.
package com.imake.view;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.smtt.sdk.WebView;

public class NewsDialog extends Dialog {

    public NewsDialog(Activity activity, String content) {
        super(activity);
        WebView webView = new WebView(activity);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        setContentView(webView);
    }
}
