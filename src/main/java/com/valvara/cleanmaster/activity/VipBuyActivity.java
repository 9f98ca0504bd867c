/*
 * The VIP purchase page. Products are fetched on a background thread and listed, and the first is
 * selected. Paying starts PayManager with the selected product, and PayManager reports back
 * through the PayCallback methods. After a success the server's stats response decides VIP status.
 * Leaving without VIP goes through an exit dialog.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.vip.VipBaseDialog;
import com.valvara.cleanmaster.module.vip.VipExitDialog;
import com.valvara.cleanmaster.module.vip.VipOkDialog;
import com.valvara.cleanmaster.module.vip.VipProdAdapter;
import com.valvara.cleanmaster.module.vip.VipProduct;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.PayManager;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.VipBuyOkEvent;
import ads.wrapper.VipResponse;

import org.greenrobot.eventbus.EventBus;

public class VipBuyActivity extends WithBackBaseActivity implements PayManager.PayCallback {
    /**
     * Shared flag: true from the start of a payment until success, error or cancel is reported.
     */
    public static boolean VIP_BUYING = false;

    RecyclerView prodRecycler;
    View payButton;
    private VipProdAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_buy;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText(getString(R.string.vip_title));
        // The back arrow takes the same path as the system back key, so the exit dialog also
        // applies to it.
        backLayout.setOnClickListener(v -> onBackPressed());

        prodRecycler = findViewById(R.id.prod_rv);
        adapter = new VipProdAdapter(R.layout.vip_prod_item);
        adapter.setOnItemClickListener((a, view, position) -> select(position));
        RecyclerViewUtils.setupLinearLayout(this, prodRecycler, adapter);

        payButton = findViewById(R.id.pay_tv);
        payButton.setOnClickListener(v -> pay());

        loadProducts();
    }

    private void loadProducts() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Network call, so it runs off the UI thread.
                VipResponse.VipInfoTypeToken response = ApiClient.fetchVipInfo();
                final List<VipProduct> products = new ArrayList<>();
                // A null response, null data or null product list all leave products empty, which
                // leads to the network toast.
                if (response != null && response.getData() != null && response.getData().productInfo != null) {
                    for (VipResponse.ProductInfo info : response.getData().productInfo) {
                        VipProduct product = new VipProduct();
                        product.detail = info;
                        products.add(product);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (products.isEmpty()) {
                            toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
                            return;
                        }
                        adapter.setNewData(products);
                        // The first product is preselected, so pay works without a tap on the
                        // list.
                        select(0);
                    }
                });
            }
        });
    }

    private void select(int position) {
        List<VipProduct> products = adapter.getData();
        for (int i = 0; i < products.size(); i++) {
            // Exactly one product, the one at position, ends up selected.
            products.get(i).selected = i == position;
        }
        adapter.notifyDataSetChanged();
    }

    private void pay() {
        // Pays for the first selected product; with none selected nothing happens.
        for (VipProduct product : adapter.getData()) {
            if (product.selected) {
                VIP_BUYING = true;
                PayManager.pay(product.detail, this);
                return;
            }
        }
    }

    /** The channel says paid: the server's VIP status decides. */
    @Override
    public void onPaySuccess() {
        VIP_BUYING = false;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread: sends stats, then saves the server's answer and
                // reads VIP status from it.
                final boolean vip = PayManager.saveAndCheckVip(ApiClient.submitStatsForResult());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vip) {
                            // The event tells other screens that VIP was bought.
                            EventBus.getDefault().post(new VipBuyOkEvent());
                            new VipOkDialog().show(VipBuyActivity.this);
                        } else {
                            toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPayError() {
        VIP_BUYING = false;
        toast(getString(R.string.vip_pay_failed));
    }

    @Override
    public void onPayCancel() {
        VIP_BUYING = false;
        toast(getString(R.string.vip_pay_cancelled));
    }

    @Override
    public void onBackPressed() {
        // A VIP user leaves at once; anyone else must confirm in the exit dialog.
        if (PayManager.isVip()) {
            super.onBackPressed();
            return;
        }
        VipExitDialog dialog = new VipExitDialog();
        dialog.setCallback(new VipBaseDialog.Callback() {
            @Override
            public void onLeftClick() {
                // The left button leaves the page; the right button does nothing here.
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        dialog.show(this);
    }

    @Override
    protected void initImmersionBar() {
        // White bars with dark icons, with the content kept clear of the system bars.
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
