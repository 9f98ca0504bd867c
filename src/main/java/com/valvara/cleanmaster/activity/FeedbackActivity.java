/*
 * Sends the trimmed text of the feedback box to the server and reports the result. Sending runs on
 * a background thread, and the toast and closing go back to the UI thread.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.common.utils.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.utils.ApiClient;

public class FeedbackActivity extends WithBackBaseActivity {

    EditText contentEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText(getString(R.string.feedback_title));
        contentEdit = findViewById(R.id.feedback_et);
        findViewById(R.id.submit_tv).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming first means a box holding only spaces counts as empty, so nothing is sent.
        final String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The network call must stay off the UI thread.
                final boolean sent = ApiClient.sendFeedback(content);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success shows a toast and closes the page. Failure shows the network
                        // hint and keeps the page open with the text, so the user can send it
                        // again.
                        if (sent) {
                            toast(getString(R.string.feedback_sent));
                            finish();
                        } else {
                            toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // White status and navigation bars with dark icons, with the content kept clear of the
        // system bars.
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
    public void onFetchInterAdOk() {
    }

    @Override
    public void onFetchInterAdError() {
    }
}
