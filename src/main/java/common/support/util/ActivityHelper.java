package common.support.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityHelper {

    /** Keeps the page upright, as the app's other pages do. */
    public static void setup(Activity activity) {
        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
    }
}
