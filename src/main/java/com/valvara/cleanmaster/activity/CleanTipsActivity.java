package com.valvara.cleanmaster.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.view.CleanTipsDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.Date;

import com.valvara.cleanmaster.utils.DateUtils;
import ads.wrapper.SharedPrefs;

/**
 * 弹窗Activity
 */
public class CleanTipsActivity extends AppCompatActivity {

    private CleanTipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }

        showTipsDialog(this, dialog -> {
            CleanTipsActivity.this.onTipsDismissed(dialog);
        });

        String today = DateUtils.getDateKey();
        String prefKey = StringDecryptor.decrypt("");
        SharedPrefs.getInstance(App.getContext()).putString(prefKey, today);
    }

    private void onTipsDismissed(DialogInterface dialog) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (tipsDialog != null) {
            tipsDialog.onClose();
        }
    }

    /**
     * 弹窗
     */
    public void showTipsDialog(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        tipsDialog = new CleanTipsDialog(activity);
        tipsDialog.setOnDismissListener(onDismissListener);
        tipsDialog.show();
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, this.getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, this.getClass().getCanonicalName());
        super.onPause();
    }
}
