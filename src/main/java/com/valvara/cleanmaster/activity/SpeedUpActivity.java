/*
 * Shows an animation and the size from a long intent extra, split into a number line and a unit
 * line, for three seconds. Then it closes and opens the speed-up complete page, passing the same
 * size.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;

import ads.wrapper.ActivityNavigator;

public class SpeedUpActivity extends BaseActivity {

    private LottieAnimationView loadingAnimation;
    private long sizeBytes = 0;
    private TextView sizeText, unitText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_up;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_3283e1);
        loadingAnimation = findViewById(R.id.lottieAnimationViewNoAd);
        sizeText = findViewById(R.id.cleanning_no_ad_tv1);
        unitText = findViewById(R.id.cleanning_no_ad_tv2);

        // 加载动画

        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingAnimation.setAnimation(StringDecryptor.decrypt(""));
        loadingAnimation.setSpeed(1f);
        loadingAnimation.playAnimation();

        // Defaults to 0 when the extra is absent. The number line is the formatted size with a
        // fixed substring removed, and formatSizeUnit supplies the unit shown below it.
        sizeBytes = getIntent().getLongExtra(StringDecryptor.decrypt(""), 0);
        String fileSizeText = FileSizeFormatter.formatSize(sizeBytes);
        String sizeNumber = fileSizeText.replace(StringDecryptor.decrypt(""), "");
        // 单位放在下方
        sizeText.setText(sizeNumber);
        unitText.setText(FileSizeFormatter.formatSizeUnit(sizeBytes));

        // After 3000 ms it finishes and opens the completion page with the same byte count; the
        // posted runnable still runs if the user leaves earlier.
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                ActivityNavigator.openSpeedUpCompletePage(sizeBytes);
            }
        }, 3000);
    }

    // 设置沉浸式状态栏的颜色
    private void setStatusBarColor(int colorRes) {
        // Both bars get the given color with light icons and text, and fitsSystemWindows keeps the
        // content out from under the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(colorRes)
                .navigationBarColor(colorRes)
                .barColor(colorRes)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

}
