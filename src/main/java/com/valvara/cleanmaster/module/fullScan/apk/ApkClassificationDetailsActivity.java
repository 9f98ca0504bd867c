/*
 * Shows the APK scan results as one tab per classification, with a sort panel that passes the
 * chosen order to the page on screen. initViews binds the views, registers with EventBus, fetches
 * parallel title and fragment lists for the APK category from FullScanManager and wires them into
 * a ViewPager under a TabLayout, or shows the empty page when there are no titles. An IntHolder
 * event with the value 364 makes refreshTheDocumentTab ask FullScanManager to refresh that code
 * and rebuild the pager between showLoading and hideLoading. Picking a sort row posts a SortEvent
 * carrying the current page index and a sort type from 1 to 4, which each ApkDetailsFragment
 * checks against its own index. The EventBus registration made in initViews is undone in
 * onDestroy.
 */
package com.valvara.cleanmaster.module.fullScan.apk;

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
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.module.fullScan.FullScannerClassificationBean;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;
import ads.wrapper.IntHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApkClassificationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LottieAnimationView loadingAnimation;
    private ConstraintLayout emptyPageLayout;
    private TabLayout documentTabs;
    private ViewPager documentPager;
    /**
     * Tab titles for the APK category; entry i labels the page at fragments index i, so this list
     * needs at least as many entries as fragments.
     */
    private List<String> tabTitles;
    /**
     * Pages for the pager; the pager adapter takes its count from this list's size and its pages
     * from its entries, reading the field each time it is called.
     */
    private List<Fragment> fragments;
    private Map<String, String> nameMap;
    private Map<String, FullScannerClassificationBean> classificationMap;
    private TextView backText;
    private ConstraintLayout sortLayout;
    private ImageView sortIcon;
    private ConstraintLayout timeNewToOldLayout;
    private ConstraintLayout timeOldToNewLayout;
    private ConstraintLayout timeBigToSmallLayout;
    private ConstraintLayout timeSmallToBigLayout;
    private TextView timeNewToOldText;
    private TextView timeOldToNewText;
    private TextView timeBigToSmallText;
    private TextView timeSmallToBigText;
    private TextView titleText;
    private long lastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classification_details;
    }

    /**
     * Runs once at creation; the EventBus registration here is what lets refreshTheDocumentTab
     * receive events, and onDestroy has to undo it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 注册eventBus事件
        EventBus.getDefault().register(this);
        loadingAnimation = findViewById(R.id.lavLoading);
        emptyPageLayout = findViewById(R.id.clEmptyPage);
        documentTabs = findViewById(R.id.tlDocumentation);
        documentPager = findViewById(R.id.vpDocumentation);
        backText = findViewById(R.id.tvBack);
        sortLayout = findViewById(R.id.clSort);
        sortIcon = findViewById(R.id.ivSort);
        documentTabs = findViewById(R.id.tlDocumentation);
        documentPager = findViewById(R.id.vpDocumentation);
        timeNewToOldLayout = findViewById(R.id.clTimeFromNewToOld);
        timeOldToNewLayout = findViewById(R.id.clTimeFromOldToNew);
        timeBigToSmallLayout = findViewById(R.id.clTimeFromBigToSmall);
        timeSmallToBigLayout = findViewById(R.id.clTimeFromSmallToBig);
        timeNewToOldText = findViewById(R.id.tvTimeFromNewToOld);
        timeOldToNewText = findViewById(R.id.tvTimeFromOldToNew);
        timeBigToSmallText = findViewById(R.id.tvTimeFromBigToSmall);
        timeSmallToBigText = findViewById(R.id.tvTimeFromSmallToBig);
        titleText = findViewById(R.id.tvTitle);
        backText.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        timeNewToOldLayout.setOnClickListener(this);
        timeOldToNewLayout.setOnClickListener(this);
        timeBigToSmallLayout.setOnClickListener(this);
        timeSmallToBigLayout.setOnClickListener(this);
        titleText.setText(StringDecryptor.decrypt(""));
        nameMap = new HashMap<>();
        classificationMap = new HashMap<>();
        // Both lists come from FullScanManager for the APK type and are used side by side, titles
        // for the tabs and fragments for the pages.
        tabTitles = FullScanManager.getInstance().getTitles(ScanCategory.APK.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.APK.getType());
        // With no titles the empty page takes the place of tabs and pager; the adapter is still
        // set below, with whatever count fragments has.
        if (tabTitles.size() == 0) {
            // 没有数据时隐藏菜单，展示空页面
            emptyPageLayout.setVisibility(View.VISIBLE);
            documentTabs.setVisibility(View.GONE);
            documentPager.setVisibility(View.GONE);
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
        // state, while off-screen pages stop at started.
        documentPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
                return tabTitles.get(position);
            }
        });
        // Drops tab listeners left from any earlier setup; setupWithViewPager below then adds its
        // own, builds one tab per page from getPageTitle and keeps tab and page in step.
        documentTabs.clearOnTabSelectedListeners();
        // Keeps up to two pages on each side of the current one alive, so with three tabs all
        // three stay built while switching.
        documentPager.setOffscreenPageLimit(2);
        documentPager.setCurrentItem(0);
        documentTabs.setTabMode(TabLayout.MODE_AUTO);
        documentTabs.setupWithViewPager(documentPager);
    }

    /**
     * Unregisters from EventBus so the bus stops holding and calling this activity once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it rebuilds views. Only the value 364 is acted on, the same
     * code passed to refreshCategory below and used by ApkDetailsFragment when it stores selected
     * paths; any other value returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentTab(IntHolder iCode) {
        if (364 != iCode.getValue()) {
            return;
        }
        showLoading();
        FullScanManager.getInstance().refreshCategory(364);
        nameMap = new HashMap<>();
        classificationMap = new HashMap<>();
        tabTitles = FullScanManager.getInstance().getTitles(ScanCategory.APK.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.APK.getType());
        if (tabTitles.size() == 0) {
            // 没有数据时隐藏菜单，展示空页面
            emptyPageLayout.setVisibility(View.VISIBLE);
            documentTabs.setVisibility(View.GONE);
            documentPager.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one, so the pager builds its pages again from the
        // refreshed fragments and tabTitles lists.
        documentPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
                return tabTitles.get(position);
            }
        });
        documentTabs.clearOnTabSelectedListeners();
        documentPager.setOffscreenPageLimit(2);
        documentPager.setCurrentItem(0);
        documentTabs.setTabMode(TabLayout.MODE_AUTO);
        documentTabs.setupWithViewPager(documentPager);
        hideLoading();

    }

    /**
     * Handles back, the sort toggle and the four sort rows; each sort row colors its own label
     * color_3282E1, turns the other three color_666666, hides the panel and posts a SortEvent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            // The sort icon switches the panel between shown and gone.
            case R.id.ivSort:
                if (sortLayout.getVisibility() == View.VISIBLE) {
                    sortLayout.setVisibility(View.GONE);
                } else {
                    sortLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.clTimeFromNewToOld:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                // The position is the pager's current item, so only the page on screen reorders;
                // the fragment sorts by date reversed for 1, by date for 2, by size reversed for 3
                // and by size for 4.
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(), 1));
                break;
            case R.id.clTimeFromOldToNew:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(), 2));
                break;
            case R.id.clTimeFromBigToSmall:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(), 3));
                break;
            case R.id.clTimeFromSmallToBig:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_3282E1));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(documentPager.getCurrentItem(), 4));
                break;
            // A tap on the panel itself, away from the four rows that have their own listeners,
            // only hides it.
            case R.id.clSort:
                sortLayout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Hides tabs and pager and plays the Lottie loading animation from its assets at three times
     * normal speed.
     */
    private void showLoading() {
        documentTabs.setVisibility(View.GONE);
        documentPager.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingAnimation.setAnimation(StringDecryptor.decrypt(""));
        loadingAnimation.setSpeed(3f);
        loadingAnimation.playAnimation();
    }
    /**
     * 关闭Loading动画
     */
    private void hideLoading(){
        // Undoes showLoading by bringing tabs and pager back and pausing the animation; it is
        // called at the end of each refresh.
        documentTabs.setVisibility(View.VISIBLE);
        documentPager.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.pauseAnimation();
    }
}
