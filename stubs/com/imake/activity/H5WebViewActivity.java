// Stand-in for the H5 rewards SDK's web page (com.imake, not served): shows the page whose address is under "url" in
// the JSON of its "data" extra.
package com.imake.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String data = getIntent().getStringExtra("data");
        try {
            String url = data == null ? "" : new JSONObject(data).optString("url");
            if (!url.isEmpty()) webView.loadUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
