/*
 * Shows a settings screen with two switches, each stored as a SharedPrefs boolean that defaults to
 * true when the key is absent. Each change is written back at once. The notice switch also starts
 * or stops AService to match its new state, and TCAgent records page start and end around resume
 * and pause.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.serv.AService;
import com.tendcloud.tenddata.TCAgent;

import ads.wrapper.SharedPrefs;

public class SysSettingActivity extends WithBackBaseActivity {

    Switch lockSwitch;
    Switch noticeSwitch;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setLeftTipsText(StringDecryptor.decrypt(""));
        lockSwitch = findViewById(R.id.lock_switch);
        // The switch is set from the stored value before the listener is attached, so loading the
        // saved state does not trigger a write.
        lockSwitch.setChecked(SharedPrefs.getInstance(this).getBoolean(StringDecryptor.decrypt(""), true));
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                SharedPrefs.getInstance(getApplicationContext()).putBoolean(StringDecryptor.decrypt(""), lockSwitch.isChecked());
            }
        });
        noticeSwitch = findViewById(R.id.notice_switch);
        noticeSwitch.setChecked(SharedPrefs.getInstance(this).getBoolean(StringDecryptor.decrypt(""), true));
        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The new state is saved before the service is started or stopped, so the stored
                // flag matches the switch even if the service call fails.
                SharedPrefs.getInstance(getApplicationContext()).putBoolean(StringDecryptor.decrypt(""), noticeSwitch.isChecked());
                if (noticeSwitch.isChecked()) {
                    AService.start();
                } else {
                    AService.stopService();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sys_settings_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * The base class's interstitial ad callbacks are left empty; this screen does nothing with the
     * result.
     */
    @Override
    public void onFetchInterAdOk() {
    }

    @Override
    public void onFetchInterAdError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Page timing starts before super.onResume and ends in onPause before super.onPause.
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}
