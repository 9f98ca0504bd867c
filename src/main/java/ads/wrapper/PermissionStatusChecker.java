package ads.wrapper;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

/** Whether the home screen lets this app pin a shortcut: 0 yes, 1 no, -1 unknown (before Android 8). */
public class PermissionStatusChecker {

    public static int getPermissionStatus(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return -1;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return -1;
        }
        return manager.isRequestPinShortcutSupported() ? 0 : 1;
    }
}
