/*
 * Shows scan results: storage usage as a percentage bar with used and total text, and a
 * four-column grid of per-category totals from FullScanManager. Tapping a grid cell opens the
 * detail page for that category. A timer reloads a native ad every six seconds until onDestroy
 * cancels it. The storage figures and grid are rebuilt in onResume, so they are refreshed each
 * time the screen comes back into view, such as after returning from a detail page.
 */
package com.valvara.cleanmaster.module.fullScan;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.view.FileSpaceProgressView;
import com.wy.sdk.sub.NativeAd;

import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;
import ads.wrapper.MemoryInfo;
import ads.wrapper.ScanCategory;

/**
 * 扫描结果
 */
public class ScanResultActivity extends BaseActivity implements View.OnClickListener, SuperStrongAdapter.OnItemClickListener {
    private LinearLayout llBack;
    private TextView tvTitle;
    private RecyclerView rvSuperStrong;
    private CountDownTimer scanCountDownTimer;//广告刷新控制

    private FileSpaceProgressView progressView;
    private TextView tvPhoneSpace;
    private LinearLayout llAdContainer;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.xxm_task_common_header_back_layout);
        tvTitle = (TextView) findViewById(R.id.xxm_task_common_header_title_tv);
        rvSuperStrong = (RecyclerView) findViewById(R.id.rvSuperStrong);

        tvPhoneSpace = (TextView) findViewById(R.id.tvPhoneSpaceUsedStorage);
        progressView = (FileSpaceProgressView) findViewById(R.id.fspvFileStorage);
        llAdContainer = (LinearLayout) findViewById(R.id.adContainer);


        llBack.setOnClickListener(this);

        tvTitle.setText(StringDecryptor.decrypt(""));

        //广告刷新
        scanCountDownTimer = new CountDownTimer(1000000000, 6000) {
            @Override
            public void onTick(long millisUntilFinished) {
                loadAd();
            }

            @Override
            public void onFinish() {

            }
        };
        scanCountDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //空间信息
        final MemoryInfo memoryInfo = new MemoryInfo(activity);
        final long allSpace = memoryInfo.getTotalSpace();
        final long free = memoryInfo.getFreeSpace();
        // Used space is total minus free, both in bytes from MemoryInfo.
        final long used = allSpace - free;

        // The float cast avoids integer division truncating to 0: with 64 GB total and 16 GB free,
        // used is 48 GB, 48/64 = 0.75, and times 100 gives progress 75. If total and free are both
        // 0, the division yields NaN and the int cast turns it into 0.
        progressView.setProgress((int) (((float) used / allSpace) * 100));
        // Joins two decrypted labels with the formatted used and total sizes.
        tvPhoneSpace.setText(StringDecryptor.decrypt("")+ FileSizeFormatter.formatSize(used) + StringDecryptor.decrypt("")+FileSizeFormatter.formatSize(allSpace));

        // A new adapter is built on every resume from the manager's current results; its clicks
        // come back through onItemClick.
        final List<FullScannerResultBean> fullScannerResultBeans = FullScanManager.getInstance().getResults();
        final SuperStrongAdapter adapter = new SuperStrongAdapter(activity, fullScannerResultBeans);
        rvSuperStrong.setLayoutManager(new GridLayoutManager(activity,4));
        adapter.setOnItemClickListener(this);
        rvSuperStrong.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(scanCountDownTimer != null){
            scanCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xxm_task_common_header_back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        if(position == ScanCategory.VIDEO.getType()){
            ActivityNavigator.openVideoClassificationDetails(position);
        }else if(ScanCategory.IMAGE.getType() == position){
            ActivityNavigator.openImageClassificationDetails(position);
        }else  if(ScanCategory.AUDIO.getType() == position){
            ActivityNavigator.openAudioClassificationDetails(position);
        }else  if(ScanCategory.APK.getType() == position){
            ActivityNavigator.openApkClassificationDetails(position);
        }else  if(ScanCategory.DOCUMENT.getType() == position){
            ActivityNavigator.openDocumentClassificationDetails(position);
        }else  if(ScanCategory.SMALL_IMAGE.getType() == position){
            ActivityNavigator.openSmallImageClassificationDetails(position);
        }else  if(ScanCategory.BIG_FILE.getType() == position){
            ActivityNavigator.openBigFileClassificationDetails(position);
        }
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        AdLoader.getInstance().loadNativeAd2(activity, AdConfigFactory.createBasicConfigAlt(), llAdContainer, AdLoader2.getNativeAdWidth(), 360, new AdLoader2.AdLoadListener() {
            @Override
            public void onSuccess(java.lang.Object o) {
            }

            @Override
            public void onFailure() {
            }
        }, new NativeAd.NativeAdInteractionCallback() {
            @Override
            public void onAdDisplay(java.lang.Object o) {
                llAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdExpire(java.lang.Object o) {

            }

            @Override
            public void onAdClick(java.lang.Object o) {

            }
        });
    }

}
