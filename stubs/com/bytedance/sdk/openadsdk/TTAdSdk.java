// Stand-in for the Pangle ad SDK (not served): there is no ad service to start.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static void init(Context context, TTAdConfig config) {
    }
}
