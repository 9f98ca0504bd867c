/*
 * Shows a full-screen lock-screen page with the clock, date, battery level and a feed ad, and
 * closes itself when the slide-to-unlock gesture completes. The static startActivity gate checks a
 * chain of switches, permissions and a channel list. It then posts the launch to the app handler,
 * which starts the page only if neither this activity nor PopupTransActivity has its static
 * instance set. While the page is alive, a receiver registered in onCreate and unregistered in
 * onDestroy passes broadcast actions to handleAction, which refreshes the battery or clock views.
 * The static instance field is set in onCreate and cleared in onPause, and it serves as the
 * "already showing" marker for the launch gate.
 */
package com.valvara.cleanmaster.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.common.utils.PowerUtils;
import com.common.utils.TimeFormatter;
import com.common.utils.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.serv.PopupScheduler;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.AdConfigLoader;
import com.qdong.slide_to_unlock_view.CustomSlideToUnlockView;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfig2;
import ads.wrapper.AdSwitch;
import ads.wrapper.SharedPrefs;

import pub.devrel.easypermissions.EasyPermissions;

public class LockerActivity extends AppCompatActivity {

    private static final String lockerTag = StringDecryptor.decrypt("");
    private View chargeContainer, contentContainer;
    private TextView timeText, dateText, batteryPercentText;
    private ImageView batteryIcon;
    protected LockerReceiver lockerReceiver;
    public static boolean canScroll = true;

    /**
     * Shared calendar used by updateTime; its time is reset on every call before formatting, so it
     * never needs to be recreated.
     */
    private Calendar calendar = GregorianCalendar.getInstance();
    /**
     * Both formats are built from decrypted patterns with the device locale; updateTime joins
     * their outputs with a space to form the date line.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
    /**
     * Bound to the main looper; onDestroy clears every pending callback and message on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    NestedScrollView scrollView;
    CustomSlideToUnlockView slideToUnlockView;
    /**
     * Static marker for the running page: set in onCreate, cleared in onPause, and checked by
     * startActivity so a second copy is not launched. It is typed as Object and is only ever
     * compared with null.
     */
    public static Object instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;//标记单例
        canScroll = true;
        // The receiver is registered before initViews binds the views. Without a handler argument,
        // broadcasts arrive on the main thread, so none can reach handleAction until this onCreate
        // call has returned.
        applyWindowFlags(getWindow());
        registerLockerReceiver();
        setContentView(R.layout.activity_locker);
        initViews();

        scrollView = findViewById(R.id.scrollView);

        // The feed ad needs the inflated layout, because it is loaded into the layout's
        // feedContainer.
        FeedAdLoader feedAdLoader = new FeedAdLoader(this, true, false);
        ViewGroup feedContainer = findViewById(R.id.feedContainer);
        feedAdLoader.loadInto(feedContainer);

        // White status and navigation bars with light icons; the content is allowed to draw under
        // the system windows.
        ImmersionBar.with(this).fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white).statusBarDarkFont(false)
                .navigationBarDarkIcon(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first. unregisterLockerReceiver returns early if it is
        // already null, so a repeated call does nothing.
        unregisterLockerReceiver();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds the views, wires the settings button (kept hidden) and the unlock callback, then fills
     * in the clock and battery once so the page is correct before any broadcast arrives.
     */
    private void initViews() {
        chargeContainer = ViewUtils.findView(this, R.id.linel_ChargeContainer);
        contentContainer = ViewUtils.findView(this, R.id.relel_ContentContainer);
        timeText = (TextView) ViewUtils.findView(this, R.id.txtv_LockTime);
        dateText = (TextView) ViewUtils.findView(this, R.id.txtv_LockDate);
        batteryIcon = (ImageView) ViewUtils.findView(this, R.id.imgv_BatteryIcon);
        batteryPercentText = (TextView) ViewUtils.findView(this, R.id.txtv_ChargePercent);

        // setting
        View settings = ViewUtils.findView(this, R.id.settings);
        settings.setVisibility(View.GONE);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openSysSettingPage();
            }
        });

        // 滑动解锁
        slideToUnlockView = (CustomSlideToUnlockView) ViewUtils.findView(this, R.id.slide_to_unlock);
        // A missing slider is tolerated; in that case no unlock callback is installed.
        if (slideToUnlockView != null) {
            slideToUnlockView.setmCallBack(new CustomSlideToUnlockView.CallBack() {
                @Override
                public void onSlide(int i) {
                }
                @Override
                public void onUnlocked() {
                    // Completing the slide only finishes this activity; onDestroy then unregisters
                    // the receiver.
                    LockerActivity.this.finish();
                }
            });
        }

        if (PowerUtils.isCharging(this)) {
            chargeContainer.setVisibility(View.VISIBLE);
        } else {
            chargeContainer.setVisibility(View.VISIBLE);
        }

        updateTime();
        updateBattery();
    }

    /**
     * The null check keeps a second call from registering another receiver; the field acts as the
     * ownership flag that unregisterLockerReceiver clears.
     */
    public void registerLockerReceiver() {
        if (lockerReceiver != null) {
            return;
        }
        // Seven decrypted actions are registered; handleAction compares incoming actions against
        // decrypted strings to choose a view update.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));

        lockerReceiver = new LockerReceiver();
        registerReceiver(lockerReceiver, intentFilter);
    }

    public void unregisterLockerReceiver() {
        if (lockerReceiver == null) {
            return;
        }
        // Nulling the field lets a later register call create a fresh receiver and makes a second
        // unregister return early.
        unregisterReceiver(lockerReceiver);
        lockerReceiver = null;
    }

    /**
     * Forwards only non-empty actions to handleAction.
     */
    private class LockerReceiver extends BroadcastReceiver {
        public LockerReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                handleAction(action);
            }
        }
    }

    private void updateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        timeText.setText(TimeFormatter.formatTime(this, System.currentTimeMillis()));
        // The date line is the timeFormat output, a space, then the dateFormat output, both taken
        // from the same calendar instant.
        dateText.setText(timeFormat.format(calendar.getTime()) + " " + dateFormat.format(calendar.getTime()));
    }

    /**
     * The icon choice follows PopupScheduler's status array, while the animation start and stop
     * below follow PowerUtils.isCharging.
     */
    private void updateBattery() {
        int batteryLevel = PowerUtils.getBatteryLevel(this);
        batteryPercentText.setText(batteryLevel + StringDecryptor.decrypt(""));
        if (PopupScheduler.getInstance().getBatteryStatus()[0] == 1) { // 充电中
            batteryIcon.setImageResource(R.mipmap.ic_charging);
            batteryIcon.setVisibility(View.VISIBLE);
        } else {
            batteryIcon.setImageResource(R.mipmap.ic_no_charging);
            batteryIcon.setVisibility(View.GONE);
        }

        // The animation is touched only below 100 percent and only when the current drawable is
        // Animatable. For example, at level 80 while charging it starts, and at level 80 unplugged
        // it stops; at 100 it is left as it is.
        if (batteryLevel < 100 && (batteryIcon.getDrawable() instanceof Animatable)) {
            Animatable drawable = (Animatable) batteryIcon.getDrawable();
            if (PowerUtils.isCharging(this)) {
                drawable.start();
            } else {
                drawable.stop();
            }
        }
    }

    /**
     * Exact string match in order, so the first match wins; an action matching none of the
     * compared strings changes nothing. The two charging branches toggle the icon directly,
     * without reading the battery level.
     */
    protected void handleAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(StringDecryptor.decrypt(""))) {
            updateBattery();
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            updateTime();
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            chargeContainer.setVisibility(View.VISIBLE);
            batteryIcon.setImageResource(R.mipmap.ic_charging);
            batteryIcon.setVisibility(View.VISIBLE);
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            chargeContainer.setVisibility(View.VISIBLE);
            batteryIcon.setVisibility(View.GONE);
        } else if (action.equals(StringDecryptor.decrypt(""))) {
        }
    }

    @Override
    protected void onResume() {
        // Analytics page timing uses the canonical class name as its key; the start here pairs
        // with the end in onPause.
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();

        // Because instance is cleared on pause rather than destroy, startActivity can launch a new
        // copy as soon as this one is paused.
        instance = null;
    }

    /**
     * A chain of early returns: the global feed flag, a stored switch that defaults to true, the
     * permissions in App.permissions2, the ad switch, then the channel list. Only when all of them
     * pass is the launch posted.
     */
    public static void startActivity(Context context) {
        if (!App.SHOW_FEED_CONTENT) {
            return;
        }

        // 大开关关闭, 则不显示
        if (!SharedPrefs.getInstance(context).getBoolean(StringDecryptor.decrypt(""), true)) {
            return;
        }

        if (!EasyPermissions.hasPermissions(context, App.permissions2)) {
            return;
        }
        // 广告开关，不显示
        if (!AdSwitch.isEnabled(context)) {
            return;
        }
        // 自定义渠道号，不显示
        AdConfig2.AdConfigItem appConfig = AdConfigLoader.getConfig();
        // A null config or an empty list skips this check. For example, if the list splits into
        // three entries and one equals ApiClient.getStaticParam(), the page is not shown.
        if (appConfig != null
                && !TextUtils.isEmpty(appConfig.getNotShowLcScreenCh())
                && appConfig.getNotShowLcScreenCh()
                .split(StringDecryptor.decrypt(""))
                != null
                && Arrays.asList(appConfig.getNotShowLcScreenCh()
                .split(StringDecryptor.decrypt("")))
                .contains(ApiClient.getStaticParam())) {
            System.out.println(StringDecryptor.decrypt(""));
            return;
        }

        // The instance checks run later on the app handler, just before the launch, rather than at
        // call time.
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (instance != null) {
                    System.out.println(StringDecryptor.decrypt(""));
                    return;
                }

                // Also skipped while PopupTransActivity reports a live instance, so this page is
                // not started on top of it.
                if (PopupTransActivity.instance != null) {
                    System.out.println(StringDecryptor.decrypt(""));
                    return;
                }
                Intent intent = createLockerIntent(context);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
    /**
     * Builds the explicit intent; the caller adds FLAG_ACTIVITY_NEW_TASK again, which has no
     * further effect because flags are OR-ed together.
     */
    private static Intent createLockerIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LockerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 处在后台栈里面，不增加这个就无法启动
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); // 加入后不会以单独的Activity出现在最近任务列表里
        return intent;
    }

    /**
     * On API 19 and above the status bar is made translucent. On every level the decor is set to
     * fullscreen and the window may show over the keyguard and dismiss it.
     */
    private void applyWindowFlags(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (attrs != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attrs);
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
