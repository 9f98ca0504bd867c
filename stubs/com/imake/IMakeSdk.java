// Stand-in for the H5 rewards SDK's entry (com.imake, not served): keeps the app's JS callbacks and the web views it
// opened, by their tag. Its pages are the SDK's server's, which isn't here.
package com.imake;

import android.app.Activity;
import android.view.ViewGroup;

import com.imake.view.WebViewAgent;

import java.util.HashMap;
import java.util.Map;

public class IMakeSdk {
    private static final Map<String, JsCallback> callbacks = new HashMap<>();
    private static final Map<String, WebViewAgent> agents = new HashMap<>();

    public interface JsCallback {
        String onCall(WebViewAgent agent, String key, String value);
    }

    public static void registerCallback(String name, JsCallback callback) {
        callbacks.put(name, callback);
    }

    public static JsCallback getCallback(String name) {
        return callbacks.get(name);
    }

    public static WebViewAgent getWebViewAgent(String webTag) {
        return agents.get(webTag);
    }

    public static void removeWebViewAgent(String webTag) {
        agents.remove(webTag);
    }

    /** Opens url in a new web view inside container; the view is kept under webTag, or under url when that is null. */
    public static WebViewAgent loadToView(String url, Activity activity, ViewGroup container, String param,
                                          String webTag, WebViewAgent.WebViewCallback callback,
                                          Map<String, String> headers) {
        WebViewAgent agent = new WebViewAgent(activity, webTag == null ? url : webTag, param);
        agent.setWebViewCallback(callback);
        agents.put(agent.getWebTag(), agent);
        container.addView(agent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (headers == null) {
            agent.loadUrl(url);
        } else {
            agent.loadUrl(url, headers);
        }
        return agent;
    }
}
