// Stand-in for the H5 rewards SDK's ForegroundTracker (com.imake, not served): keeps the live activities and the
// current one, and tells the host bridge as activities come and go.
package com.imake;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static List<Activity> activities = new ArrayList<>();
    public static Activity currentActivity;
    public static HostBridge hostBridge;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        currentActivity = activity;
        if (hostBridge != null) hostBridge.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (hostBridge != null) hostBridge.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (hostBridge != null) hostBridge.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
        if (hostBridge != null) hostBridge.onActivityDestroyed(activity);
    }
}
