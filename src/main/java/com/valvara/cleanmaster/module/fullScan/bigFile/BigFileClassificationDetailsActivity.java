/*
 * Shows the big-file scan results as tabbed pages: titles and fragments come from FullScanManager
 * for the BIG_FILE type, a FragmentStatePagerAdapter feeds them to the ViewPager, and
 * setupWithViewPager builds one tab per page. A sort panel offers four orders; the chosen one is
 * highlighted and posted on EventBus as a SortEvent carrying the current page index and an order
 * code. The activity subscribes to IntHolder events and rebuilds the whole pager when the value is
 * 367. It registers with EventBus in initViews and unregisters in onDestroy, so it receives events
 * only between those two calls.
 */
package com.valvara.cleanmaster.module.fullScan.bigFile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.module.fullScan.FullScannerClassificationBean;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;
import ads.wrapper.IntHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for its own back button, sort icon, sort panel and the four sort
 * options, all dispatched by view id in onClick.
 */
public class BigFileClassificationDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Visible only between showLoading and hideLoading during a refresh.
     */
    private LottieAnimationView loadingAnimation;
    /**
     * Made visible, with the tabs and pager hidden, when the category returns no page titles.
     */
    private ConstraintLayout emptyPageLayout;
    // 顶部标题
    private TextView titleText;
    // 返回键
    private TextView backText;
    // 排序
    private ConstraintLayout sortLayout;
    // 排序图标
    private ImageView sortIcon;
    // 时间从新到旧
    private ConstraintLayout timeNewToOldLayout;
    private TextView timeNewToOldText;
    // 时间从旧到新
    private ConstraintLayout timeOldToNewLayout;
    private TextView timeOldToNewText;
    // 时间从大到小
    private ConstraintLayout timeBigToSmallLayout;
    private TextView timeBigToSmallText;
    // 时间从小到大
    private ConstraintLayout timeSmallToBigLayout;
    private TextView timeSmallToBigText;
    // 文档Icon Tab
    private TabLayout documentTabLayout;
    // 文档列表Pager对象
    private ViewPager documentViewPager;
    // 文档信息
    private List<String> pageTitles;
    /**
     * Paired with pageTitles by index: page i shows fragments.get(i) under pageTitles.get(i), so
     * pageTitles must have at least as many entries as fragments, because getCount follows
     * fragments.size().
     */
    private List<Fragment> fragments;
    private Map<String, String> labelMap;
    private Map<String, FullScannerClassificationBean> beanMap;
    private long timestamp = 0l;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registration must happen before any IntHolder post meant for refreshTheDocumentTab;
        // onDestroy undoes it so EventBus no longer holds the finished activity.
        EventBus.getDefault().register(this);
        loadingAnimation = findViewById(R.id.lavLoading);
        emptyPageLayout = findViewById(R.id.clEmptyPage);
        titleText = findViewById(R.id.tvTitle);
        documentTabLayout = findViewById(R.id.tlDocumentation);
        documentViewPager = findViewById(R.id.vpDocumentation);
        backText = findViewById(R.id.tvBack);
        sortLayout = findViewById(R.id.clSort);
        sortIcon = findViewById(R.id.ivSort);
        documentTabLayout = findViewById(R.id.tlDocumentation);
        documentViewPager = findViewById(R.id.vpDocumentation);
        timeNewToOldLayout = findViewById(R.id.clTimeFromNewToOld);
        timeOldToNewLayout = findViewById(R.id.clTimeFromOldToNew);
        timeBigToSmallLayout = findViewById(R.id.clTimeFromBigToSmall);
        timeSmallToBigLayout = findViewById(R.id.clTimeFromSmallToBig);
        timeNewToOldText = findViewById(R.id.tvTimeFromNewToOld);
        timeOldToNewText = findViewById(R.id.tvTimeFromOldToNew);
        timeBigToSmallText = findViewById(R.id.tvTimeFromBigToSmall);
        timeSmallToBigText = findViewById(R.id.tvTimeFromSmallToBig);
        // Each of these seven views is routed to onClick below.
        backText.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        timeNewToOldLayout.setOnClickListener(this);
        timeOldToNewLayout.setOnClickListener(this);
        timeBigToSmallLayout.setOnClickListener(this);
        timeSmallToBigLayout.setOnClickListener(this);

        // 显示标题
        titleText.setText(StringDecryptor.decrypt(""));
        labelMap = new HashMap<>();
        beanMap = new HashMap<>();
        // The lists are used exactly as FullScanManager returns them for the BIG_FILE type, and
        // the adapter reads them on each call.
        pageTitles = FullScanManager.getInstance().getTitles(ScanCategory.BIG_FILE.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.BIG_FILE.getType());


        // With zero titles the empty-state layout replaces the tabs and pager, but the pager still
        // gets an adapter below.
        if(pageTitles.size()==0){
            emptyPageLayout.setVisibility(View.VISIBLE);
            documentTabLayout.setVisibility(View.GONE);
            documentViewPager.setVisibility(View.GONE);
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // other pages the pager keeps stop at STARTED.
        documentViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });

        // Removes every tab-selected listener before setupWithViewPager adds the one that links
        // tab taps to the pager.
        documentTabLayout.clearOnTabSelectedListeners();
        // Keeps up to two pages on each side of the current page alive; with three tabs, all of
        // them stay attached.
        documentViewPager.setOffscreenPageLimit(2);
        documentViewPager.setCurrentItem(0);
        // Mode 2 is TabLayout.MODE_AUTO.
        documentTabLayout.setTabMode(2);
        // Creates the tabs from the adapter's getPageTitle values and keeps tab selection and
        // pager position in step.
        documentTabLayout.setupWithViewPager(documentViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further EventBus posts reach this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread whatever thread posted it, because the body changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentTab(IntHolder intHolder) {
        // Any value other than 367 returns at once; the same value is then passed to
        // refreshCategory.
        if (intHolder.getValue() != 367) return;
        // Tabs and pager are hidden behind the loading animation while FullScanManager is asked to
        // refresh, and the lists are then read again.
        showLoading();
        FullScanManager.getInstance().refreshCategory(367);
        labelMap = new HashMap<>();
        beanMap = new HashMap<>();
        pageTitles = FullScanManager.getInstance().getTitles(ScanCategory.BIG_FILE.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.BIG_FILE.getType());

        if(pageTitles.size()==0){
            emptyPageLayout.setVisibility(View.VISIBLE);
            documentTabLayout.setVisibility(View.GONE);
            documentViewPager.setVisibility(View.GONE);
        }

        // A new adapter instance makes the pager drop its old pages and query getCount and getItem
        // against the freshly fetched fragments list.
        documentViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });

        documentTabLayout.clearOnTabSelectedListeners();
        documentViewPager.setOffscreenPageLimit(2);
        // After a rebuild the pager always returns to the first tab.
        documentViewPager.setCurrentItem(0);
        documentTabLayout.setTabMode(2);
        documentTabLayout.setupWithViewPager(documentViewPager);
        // Shows the tabs and pager again and pauses the animation; because the whole method runs
        // in one main-thread call, the loading view is not redrawn in between.
        hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_classification_details;
    }

    @Override
    public void onClick(View view) {
        // Unknown ids fall to default and do nothing.
        switch (view.getId()) {
            case R.id.tvBack:
                // 点击返回键
                finish();
                break;
            case R.id.ivSort:
                // The sort icon toggles the panel open or closed.
                if (sortLayout.getVisibility() == View.VISIBLE) {
                    sortLayout.setVisibility(View.GONE);
                } else {
                    sortLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.clSort:
                // Tapping the panel's own background closes it without changing the order.
                sortLayout.setVisibility(View.GONE);
                break;
            // Each option colours its own text color_3282E1, greys the other three with
            // color_666666, closes the panel and posts SortEvent(current page, code); codes are 1
            // new-to-old, 2 old-to-new, 3 big-to-small, 4 small-to-big. For example, choosing
            // big-to-small on the third tab posts SortEvent(2, 3).
            case R.id.clTimeFromNewToOld:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentViewPager.getCurrentItem(), 1));
                break;
            case R.id.clTimeFromOldToNew:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentViewPager.getCurrentItem(), 2));
                break;
            case R.id.clTimeFromBigToSmall:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentViewPager.getCurrentItem(), 3));
                break;
            case R.id.clTimeFromSmallToBig:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_3282E1));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentViewPager.getCurrentItem(), 4));
                break;
            default:
                break;
        }
    }

    /**
     * 显示LottieAnimation
     * 隐藏 非LottieAnimation
     */
    private void showLoading() {
        documentTabLayout.setVisibility(View.GONE);
        documentViewPager.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.VISIBLE);
        // The asset folder and animation file are set before playAnimation, and speed 3.0f plays
        // the animation at three times its normal rate.
        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingAnimation.setAnimation(StringDecryptor.decrypt(""));
        loadingAnimation.setSpeed(3.0f);
        loadingAnimation.playAnimation();
    }


    /**
     * 隐藏LottieAnimation
     * 显示 非LottieAnimation
     */
    private void hideLoading() {
        documentTabLayout.setVisibility(View.VISIBLE);
        documentViewPager.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.GONE);
        // Pausing stops frame updates while the view is gone; showLoading restarts playback with
        // playAnimation.
        loadingAnimation.pauseAnimation();
    }

}
