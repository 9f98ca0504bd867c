/*
 * Pairs a ProductInfo with a selected flag that VipProdAdapter uses to choose the row background.
 */
package com.valvara.cleanmaster.module.vip;

import ads.wrapper.VipResponse;

public class VipProduct {
    public VipResponse.ProductInfo detail;
    public boolean selected;
}
