package com.valvara.cleanmaster.serv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.common.utils.ThreadUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.DateUtils;

import ads.wrapper.AppInfoUtils;
import ads.wrapper.SharedPrefs;

/** Decides the popups shown outside the app (one of a type a day, a gap between two) and follows the battery. */
public class PopupScheduler {
    private static final long MIN_GAP = 10 * 60 * 1000L;
    private static PopupScheduler instance;

    public static long lastPopupTime;

    private final int[] batteryStatus = new int[2];
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readBattery(intent);
        }
    };

    private PopupScheduler() {
        readBattery(App.getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    public static synchronized PopupScheduler getInstance() {
        if (instance == null) {
            instance = new PopupScheduler();
        }
        return instance;
    }

    private void readBattery(Intent intent) {
        if (intent == null) {
            return;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryStatus[0] = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
        batteryStatus[1] = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
    }

    /** {1 when charging else 0, the level in percent}. */
    public int[] getBatteryStatus() {
        return batteryStatus;
    }

    public void unregisterAll() {
        try {
            App.getContext().unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private static String shownKey(int type) {
        return StringDecryptor.decrypt("") + type;
    }

    /** A popup of this type may show once a day. */
    public boolean canShowType(int type) {
        return !DateUtils.getDateKey().equals(SharedPrefs.getInstance(App.getContext()).getString(shownKey(type)));
    }

    public void markTypeShown(int type) {
        SharedPrefs.getInstance(App.getContext()).putString(shownKey(type), DateUtils.getDateKey());
    }

    /** Whether the last popup is far enough back for another. */
    public static boolean isIdleLongEnough() {
        return System.currentTimeMillis() - lastPopupTime >= MIN_GAP;
    }

    /** Keeps the name of a newly installed app, which its uninstall popup can no longer look up. */
    public void cacheAppLabelAsync(final String pkg) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                SharedPrefs.getInstance(App.getContext()).putString(pkg, AppInfoUtils.getAppLabel(App.getContext(), pkg));
            }
        });
    }
}
