/*
 * Profile screen: it hides the header and wires each row to an action: update check, privacy and
 * protocol pages, system settings, feedback, or a contact dialog. It also shows one of two VIP
 * cards depending on PayManager.isVip(). initViews registers with the default EventBus, so a
 * VipBuyOkEvent delivered on the main thread rebuilds both cards and swaps their visibility.
 * initViews also calls that handler once directly with null to set the first state. The contact
 * dialog shows a QR image read from assets and can copy an asset to external storage, posting the
 * image and a toast through the app handler. onResume and onPause report page start and end to
 * TCAgent under the class's canonical name.
 */
package com.valvara.cleanmaster.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.imake.view.WebViewAgent;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.BaseFragment;
import com.valvara.cleanmaster.module.vip.VipBuyCard;
import com.valvara.cleanmaster.module.vip.VipFeeCard;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.PayManager;
import com.valvara.cleanmaster.utils.PageNavigator;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import ads.wrapper.FileUtils;
import ads.wrapper.FileCleanTask;
import ads.wrapper.VipBuyOkEvent;
import ads.wrapper.ActivityNavigator;
import shared.core.support.UpdateChecker;
import ads.wrapper.PermissionDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements WebViewAgent.WebViewCallback {
    /**
     * Card made visible only when PayManager.isVip() is true; each onVipBuyOkEvent call replaces
     * it with a new instance built over rootView.
     */
    VipFeeCard vipBanner;
    /**
     * Counterpart card, visible only when PayManager.isVip() is false; also rebuilt on every
     * onVipBuyOkEvent call.
     */
    VipBuyCard nonVipBanner;
    View updateLayout;
    View privateLayout;
    View protocolLayout;
    View feedbackLayout;
    View contactLayout;
    View systemSettingLayout;

    public static Fragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity;
    }


    /**
     * Runs on the main thread for each VipBuyOkEvent and is also called directly from initViews
     * with null, so it never reads its argument. Both cards are constructed anew, then exactly one
     * is set VISIBLE and the other GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipBuyOkEvent(VipBuyOkEvent event) {
        nonVipBanner = new VipBuyCard(getActivity(), rootView);
        vipBanner = new VipFeeCard(getActivity(), rootView);
        if (PayManager.isVip()) {
            nonVipBanner.setVisibility(View.GONE);
            vipBanner.setVisibility(View.VISIBLE);
        } else {
            nonVipBanner.setVisibility(View.VISIBLE);
            vipBanner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registering before the direct onVipBuyOkEvent(null) call below means a purchase event
        // posted afterwards refreshes the cards.
        EventBus.getDefault().register(this);

        // The header is optional in the layout and is hidden only if found. The rows looked up
        // below must exist, since setOnClickListener is called on them without a check.
        View headerView = rootView.findViewById(R.id.rl_layout_header);
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        updateLayout = rootView.findViewById(R.id.update_layout);
        privateLayout = rootView.findViewById(R.id.private_layout);
        protocolLayout = rootView.findViewById(R.id.protocol_layout);
        feedbackLayout = rootView.findViewById(R.id.feed_layout);
        contactLayout = rootView.findViewById(R.id.contact_layout);
        updateLayout = rootView.findViewById(R.id.update_layout);
        systemSettingLayout = rootView.findViewById(R.id.system_setting_layout);

        updateLayout.setOnClickListener(this::onUpdateClick);
        privateLayout.setOnClickListener(this::onPrivacyClick);
        protocolLayout.setOnClickListener(this::onProtocolClick);
        // Settings and feedback handlers are static method references because they use no fragment
        // state.
        systemSettingLayout.setOnClickListener(MineFragment::onSettingClick);
        // The feedback row is forced visible here, whatever its layout default is.
        feedbackLayout.setVisibility(View.VISIBLE);
        feedbackLayout.setOnClickListener(MineFragment::onFeedbackClick);
        contactLayout.setOnClickListener(this::onContactClick);

        // Null is passed to set the initial card visibility; the handler ignores the event object.
        onVipBuyOkEvent(null);
    }

    private void onUpdateClick(View view) {
        UpdateChecker.check(getActivity(), 2);
    }

    private void onPrivacyClick(View view) {
        PageNavigator.openPrivacy(getActivity(), null);
    }

    private void onProtocolClick(View view) {
        PageNavigator.openProtocol(getActivity(), null, null, null);
    }

    private static void onSettingClick(View view) {
        ActivityNavigator.openSysSettingPage();
    }

    private static void onFeedbackClick(View view) {
        ActivityNavigator.openFeedbackPage();
    }

    private void onContactClick(View view) {
        showKefuDialog();
    }


    /**
     * Builds a cancelable dialog from kefu_dialog. Each of the three views is null-checked, so the
     * layout may omit any of them.
     */
    private void showKefuDialog() {
        // The cast requires the host activity to be an AppCompatActivity.
        PermissionDialog dialog = PermissionDialog.create((AppCompatActivity) getActivity(), R.layout.kefu_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(final PermissionDialog dialog, View rootView) {
                View saveBtn = rootView.findViewById(R.id.save_btn);
                ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
                ImageView close_iv = (ImageView) rootView.findViewById(R.id.close_iv);
                if (saveBtn != null) {
                    saveBtn.setOnClickListener(this::onSaveClick);
                }
                if (iv != null) {
                    loadKefuQrCode(false, iv);
                }
                if (close_iv != null) {
                    close_iv.setOnClickListener(v -> closeDialog(dialog, v));
                }
            }


            // Passes a null ImageView so only the save branch of loadKefuQrCode runs.
            private void onSaveClick(View view) {
                loadKefuQrCode(true, null);
            }

            private static void closeDialog(PermissionDialog dialog, View v) {
                dialog.dismiss();
            }

        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The two arguments act independently. With saveFile true, an asset is copied to a file under
     * the external storage root; if that file then exists, a media scan is requested and a toast
     * is posted. With a non-null iv, an asset's bytes are decoded to a Bitmap that is posted to
     * the view. So (true, null) only saves and (false, iv) only displays.
     */
    private void loadKefuQrCode(boolean saveFile, ImageView iv) {
        if (saveFile) {
            File file = new File(Environment.getExternalStorageDirectory(), StringDecryptor.decrypt(""));
            //保存文件
            FileUtils.copyAssetToFile(getActivity(), StringDecryptor.decrypt(""), file);
            // The existence check gates both the scan and the toast, so a copy that produced no
            // file triggers neither.
            if (file.exists()) {
                FileCleanTask.scanMedia(file.getAbsolutePath());
                // The toast is posted through the app handler so it runs on that handler's thread,
                // whatever thread called this method.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(StringDecryptor.decrypt(""));
                    }
                });
            }
        }
        if (iv != null) {
            byte[] data = FileUtils.readAsset(getActivity().getAssets(), StringDecryptor.decrypt(""));
            // A null read skips decoding entirely. decodeByteArray returns null for bytes it
            // cannot decode, and setImageBitmap(null) leaves the view without an image.
            if (data != null) {
                try {
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onResume() {
        // Page start is reported before super.onResume and page end before super.onPause, both
        // keyed by the same canonical name so the pair matches.
        TCAgent.onPageStart(getContext(), getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getContext(), getClass().getCanonicalName());
        super.onPause();

    }


    @Override
    public void requestAllPermission() {
        super.requestAllPermission();
    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark icons; fitsSystemWindows keeps content clear
        // of the bars.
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The WebViewCallback methods are required by the interface but empty here, since this
     * fragment creates no WebViewAgent.
     */
    @Override
    public void onPageStarted(WebView webView, String s) {

    }

    @Override
    public void onPageFinished(WebView webView, String s) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {

    }
}
