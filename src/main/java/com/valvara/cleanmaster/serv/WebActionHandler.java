package com.valvara.cleanmaster.serv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.imake.view.WebViewAgent;

import common.lib.core.ActionRequest;

/** Does what a web page asks: opens its link, so that the app's own links go to the deep-link page. */
public class WebActionHandler {
    private final Activity activity;

    public WebActionHandler(Activity activity) {
        this.activity = activity;
    }

    public void handle(WebViewAgent agent, String value) {
        handle(new ActionRequest(value));
    }

    public void handle(ActionRequest request) {
        if (activity == null || request == null || TextUtils.isEmpty(request.url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
