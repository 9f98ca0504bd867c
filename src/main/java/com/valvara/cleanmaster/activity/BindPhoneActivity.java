/*
 * Shows a phone-binding form with a phone field, an SMS code field, a verify button and an action
 * button. initViews sets both buttons to show a toast and nothing more. The field checks are in
 * onViewClicked: the verify branch needs a phone number of exactly 11 characters and then starts a
 * 60-second countdown on the verify label, while the action branch needs both fields to be
 * non-empty.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.utils.CountDownTimerUtils;
import com.tendcloud.tenddata.TCAgent;

public class BindPhoneActivity extends WithBackBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    EditText phoneEdit;
    EditText smsEdit;
    View actionButton;
    TextView smsVerifyText;
    /**
     * Created anew on each verify tap that passes the checks, and it drives the text of the verify
     * label.
     */
    private CountDownTimerUtils countDownTimer;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText(StringDecryptor.decrypt(""));
        phoneEdit = findViewById(R.id.phone_et);
        smsEdit = findViewById(R.id.phone_sms_et);
        actionButton = findViewById(R.id.action);
        smsVerifyText = findViewById(R.id.sms_verify_tv);
        // Both click handlers only show a toast; they do not call onViewClicked.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(StringDecryptor.decrypt(""));
            }
        });
        smsVerifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(StringDecryptor.decrypt(""));
            }
        });
    }

    /**
     * Reads both fields first, then branches on the tapped view's id; each failed check shows a
     * toast and returns.
     */
    public void onViewClicked(View view) {
        int id = view.getId();

        String phone = phoneEdit.getText().toString();
        String smsCode = smsEdit.getText().toString();
        if (R.id.sms_verify_tv == id) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(StringDecryptor.decrypt(""));
                return;
            }
            // Only the length is checked, so any 11 characters pass, while a 10-character entry is
            // rejected.
            if (11 != phone.length()) {
                ToastUtils.show(StringDecryptor.decrypt(""));
                return;
            }
            // 60 second countdown on the verify button, ticking every second.
            countDownTimer = new CountDownTimerUtils(smsVerifyText, 60000, 1000);
            countDownTimer.start();
        } else if (R.id.action == id) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(StringDecryptor.decrypt(""));
                return;
            }
            // A missing code only shows a toast; when both fields are filled, this branch does
            // nothing more.
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.show(StringDecryptor.decrypt(""));
            }
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }

    @Override
    public void onFetchInterAdError() {

    }

    @Override
    public void onFetchInterAdOk() {

    }
}
