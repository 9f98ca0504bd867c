/*
 * Shows a stored count, keeps a switch in step with whether LuckMoneyService is running, and shows
 * a native ad only when the overlay-window permission is granted. initViews binds the views and
 * wires the listeners. Every time the screen comes back to the front, onResume re-reads the count,
 * re-syncs the switch, and chooses between the prompt group and the ad. Tapping the prompt
 * background opens a system screen through startActivityForResult, and onActivityResult makes the
 * same prompt-or-ad choice when that screen closes. The switch only changes the static paused flag
 * of LuckMoneyService; if the service is not running, it also sends the user to a page through
 * PermissionGuard.
 */
package com.valvara.cleanmaster.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.module.redEnvelopeAssistant.LuckMoneyService;
import com.valvara.cleanmaster.serv.PermissionGuard;
import com.yhao.floatwindow.PermissionUtil;

import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.ActivityNavigator;
import ads.wrapper.SharedPrefs;
import common.support.util.ServiceUtils;
import common.support.util.ActivityHelper;

/**
 * 红包助手
 */
public class RedEnvelopeAssistantActivity extends BaseActivity implements View.OnClickListener {
    private ConstraintLayout rootLayout;
    private TextView backButton;
    private TextView numberOfRedPackets;
    private TextView remindedCount;
    private Switch assistantSwitch;
    private ImageView adBorderAnim;
    private LinearLayout adContainer;
    private View bgView;
    private View bgView2;
    /**
     * This code is passed to startActivityForResult and matched in onActivityResult. The parameter
     * there has the same name, so that check qualifies the field with the class name.
     */
    private final int requestCode = 1001;
    private Group promptGroup;//提示信息

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.clRoot);//根布局
        backButton = findViewById(R.id.tvBack);//返回，关闭当前页面
        numberOfRedPackets = findViewById(R.id.tvNumberOfRedPackets);//红包数量
        remindedCount = findViewById(R.id.tvRedEnvelopesHaveBeenReminded);//为您提醒红包的数量
        adContainer = findViewById(R.id.adContainer);
        assistantSwitch = findViewById(R.id.switchRedEnvelopeAssistant);//控制拆不拆红包的开关
        adBorderAnim = findViewById(R.id.adBorderAnim);
        bgView = findViewById(R.id.vBg);
        bgView2 = findViewById(R.id.vBg2);
        // As a Group, this hides or shows all the prompt views together, and updatePostLayout is
        // called after each visibility change.
        promptGroup = (Group)findViewById(R.id.gpPromptToTurnOnSelfStart);//提示打开自启动

        backButton.setOnClickListener(this);
        bgView.setOnClickListener(this);
        bgView2.setOnClickListener(this);

        ActivityHelper.setup(this);

        // This listener also fires when onResume calls setChecked with a new state. For example,
        // if the service is stopped and the switch was on, resuming sets it off and paused becomes
        // true. If the service is running, resuming sets it on, paused becomes false, and no
        // settings page opens.
        assistantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//开启
                    LuckMoneyService.paused = false;
                    // The service is not started from here. paused is already false, and the user
                    // is sent to the PermissionGuard page.
                    if (!isServiceRunning()) {
                        openServiceSettingsWithTip();
                    }
                } else {//关闭
                    LuckMoneyService.paused = true;
                }
            }
        });
    }

    private void openServiceSettingsWithTip() {
        PermissionGuard.openPageWithTip();
    }

    @Override
    protected void onResume() {
        super.onResume();

                // The count is re-read on every resume, defaulting to 0 when the key is absent.
                // The same number fills both text views.
                int num = SharedPrefs.getInstance(getApplicationContext()).getInt(StringDecryptor.decrypt(""), 0);
                numberOfRedPackets.setText(String.valueOf(num));
                remindedCount.setText(StringDecryptor.decrypt("") + num + StringDecryptor.decrypt(""));

        // The switch follows the live service state, not a saved choice, so its position cannot
        // drift from whether the service actually runs.
        boolean isRunningService = isServiceRunning();
        if(isRunningService){
            assistantSwitch.setChecked( true);
        }else{
            assistantSwitch.setChecked( false);
        }

        // The prompt and the ad never show together. With the permission granted, the prompt is
        // hidden and the ad is loaded; without it, the ad container and the border animation are
        // hidden.
        if (PermissionUtil.hasPermission(this)) {//true已开启
            promptGroup.setVisibility(View.GONE);
            promptGroup.updatePostLayout(rootLayout);
            showAd();
        } else {
            promptGroup.setVisibility(View.VISIBLE);
            promptGroup.updatePostLayout(rootLayout);
            adContainer.setVisibility(View.GONE);
            adBorderAnim.setVisibility(View.GONE);
        }
    }

    /**
     * 服务是否在运行
     *
     */
    private boolean isServiceRunning() {
        return ServiceUtils.isServiceRunning(this, LuckMoneyService.class);
    }

    /**
     * The delayed runnable opens the dialog page about 500 ms after the system intent below has
     * been launched, because startActivityForResult runs immediately.
     */
    private void requestOverlayPermission() {
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openPermissionDialogPage(StringDecryptor.decrypt(""));
            }
        },500);

        Intent intent = new Intent(StringDecryptor.decrypt(""));
        // The URI ends with this app's own package name, so the request is tied to this
        // application.
        intent.setData(Uri.parse(StringDecryptor.decrypt("") + getPackageName()));
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the code used in requestOverlayPermission are handled; results for
        // any other code are ignored here.
        if (RedEnvelopeAssistantActivity.this.requestCode == requestCode) {
            if (PermissionUtil.hasPermission(this)) {
                promptGroup.setVisibility(View.GONE);
                promptGroup.updatePostLayout(rootLayout);
                showAd();
            } else {
                promptGroup.setVisibility(View.VISIBLE);
                promptGroup.updatePostLayout(rootLayout);
                adContainer.setVisibility(View.GONE);
                adBorderAnim.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The ad is requested at the native ad width minus 40 and a height of 240. The border
     * animation is shown only when loading succeeds and hidden when it fails.
     */
    private void showAd() {
        AdLoader.getInstance().loadNativeAd2(getActivity(), AdConfigFactory.createPlainConfig(),
                adContainer, AdLoader2.getNativeAdWidth() - 40, 240, new AdLoader2.AdLoadListener() {
                    @Override
                    public void onSuccess(Object tag) {
                        adBorderAnim.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure() {
                        adBorderAnim.setVisibility(View.GONE);
                    }
                }, null);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_envelope_assistant;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                finish();
                break;
            case R.id.vBg://开启自启动
                // Below API level M (23), tapping this view does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //开启悬浮框权限
                    requestOverlayPermission();
                }
                break;
            // This opens the same PermissionGuard page that turning the switch on opens when the
            // service is not running.
            case R.id.vBg2:
                PermissionGuard.openPageWithTip();
                break;
        }
    }
}
