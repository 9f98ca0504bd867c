/*
 * Drives the file-manager tab: a grid of tool entries, storage usage, a big-file list, an
 * app-usage panel and a banner ad. Each nav click passes through permission, and for some tools
 * network and VIP, gates before opening a page. The clicked item is remembered so
 * onPermissionsGranted can finish the action after a permission prompt. startScan creates a
 * DeepCleanPermissionHelper, and onLazyAfterView later starts its service once all permissions are
 * granted. EventBus registration in initViews, undone in onDestroy, lets the fragment hear when a
 * deep clean ends.
 */
package com.valvara.cleanmaster.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ali.auth.third.core.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.activity.MainActivity;
import com.valvara.cleanmaster.base.BaseFragment;
import com.valvara.cleanmaster.module.filemanager.FileManagerBigFilePage;
import com.valvara.cleanmaster.module.filemanager.FileManagerNavAdapter;
import com.valvara.cleanmaster.module.filemanager.FileManagerNavItem;
import com.valvara.cleanmaster.module.filemanager.appusage.AppUsageController;
import com.valvara.cleanmaster.view.FileSpaceProgressView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.core.DeepCleanFinishedEvent;
import ads.wrapper.DeepCleanPermissionHelper;
import ads.wrapper.JunkScanner2;
import ads.wrapper.MemoryInfo;
import ads.wrapper.ProcessStats;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileManagerFragment extends BaseFragment {
    ViewGroup adContainer;
    RecyclerView navRecyclerView;
    FileManagerNavAdapter navAdapter;
    /**
     * Last clicked nav item; stays set after the click so a later permission grant can resume the
     * same action.
     */
    private FileManagerNavItem selectedItem;
    private TextView storageUsedText;
    private ProgressBar storageUsedBar;
    private FileSpaceProgressView storageProgressView;
    private FileManagerBigFilePage bigFilePage;
    private AppUsageController appUsagePresenter;
    /**
     * Null until startScan runs; while non-null, each onLazyAfterView either starts the deep clean
     * or refreshes its views.
     */
    private DeepCleanPermissionHelper deepCleanHelper;
    private ImageView adBorderView;

    public static Fragment newInstance() {
        return new FileManagerFragment();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it onDeepCleanFinished would never be
        // called.
        EventBus.getDefault().register(this);
        navRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        adContainer = rootView.findViewById(R.id.adContainer);
        storageUsedText = rootView.findViewById(R.id.storage_used_tv);
        storageUsedBar = rootView.findViewById(R.id.storage_used_pb);
        storageProgressView = rootView.findViewById(R.id.fspvFileStorage);
        initNavList();

        appUsagePresenter = new AppUsageController(rootView);
        appUsagePresenter.setCallback(new AppUsageController.ActionListener() {
            @Override
            public void onActionClick() {
                // Non-VIP users are sent to the purchase page; only VIP users reach startScan.
                if (!AdLoader.isVip()) {
                    ActivityNavigator.openVipBuyPage();
                } else {
                    startScan();
                }
            }
        });

        bigFilePage = new FileManagerBigFilePage(getActivity(), rootView);
        CheckBox checkbox = rootView.findViewById(R.id.bigfileCheckbox);
        // The checkbox may be absent from the layout, so the select-all listener is attached only
        // when it is found.
        if (checkbox != null) {
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bigFilePage.selectAll(checkbox.isChecked());
                }
            });
        }
        bigFilePage.loadFiles();

        if (!hasAllPermission(1)) {
            requestAllPermission();
        }
        // Attached only after the callback is set, so an action click from the panel always has a
        // listener.
        appUsagePresenter.attach(getActivity());
    }

    private void refreshStorageUsage() {
        MemoryInfo memoryInfo = new MemoryInfo(getActivity());
        long total = memoryInfo.getTotalSpace();
        long free = memoryInfo.getFreeSpace();
        long used = total - free;
        // Float division keeps fractions: total 64 GB and free 16 GB give used 48 GB, 48/64*100 =
        // 75, shown as 75% on both the bar and the custom view.
        int percentage = (int) ((float) used / (float) total * 100F);
        storageUsedBar.setProgress(percentage);
        storageProgressView.setProgress(percentage);
        storageUsedText.setText(StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(total) + StringDecryptor.decrypt("") + FileSizeFormatter.formatSize(used));
    }

    private void initNavList() {
        navAdapter = new FileManagerNavAdapter(R.layout.file_manager_item_grid);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        navRecyclerView.setLayoutManager(layoutManager);
        navRecyclerView.setAdapter(navAdapter);
        // The adapter shows the scanner's category items; the scan callback below only calls
        // notifyDataSetChanged, so new sizes must come through these same items.
        navAdapter.setNewData(JunkScanner2.getInstance().getCategoryItems());
        navAdapter.setOnItemClickListener((adapter, view, position) -> onNavItemClick(adapter, view, position));
        navRecyclerView.setNestedScrollingEnabled(false);
        navRecyclerView.setFocusable(false);
        // The callback posts to the main handler before touching the adapter, and the null check
        // skips the refresh if no adapter exists.
        JunkScanner2.getInstance().setCallback(new JunkScanner2.ScanCallback() {
            @Override
            public void onScanned() {
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (navAdapter != null) {
                            navAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // Started after the callback is set, so a fast scan cannot finish before anyone is
        // listening.
        JunkScanner2.getInstance().scanCacheSizes();
    }

    private void onNavItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileManagerNavItem item = (FileManagerNavItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Stored before any gate, so onPermissionsGranted knows which tool to open once the prompt
        // succeeds.
        selectedItem = item;
        // Types 1, 10, 13 and 14 check permission, then network, then VIP in that order; types 11,
        // 12 and 15 check only permission. Only one branch can match, because each tests a
        // different type.
        if (item.getType() == 1) {
            if (!hasAllPermission(2)) {
                requestAllPermission();
            } else if (!NetworkUtils.isNetworkAvaiable(App.getContext())) {
                toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
            } else if (!AdLoader.isVip()) {
                ActivityNavigator.openVipBuyPage();
            } else {
                ActivityNavigator.openAppManagerPage();
            }
        }
        if (item.getType() == 10) {
            if (!hasAllPermission(3)) {
                requestAllPermission();
            } else if (!NetworkUtils.isNetworkAvaiable(App.getContext())) {
                toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
            } else if (!AdLoader.isVip()) {
                ActivityNavigator.openVipBuyPage();
            } else {
                startScan();
            }
        }
        if (item.getType() == 11) {
            if (!hasAllPermission(4)) {
                requestAllPermission();
            } else {
                ActivityNavigator.openRepeatFilePage();
            }
        }
        if (item.getType() == 12) {
            if (!hasAllPermission(5)) {
                requestAllPermission();
            } else {
                ActivityNavigator.openCleanTemperaturePage(getActivity(), MainActivity.class.getSimpleName());
            }
        }
        if (item.getType() == 13) {
            if (!hasAllPermission(6)) {
                requestAllPermission();
            } else if (!NetworkUtils.isNetworkAvaiable(App.getContext())) {
                toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
            } else if (!AdLoader.isVip()) {
                ActivityNavigator.openVipBuyPage();
            } else {
                ActivityNavigator.openSmsCleaningPage();
            }
        }
        if (item.getType() == 14) {
            if (!hasAllPermission(7)) {
                requestAllPermission();
            } else if (!NetworkUtils.isNetworkAvaiable(App.getContext())) {
                toast(getString(R.string.please_check_the_network_if_the_network_is_abnormal));
            } else if (!AdLoader.isVip()) {
                ActivityNavigator.openVipBuyPage();
            } else {
                ActivityNavigator.openRedEnvelopeAssistantPage();
            }
        }
        if (item.getType() == 15) {
            if (!hasAllPermission(8)) {
                requestAllPermission();
            } else {
                ActivityNavigator.openFullScanningPage();
            }
        }
    }

    @Override
    public void onResume() {
        TCAgent.onPageStart(getContext(), getClass().getCanonicalName());
        super.onResume();
        // Storage is recomputed on every resume, since free space can change while the tab is
        // hidden.
        refreshStorageUsage();
        // Package sizes are scanned only when permission is held; onPermissionsGranted runs the
        // same scan once it is granted.
        if (hasAllPermission(9)) {
            JunkScanner2.getInstance().scanPackageSizes();
        }
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getContext(), getClass().getCanonicalName());
        super.onPause();
    }

    private void loadBannerAd() {
        // The ad is requested 40 pixels narrower than the native ad width and 220 high; on success
        // the border view is looked up once, cached and shown, while a failure leaves the layout
        // untouched.
        AdLoader.getInstance().loadNativeAd2(getActivity(), AdConfigFactory.createBasicConfigAlt(),
                adContainer, AdLoader2.getNativeAdWidth() - 40, 220, new AdLoader2.AdLoadListener() {
                    @Override
                    public void onSuccess(Object nativeAd) {
                        if (adBorderView == null) {
                            adBorderView = rootView.findViewById(R.id.adBorderAnim);
                        }
                        if (adBorderView != null) {
                            adBorderView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                }, null);
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
        // Banner load and app-usage refresh run each time this lazy hook fires, not once in
        // initViews.
        loadBannerAd();
        if (appUsagePresenter != null) {
            appUsagePresenter.refresh();
        }
        // Continue a pending deep clean once its permissions have been granted
        if (deepCleanHelper != null) {
            if (deepCleanHelper.allPermissionsGranted()) {
                deepCleanHelper.startService(appUsagePresenter.getPackageNames());
            } else {
                deepCleanHelper.updateViews();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeepCleanFinished(DeepCleanFinishedEvent event) {
        if (appUsagePresenter != null) {
            appUsagePresenter.showCleanOk();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_manager;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(StringDecryptor.decrypt(""))
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; the fragment stays subscribed until the end of its
        // lifecycle.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        super.onPermissionsDenied(requestCode, permissions);
        // A denial shows the failure toast only when necessary permissions are still missing;
        // otherwise it is silent.
        if (!hasNecessaryPermission(1)){
            ToastUtils.show(getString(R.string.necessary_permissions_authorization_failed));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        // Order matters: no action runs without necessary permissions, and the rescans and resumed
        // action need all permissions.
        if (!hasNecessaryPermission(2)){
            ToastUtils.show(getString(R.string.necessary_permissions_authorization_failed));
            return;
        }
        if (!hasAllPermission(0)){
            return;
        }
        // Both scans rerun here, because sizes could not be read before the grant.
        JunkScanner2.getInstance().scanCacheSizes();
        JunkScanner2.getInstance().scanPackageSizes();

        // Nothing more to do when the grant did not come from a nav click.
        if (selectedItem == null){
            return;
        }

        if (selectedItem.getType() == 1) {
            ActivityNavigator.openAppManagerPage();
        }
        if (selectedItem.getType() == 10) {
            startScan();
        }
        if (selectedItem.getType() == 11) {
            ActivityNavigator.openRepeatFilePage();
        }
        if (selectedItem.getType() == 12) {
            // Type 12 also asks ProcessStats first and shows a toast instead of opening the page
            // when that check reports blocked.
            if (ProcessStats.getInstance().isBlocked(50001, ProcessStats.PERMISSION_KEY)){
                ToastUtils.show(StringDecryptor.decrypt(""));
            } else {
                ActivityNavigator.openCleanTemperaturePage(getActivity(), MainActivity.class.getSimpleName());
            }
        }
        if (selectedItem.getType() == 13) {
            ActivityNavigator.openSmsCleaningPage();
        }
        if (selectedItem.getType() == 14) {
            ActivityNavigator.openRedEnvelopeAssistantPage();
        }
    }

    private void startScan() {
        // Once the presenter reports a finished scan, only a toast is shown. Otherwise a new
        // helper replaces any earlier one and asks for permissions for the presenter's package
        // names; the service itself is started later from onLazyAfterView.
        if (appUsagePresenter.isScanned()) {
            ToastUtils.show(StringDecryptor.decrypt(""));
        } else {
            deepCleanHelper = new DeepCleanPermissionHelper();
            deepCleanHelper.requestPermissions(getActivity(), appUsagePresenter.getPackageNames());
        }
    }

}
