/*
 * Full-screen portrait tip shown for an event code passed in the launching intent: Wi-Fi change,
 * app uninstall or battery state. initViews reads the code, and a value of zero or less closes the
 * screen at once. Otherwise it publishes the static instance, marks the code as shown with
 * PopupScheduler, loads a feed ad and fills the title, description and icon for that code. Battery
 * icon, colour and text all read the level from PopupScheduler.getBatteryStatus()[1]. Back is
 * blocked, the close button is shown after 3 s, and tapping the clean area closes the tip and
 * opens the splash screen.
 */
package com.valvara.cleanmaster.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.valvara.cleanmaster.serv.PopupScheduler;
import com.tendcloud.tenddata.TCAgent;

import ads.wrapper.ActivityNavigator;

public class UserActionTipsActivity extends BaseActivity {
    TextView cleanTextView;
    ImageView cleanIconView;
    TextView cleanTitleView;
    TextView cleanDescView;
    ImageView cleanImageView;
    /**
     * Event codes compared with the intent's int extra. ACTION_APP_INSTALLED has no branch in
     * initViews, so for it the layout keeps its default texts.
     */
    public static final int ACTION_WIFI_CONNECTED  = 1;
    public static final int ACTION_WIFI_DISCONNECTED  = 2;
    public static final int ACTION_APP_INSTALLED  = 3;
    public static final int ACTION_APP_UNINSTALLED  = 4;
    public static final int ACTION_BATTERY_LOW  = 5;
    public static final int ACTION_BATTERY_CHARGING = 6;
    public static final int ACTION_BATTERY_NORMAL = 7;
    /**
     * 0 is both the default when the extra is missing and the value that makes initViews close the
     * screen.
     */
    int actionType = 0;
    private String actionExtra = null;
    /**
     * Points at the tip currently shown; it is set only after the action type passes validation
     * and is cleared in both finish and onDestroy.
     */
    public static UserActionTipsActivity instance;
    @Override
    protected int getLayoutId() {
        return R.layout.user_tips_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate; any exception is swallowed so that
        // creation continues in the default orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e){

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_4884ea)
                .navigationBarColor(R.color.color_4884ea)
                .barColor(R.color.color_4884ea)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    public boolean onKeyUp(int keyCode,final KeyEvent event){
        // Default back handling runs from onKeyUp, so consuming the back key here leaves close_iv
        // and clean_layout as the only ways out.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;//拦截返回键
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        actionType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        actionExtra = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // Returns before instance is set and before the ad is loaded, so an invalid code leaves no
        // static reference behind.
        if(actionType <= 0) {
            finish();
            return;
        }
        instance = this;
        reportActionType();
        new FeedAdLoader(this,false, false).loadInto((ViewGroup) findViewById(R.id.feedContainer));
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // close_iv is made visible 3000 ms later by a handler post.
        showCloseButtonDelayed();
        findViewById(R.id.clean_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTips();
            }
        });
        cleanTextView = findViewById(R.id.clean_tv);
        cleanIconView = findViewById(R.id.clean_icon_iv);
        cleanTitleView = findViewById(R.id.clean_title_tv);
        cleanDescView = findViewById(R.id.clean_desc_tv);
        cleanImageView = findViewById(R.id.clean_iv);
        System.out.println(StringDecryptor.decrypt("") + actionType);
        // Exactly one branch runs per code; unknown positive codes match none and keep the
        // layout's defaults.
        if(ACTION_WIFI_CONNECTED == actionType) {
            cleanTitleView.setText(StringDecryptor.decrypt(""));
            cleanTitleView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            cleanDescView.setText(StringDecryptor.decrypt(""));
            cleanIconView.setImageResource(R.mipmap.nicon_wifi_succeed);
        } else if(ACTION_WIFI_DISCONNECTED == actionType){
            cleanTitleView.setText(StringDecryptor.decrypt(""));
            cleanTitleView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            cleanDescView.setText(StringDecryptor.decrypt(""));
            // On disconnect the description, button text and whole action area are hidden, leaving
            // only the title and icon.
            cleanDescView.setVisibility(View.GONE);
            cleanTextView.setVisibility(View.GONE);
            cleanIconView.setImageResource(R.mipmap.nicon_wifi_fail);
            findViewById(R.id.action_layout).setVisibility(View.GONE);
        } else if(ACTION_APP_UNINSTALLED == actionType){
            cleanTitleView.setText(StringDecryptor.decrypt(""));
            cleanTitleView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            // The uninstall description is parsed as HTML so that it can carry inline formatting.
            cleanDescView.setText(Html.fromHtml(StringDecryptor.decrypt("")));
            cleanIconView.setImageResource(R.mipmap.nicon_trash_can);
        } else if (ACTION_BATTERY_LOW == actionType || ACTION_BATTERY_CHARGING == actionType || ACTION_BATTERY_NORMAL == actionType){
            cleanDescView.setText(StringDecryptor.decrypt(""));
            cleanTitleView.setTextColor(getBatteryColor());
            cleanTitleView.setText(StringDecryptor.decrypt("") + getBatteryText());
            cleanIconView.setImageResource(getBatteryIcon());
            cleanTextView.setText(StringDecryptor.decrypt(""));

        }
    }

    private void reportActionType() {
        PopupScheduler.getInstance().markTypeShown(actionType);
    }

    @Override
    public void finish() {
        instance =null;
        super.finish();
    }

    private int getBatteryIcon() {
        int[] batteryStatus =PopupScheduler.getInstance().getBatteryStatus();
        // Level bands: 15 or below is red, 16 to 50 yellow, anything higher green. For example, a
        // level of 42 gives the yellow icon.
        if(batteryStatus[1] <= 15){
            return R.mipmap.nicon_electricity_red;
        } else if(batteryStatus[1] >=16 && batteryStatus[1] <= 50){
            return R.mipmap.nicon_electricity_yellow;
        } else {
            return R.mipmap.nicon_electricity_green;
        }
    }
    private int getBatteryColor() {
        int[] batteryStatus =PopupScheduler.getInstance().getBatteryStatus();
        // Uses the same bands as getBatteryIcon, so the title colour matches the icon; 42 again
        // falls in the 16 to 50 band.
        if(batteryStatus[1] <= 15){
            return Color.parseColor(StringDecryptor.decrypt(""));
        } else if(batteryStatus[1] >=16 && batteryStatus[1] <= 50){
            return Color.parseColor(StringDecryptor.decrypt(""));
        } else if(batteryStatus[1] >=51 ){
            return Color.parseColor(StringDecryptor.decrypt(""));
        }
        return Color.parseColor(StringDecryptor.decrypt(""));
    }

    private String getBatteryText() {
        int[] batteryStatus =PopupScheduler.getInstance().getBatteryStatus();
        // The level number is followed by a suffix string from StringDecryptor.
        return batteryStatus[1] + StringDecryptor.decrypt("");
    }

    private void dismissTips() {
        finish();
        // This screen finishes first, then the splash activity is opened.
        ActivityNavigator.openSplashActivity();
    }

    private void showCloseButtonDelayed() {
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view is looked up again when the delayed post runs, after 3 s, and is
                // changed only if the lookup finds it.
                if(findViewById(R.id.close_iv) != null) {
                    findViewById(R.id.close_iv).setVisibility(View.VISIBLE);
                }
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        // Page start and end are reported in onResume and onPause, so each visible period of this
        // screen is timed by TCAgent.
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}
