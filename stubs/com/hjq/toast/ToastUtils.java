// Stand-in for the hjq toast library (com.hjq.toast), which no registry serves: shows a short Android Toast with the
// application's context, on the main thread whichever thread asks.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Application application;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        mainHandler.post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
