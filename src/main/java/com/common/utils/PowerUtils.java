/*
 * Reads charging state and battery level from the last battery-changed broadcast, which the system
 * keeps for late readers.
 */
package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Battery state from the sticky battery-changed broadcast. */
public class PowerUtils {

    private static Intent batteryStatus(Context context) {
        // Registering a null receiver only returns the kept battery intent, or null if there is
        // none; nothing stays registered.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging(Context context) {
        Intent status = batteryStatus(context);
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery on the charger also counts as charging.
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** The battery level in percent, or 0 when unknown. */
    public static int getBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return 0;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to percent, e.g. level 150 of scale 200 gives 75; a zero scale
        // gives 0.
        return scale > 0 ? level * 100 / scale : 0;
    }
}
