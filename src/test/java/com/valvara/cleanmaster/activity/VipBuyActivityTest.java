/*
 * Tests the VIP purchase page with one product fed into its adapter. One case starts payment and
 * cancels it through PayManager's static callback, then expects the buying flag cleared and the
 * user still not VIP. The other presses back without VIP and expects a dialog instead of closing.
 * VIP_BUYING and payCallback are static, so their values outlive one test.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.vip.VipProdAdapter;
import com.valvara.cleanmaster.module.vip.VipProduct;
import com.valvara.cleanmaster.utils.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.VipResponse;

@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {

    /**
     * openWithOneProduct builds the page without an intent and hands its adapter a product whose
     * detail is an empty ProductInfo. It idles so the RecyclerView lays out the row, then clicks
     * the row to select it for pay_tv.
     */
    private VipBuyActivity openWithOneProduct() {
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        VipProduct product = new VipProduct();
        product.detail = new VipResponse.ProductInfo();
        List<VipProduct> products = new ArrayList<>();
        products.add(product);
        RecyclerView list = activity.findViewById(R.id.prod_rv);
        ((VipProdAdapter) list.getAdapter()).setNewData(products);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void aCancelledPurchaseLeavesTheUserNotVip() {
        VipBuyActivity activity = openWithOneProduct();
        // Starting payment sets the static VIP_BUYING flag and leaves a callback in
        // PayManager.payCallback.
        activity.findViewById(R.id.pay_tv).performClick();
        assertTrue(VipBuyActivity.VIP_BUYING);

        // This calls the cancel path the payment side would call. Idling runs any UI work the
        // callback posts.
        PayManager.payCallback.onPayCancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(VipBuyActivity.VIP_BUYING);
        assertFalse(PayManager.isVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWithoutVipAsksFirst() {
        VipBuyActivity activity = openWithOneProduct();
        // Going back without VIP asks in a dialog first; the page stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
