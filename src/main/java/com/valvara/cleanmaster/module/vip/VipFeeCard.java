/*
 * Fills the vip_fee_layout section of a given view and wires its action_tv to open the VIP
 * purchase page. The title is the app's label plus decrypted text, and the expiry line is built
 * from PayManager.getToken(). All text is set once in the constructor, so a later token change
 * shows only in a new instance; setVisibility shows or hides the whole section.
 */
package com.valvara.cleanmaster.module.vip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.PayManager;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AppInfoUtils;

public class VipFeeCard {
    private Activity activity;
    private View view;
    private ViewGroup layout;

    private TextView titleText;
    private TextView expireText;
    public VipFeeCard(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        this.layout = (ViewGroup) view.findViewById(R.id.vip_fee_layout);

        // Only actionView is null-checked: tvTitle and tvExpire must exist in vip_fee_layout, or
        // the setText calls below throw NullPointerException.
        View actionView = this.layout.findViewById(R.id.action_tv);
        titleText = (TextView) this.layout.findViewById(R.id.tvTitle);
        expireText = (TextView) this.layout.findViewById(R.id.tvExpire);

        if (null != actionView)
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openVipBuyPage();
                }
            });

        // The label is read using the application context and package name, not the activity
        // passed in.
        titleText.setText(AppInfoUtils.getAppLabel(App.getContext(), App.getMyPackageName())
                + StringDecryptor.decrypt(""));

        // The token is appended by string concatenation after a decrypted prefix, so a null token
        // would appear as the text null.
        expireText.setText(StringDecryptor.decrypt("") + PayManager.getToken());
    }

    public void setVisibility(int visible) {
        this.layout.setVisibility(visible);
    }
}
