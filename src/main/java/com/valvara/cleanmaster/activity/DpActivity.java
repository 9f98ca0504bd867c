package com.valvara.cleanmaster.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.LogUtils;

/**
 * 应用深度连接的Activity
 */
public class DpActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }

        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getData() != null) {
            Uri deepLink = getIntent().getData();
            handleDeepLink(deepLink);
        }

        finish();
    }

    private void handleDeepLink(Uri deepLink) {
        LogUtils.log(StringDecryptor.decrypt(""), "" + deepLink);
        String path = deepLink.getPath();
        if (StringDecryptor.decrypt("").equals(path)) {
            ActivityNavigator.openShowCpPage(deepLink.toString());
        } else if (StringDecryptor.decrypt("").equals(path)) {
            ActivityNavigator.openCleanMemoryPage(this, StringDecryptor.decrypt(""));
        } else if (StringDecryptor.decrypt("").equals(path)) {
            ActivityNavigator.promptVipIfAllowed();
        } else if (StringDecryptor.decrypt("").equals(path)) {
            String tabStr = deepLink.getQueryParameter(StringDecryptor.decrypt(""));
            int tab = 0;
            try {
                tab = Integer.parseInt(tabStr);
            } catch (Exception e) {

            }
            ActivityNavigator.openMainActivityAtTab(tab);
        } else if (StringDecryptor.decrypt("").equals(path)) {
            ActivityNavigator.openSplashActivity();
        }
    }
}
