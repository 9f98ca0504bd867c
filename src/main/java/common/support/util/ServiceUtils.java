/*
 * Tells whether a service class is running by comparing its fully qualified name with the class
 * name of each service the ActivityManager reports.
 */
package common.support.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    public static boolean isServiceRunning(Context context, Class<?> service) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list. A missing ActivityManager or a null list
        // falls through to false.
        List<ActivityManager.RunningServiceInfo> running = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (running != null) {
            for (ActivityManager.RunningServiceInfo info : running) {
                if (service.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
