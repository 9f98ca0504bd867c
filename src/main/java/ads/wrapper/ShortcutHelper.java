/*
 * Adds a home-screen shortcut that opens this app, in one of two ways. requestPinnedShortcut asks
 * the system ShortcutManager, and sendInstallShortcutBroadcast sends the older launcher install
 * broadcast. Both use app_name as the label, the app's icon resource as the icon, and launchIntent
 * as the target. Only requestPinnedShortcut checks the Android version, so the caller picks which
 * method suits the device.
 */
package ads.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

/** Puts a shortcut to the app on the home screen. */
public class ShortcutHelper {
    /**
     * The id given to ShortcutInfo.Builder for the pinned shortcut.
     */
    private static final String SHORTCUT_ID = StringDecryptor.decrypt("");

    /**
     * getLaunchIntentForPackage gives null when the package has no launcher activity. In that case
     * a bare ACTION_MAIN intent limited to this package is used instead, so the shortcut still has
     * a target.
     */
    private static Intent launchIntent(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(activity.getPackageName());
        }
        return intent;
    }

    /** Android 8 and later: asks the home screen to pin the shortcut. */
    public static void requestPinnedShortcut(Activity activity) {
        // ShortcutManager and pin requests exist only from API 26 (O). On older devices this
        // method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        // Returns silently when the launcher can't take pin requests, so the caller gets no sign
        // that nothing was pinned.
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo.Builder(activity, SHORTCUT_ID)
                .setShortLabel(activity.getString(R.string.app_name))
                .setIcon(Icon.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(launchIntent(activity))
                .build();
        // The null IntentSender means the app is not told whether the user accepted the pin.
        manager.requestPinShortcut(info, null);
    }

    /** Before Android 8: the launcher's install-shortcut broadcast. */
    public static void sendInstallShortcutBroadcast(Activity activity) {
        // The launcher install action; sendBroadcast gives no result back, so success is never
        // known here.
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(activity));
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
        activity.sendBroadcast(install);
    }
}
