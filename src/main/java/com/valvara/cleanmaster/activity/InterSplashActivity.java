/*
 * Splash-ad page shown after a clean; when its ad ends it opens the main page unless it is already
 * finishing.
 */
package com.valvara.cleanmaster.activity;

import ads.wrapper.ActivityNavigator;

/**
 * 清理完成后的开屏广告页: 广告关闭、超时或没有广告时进入首页
 */
public class InterSplashActivity extends ContentSplashActivity {

    //广告结束后进入首页
    @Override
    public void nextAction() {
        if (!isFinishing()) {
            ActivityNavigator.openMainActivity();
        }
        super.nextAction();
    }
}
