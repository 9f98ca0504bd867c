/*
 * Gathers device identifiers and hardware strings through the content SDK's context, Build and
 * TelephonyManager. Both telephony reads turn any exception, such as a missing phone permission or
 * a null service, into an empty string. Only the UUID is stored, in the "dp_device" preferences,
 * so it stays the same across launches until the app's data is cleared.
 */
package ads.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The device fields the content server's requests carry.
 */
public final class DeviceUtils {

    /**
     * A random id made on first use and kept for this install.
     */
    public static synchronized String getUuid() {
        // The method is synchronized, so two first calls can't each generate and store a different
        // id.
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("dp_device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes to disk in the background, but the in-memory preferences already hold
            // the value, so later calls in this process read the same id.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getOpenUdid() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The install id comes from the analytics SDK's registration, which isn't here.
     */
    public static String getInstallId() {
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            return telephony().getDeviceId();
        } catch (Exception e) {
            // Only exceptions become ""; a null from getDeviceId itself is returned as null.
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        try {
            return telephony().getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 2 for a tablet (a large screen or more), 1 for a phone.
     */
    public static int getDeviceType(Context context) {
        // Masking keeps only the size bits: XLARGE (4) or LARGE (3) gives 2, NORMAL (2) or SMALL
        // (1) gives 1.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
