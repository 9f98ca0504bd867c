package com;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * The first step of App.onCreate: a process of the app other than the main one gets its own web-view data folder
 * (Android 9 and later refuse one folder in two processes).
 */
public class StartupInitializer {
    private static final StartupInitializer instance = new StartupInitializer();

    public static StartupInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = Application.getProcessName();
            if (process != null && !process.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(process);
            }
        }
    }
}
