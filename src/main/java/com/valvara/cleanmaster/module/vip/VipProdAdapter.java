/*
 * Binds VipProduct entries into rows of a single-layout quick adapter using VipProdHolder. The
 * background marks the selected product, and the description, period and price text come from the
 * product's ProductInfo detail.
 */
package com.valvara.cleanmaster.module.vip;

import android.graphics.Paint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

public class VipProdAdapter extends BaseQuickAdapter<VipProduct, VipProdHolder> {
    public VipProdAdapter( int layoutResId ) {
        super(layoutResId);
    }

    @Override
    protected void convert(VipProdHolder helper, VipProduct item) {
        // These casts only restate the types already fixed by the generic parameters.
        VipProdHolder holder = (VipProdHolder) helper;
        VipProduct product = (VipProduct) item;
        bindItem(holder, product);
    }

    protected void bindItem(VipProdHolder holder, VipProduct product) {
        // Both branches set a background, so a recycled row that was shown as selected is reset
        // when it is bound to an unselected product.
        if (product.selected)
            holder.itemView.setBackgroundResource(R.drawable.vip_prod_selected);
        else
            holder.itemView.setBackgroundResource(R.mipmap.bg_vip_middle3);

        holder.descText.setText(product.detail.vipDesc);
        holder.periodText.setText(product.detail.periodText);
        holder.priceText.setText(product.detail.priceText);

        // setFlags replaces the paint's flags with only STRIKE_THRU_TEXT_FLAG instead of adding it
        // to the existing ones.
        if (product.detail.strikeThrough)
            holder.descText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
