/*
 * Wraps the vip_buy_layout section of a given view. Tapping its action_layout opens the VIP
 * purchase page through ActivityNavigator, and setVisibility shows or hides the whole section.
 */
package com.valvara.cleanmaster.module.vip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valvara.cleanmaster.R;

import ads.wrapper.ActivityNavigator;

public class VipBuyCard {
    private Activity activity;
    private View view;
    private ViewGroup layout;

    public VipBuyCard(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        // The view must contain vip_buy_layout; otherwise layout is null and the lookup on the
        // next line throws NullPointerException.
        this.layout = (ViewGroup) view.findViewById(R.id.vip_buy_layout);

        View actionView = this.layout.findViewById(R.id.action_layout);
        // The action view is optional; without it the card still shows but has nothing to tap.
        if (null != actionView)
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openVipBuyPage();
                }
            });
    }

    public void setVisibility(int visible) {
        this.layout.setVisibility(visible);
    }
}
