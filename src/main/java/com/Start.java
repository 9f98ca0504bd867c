package com;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.valvara.cleanmaster.serv.ActionBroadcastReceiver;

/**
 * Starts listening for the system's package events with the app's ActionBroadcastReceiver: from Android 8 on, a
 * receiver named in the manifest no longer gets them, so the running app registers it (once).
 */
public class Start {
    private static ActionBroadcastReceiver receiver;

    public static synchronized void startService(Application application) {
        if (receiver != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        receiver = new ActionBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        application.registerReceiver(receiver, filter);
    }
}
