/*
 * Plays a Lottie animation at double speed on a screen whose layout is supplied by getLayoutId.
 * initViews starts the animation, and onDestroy cancels it if it is still running.
 */
package com.valvara.cleanmaster.module.notification;

import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;

public class NotificationClearActivity extends BaseActivity {

    LottieAnimationView animationView;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupAnimation();
    }

    private void setupAnimation() {
        animationView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);

        /*
         * 设置动画图片
         */
        animationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        /*
         * 设置动画json
         */
        animationView.setAnimation(StringDecryptor.decrypt(""));
        /*
         * 动画播放速度
         */
        animationView.setSpeed(2f);
        /*
         * 开始播放
         */
        animationView.playAnimation();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the animation's frame updates once the screen is being destroyed.
        if (animationView.isAnimating()){
            animationView.cancelAnimation();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_clear;
    }
}
