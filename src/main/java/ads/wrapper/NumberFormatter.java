package ads.wrapper;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Text forms of the feed's numbers and titles, and the app's version name.
 */
public final class NumberFormatter {

    public static String getClientVersion() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The text cut to max characters with "..." added when it is longer; null gives "".
     */
    public static String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max) + "...";
    }

    /**
     * Counts under 10000 as they are; larger ones in units of 10000 with the given decimals and "w", e.g. 12345 -> "1.2w".
     */
    public static String formatCount(long count, int decimals) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%." + decimals + "f", count / 10000.0) + "w";
    }
}
