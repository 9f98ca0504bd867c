/*
 * Wraps PackageManager lookups about installed packages and APK archives. Several lookups
 * (permission, label, icon, path) catch every exception and return a fallback instead: false, the
 * package name itself or null. isInstalled is built on getPackagePath. getExcludedPackages asks
 * the system which activities answer the home intent. The methods share no state; each uses only
 * the Context passed to it.
 */
package ads.wrapper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.valvara.clean.core.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Package manager look-ups for installed apps and APK files. */
public class AppInfoUtils {

    public static boolean hasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // Any failure during the check counts as not granted.
            return false;
        }
    }

    public static String getApkPackageName(Context context, String apkPath) {
        // getPackageArchiveInfo gives null when the file is missing or isn't a parseable APK, so
        // null here means "not an APK".
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    /** The APK file's package, version, label, icon and size, or null when it doesn't parse. */
    public static AppInfo getApkInfo(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkg = pm.getPackageArchiveInfo(apkPath, 0);
        if (pkg == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.pkg = pkg.packageName;
        info.versionName = pkg.versionName;
        info.path = apkPath;
        // File.length() gives 0 for a file that has vanished, so the size is never negative.
        info.size = new File(apkPath).length();
        ApplicationInfo app = pkg.applicationInfo;
        if (app != null) {
            // An ApplicationInfo parsed from an archive carries no source paths. Pointing both at
            // the APK lets loadLabel and loadIcon read the archive's own resources instead of the
            // default label and icon.
            app.sourceDir = apkPath;
            app.publicSourceDir = apkPath;
            info.label = String.valueOf(app.loadLabel(pm));
            info.icon = app.loadIcon(pm);
        }
        return info;
    }

    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            // A package that isn't installed falls back to its own name, so callers always get a
            // string they can display.
            return packageName;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            // Null when the package isn't installed or its icon can't be loaded.
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        // Installed means the package manager reports a sourceDir for it; any lookup failure reads
        // as not installed.
        return getPackagePath(context, packageName) != null;
    }

    /** The installed package's APK path, or null when it isn't installed. */
    public static String getPackagePath(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (Exception e) {
            return null;
        }
    }

    /** Packages that lists of other apps leave out: this app and the home screens. */
    public static List<String> getExcludedPackages(Context context) {
        List<String> packages = new ArrayList<>();
        packages.add(context.getPackageName());
        // ACTION_MAIN with CATEGORY_HOME resolves to every launcher activity. Each match adds its
        // package after this app's own, which is always the first entry.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }
}
