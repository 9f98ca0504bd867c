// Stand-in for the H5 rewards SDK's host bridge (com.imake, not served): what the app offers the SDK. ForegroundTracker
// calls its activity members as activities come and go.
package com.imake;

import android.app.Activity;

import common.lib.core.ActionRequest;

public interface HostBridge {
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);

    void report(String packageName);

    boolean isPackageAllowed();

    void openNewsPage();

    void openVideoPage();

    void openCleanPage();

    void copyAssets();

    String getAuthToken();

    String sign(String str, String str2);

    String getUserName();

    String getUserAvatar();

    String getStaticParam();

    void handleAction(Activity activity, ActionRequest request);
}
