/*
 * Static help screen whose initViews binds a back button that finishes the activity and fills six
 * text views with markup. Each piece of markup is decrypted by StringDecryptor and rendered by
 * Html.fromHtml. Beyond the view references, no state is kept.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;

/**
 * 红包提醒
 */
public class RedEnvelopeReminderActivity extends BaseActivity {
    private TextView backButton;
    private TextView firstTipText;
    private TextView secondTipText;
    private TextView thirdTipText;
    private TextView fourthTipText;
    private TextView fifthTipText;
    private TextView sixthTipText;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.tvBack);
        // The tip views are looked up by generic layout ids; the order of the fields matches the
        // order in which their texts are set below.
        firstTipText = findViewById(R.id.textView22);
        secondTipText = findViewById(R.id.textView23);
        thirdTipText = findViewById(R.id.textView24);
        fourthTipText = findViewById(R.id.textView26);
        fifthTipText = findViewById(R.id.textView27);
        sixthTipText = findViewById(R.id.textView28);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each string is decrypted at runtime and then parsed as HTML. Tags in the result
        // therefore display as styled Spanned text instead of literal characters.
        firstTipText.setText(Html.fromHtml(StringDecryptor.decrypt("XEvX5tyC5s98Ji8uNGBOQg0dHVNIWVhfDABUWjQ2hND0pcPPbaiDk4bPwVJEDwEJGVvf2OmA482lx/t8Ji9DWUERAAIEG1NEXVMIBQADX5D/4abB76mtt4btylJEDwEJGVs=")));
        secondTipText.setText(Html.fromHtml(StringDecryptor.decrypt("X0vW7faC3fR8Ji8uNGBOQg0dHVNIWVhfDABUWoPx0ZL2yKbB76mtt4btylJEDwEJGVvV9ulbBxsuNGAjLyxCX1xRX1hTCAsDUzRhjcTRiPfopvbIpsGCy+7ihuj5VUEBAgtEWg==")));
        thirdTipText.setText(Html.fromHtml(StringDecryptor.decrypt("XksMAgoJFVQjLywvMn0OHVdKDgsPV4nz2I209YLMzkhvJi8uNH7KtNqX0vuP0+g2PIqM6FkBDho0YCMvLC9fEEJCWVYKDApZi+y7gvndht/vfG8mLy5ZE4TC6Yj8yYjU+IOk0oDv0ZP64qXMxaaivYj0/Q==")));
        fourthTipText.setText(Html.fromHtml(StringDecryptor.decrypt("XEvX5tyC5s98Ji8uNGBOQg0dHVNIWVhfDABUWoDZz5D/4abI0ae3qUyawdCM1MBbQgNfChFZjsjMp8L5pceWEQcdARpLCgELAhcNR1VRWRUlJH6m1vDLm+mU7sGN5v6O6/cMSwMIDwB+")));
        fifthTipText.setText(Html.fromHtml(StringDecryptor.decrypt("X0vW7faC3fR8Ji8uNGBOQg0dHVNIWVhfDABUWoPpxJLU9qbW8KabpYfzwIfr84n4yFkfAgoJFUql0sx8Ji9DWUERAAIEG1NEXVMIBQADX53A2qff5aa1k4bW1Yjd4Yjmwo2fwoPk5EhvJi8uNH4=")));
        sixthTipText.setText(Html.fromHtml(StringDecryptor.decrypt("XksMAgoJFVQjLywvMn0OHVdKDgsPV4nz2I209YLMzkhvJi8uNH7KtNqX0vuP0+iC08vU28SI3fh8Ji8uNGBOQg0dHVNIWVhfDABUWoPu6pLc+qfr73wCSw4cG1CO2eiB+sXW1/CB9cKlyPCn+uLIoeSU4P6C7/w=")));
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }


    /**
     * BaseActivity inflates this layout, so every id looked up in initViews must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_envelope_reminder;
    }
}
