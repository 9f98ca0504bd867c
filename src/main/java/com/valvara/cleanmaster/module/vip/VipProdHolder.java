/*
 * Looks up the description, period and price TextViews of a VIP product row once per inflated
 * view, so that VipProdAdapter can set them on every bind without further lookups.
 */
package com.valvara.cleanmaster.module.vip;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

public class VipProdHolder extends BaseViewHolder {

    public TextView descText;
    public TextView periodText;
    public TextView priceText;

    /**
     * The row layout must contain tvDesc, tvPeriodText and tvPrice; any missing id leaves its
     * field null.
     */
    public VipProdHolder( View view ) {
        super(view);
        this.descText = (TextView) view.findViewById(R.id.tvDesc);
        this.periodText = (TextView) view.findViewById(R.id.tvPeriodText);
        this.priceText = (TextView) view.findViewById(R.id.tvPrice);
    }
}
