// Stand-in for the content SDK's DPSdk (com.bytedance.sdk.dp, not served): the content service can't be reached here, so init reports failure and its widgets show no content.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.act.DPGlobalReceiver;

public class DPSdk {
    private static Context context;

    public static void init(Context context, final DPSdkConfig config) {
        DPSdk.context = context.getApplicationContext();
        DPGlobalReceiver.register(DPSdk.context);
        if (config.initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.initListener.onInitComplete(false));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static IDPWidgetFactory factory() {
        return params -> new IDPWidget() {
        };
    }
}
