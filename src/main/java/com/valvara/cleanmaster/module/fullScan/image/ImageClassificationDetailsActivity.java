/*
 * Hosts a tabbed pager of image classification pages, with a sort panel that asks the visible page
 * to reorder its items. Page titles and fragment instances come from FullScanManager for the image
 * category, and the pager adapter returns those existing instances. Each of the four sort options
 * posts a SortEvent carrying the pager's current index and a type from 1 to 4; subscribed pages
 * compare that index with their own place in the manager's list. When an IntHolder event carrying
 * 362 arrives, the category is refreshed and the pager is rebuilt from the new lists behind a
 * loading animation.
 */
package com.valvara.cleanmaster.module.fullScan.image;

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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class ImageClassificationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView backText;
    private TextView titleText;
    private ImageView sortIcon;

    private ConstraintLayout emptyPageLayout;
    private ConstraintLayout sortPanel;
    private ConstraintLayout timeNewToOldLayout;
    private ConstraintLayout timeOldToNewLayout;
    private ConstraintLayout timeBigToSmallLayout;
    private ConstraintLayout timeSmallToBigLayout;

    private TextView timeNewToOldText;
    private TextView timeOldToNewText;
    private TextView timeBigToSmallText;
    private TextView timeSmallToBigText;

    private LottieAnimationView loadingView;
    /** fragment页面 */
    private List<Fragment> pageFragments;
    private List<String> pageTitles;
    private Map<String, FullScannerClassificationBean> beanCache;
    private Map<String, String> stringCache;

    private long lastTimestamp = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classification_details;
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Registered here and unregistered in onDestroy, so refresh events are handled while the
        // activity exists.
        EventBus.getDefault().register(this);

        loadingView = findViewById(R.id.lavLoading);
        emptyPageLayout = findViewById(R.id.clEmptyPage);

        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);
        backText = findViewById(R.id.tvBack);

        sortPanel = findViewById(R.id.clSort);
        sortIcon = findViewById(R.id.ivSort);

        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);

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
        sortPanel.setOnClickListener(this);
        timeNewToOldLayout.setOnClickListener(this);
        timeOldToNewLayout.setOnClickListener(this);
        timeBigToSmallLayout.setOnClickListener(this);
        timeSmallToBigLayout.setOnClickListener(this);

        titleText.setText(StringDecryptor.decrypt(""));

        stringCache = new HashMap<>();
        beanCache = new HashMap<>();

        // Titles and fragments are read as two separate lists, and the pager adapter reads one of
        // each by the same position, so their lengths must match.
        pageTitles = FullScanManager.getInstance().getTitles(ScanCategory.IMAGE.getType());
        pageFragments = FullScanManager.getInstance().getFragments(ScanCategory.IMAGE.getType());

        // With no titles, the empty-page view replaces the tabs and pager. The adapter is still
        // set and reports zero pages.
        if (pageTitles.size() == 0) {
            emptyPageLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

        // getItem returns the manager's existing fragments instead of creating new ones. With this
        // behaviour flag only the current page reaches the resumed state.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }

            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });
        tabLayout.clearOnTabSelectedListeners();
        // Keeps two pages on each side of the current one attached, so their fragments stay alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // Called after setAdapter so the tabs are built from getPageTitle of the new adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentTab(IntHolder intHolder) {
        int category = intHolder.getValue();
        // Any value other than 362 is ignored, so other IntHolder posts do not rebuild this
        // screen.
        if (362 != category) {
            return;
        }
        // The tabs and pager are hidden while the category is refreshed and the pager rebuilt,
        // then shown again by hideLoading.
        showLoading();

        FullScanManager.getInstance().refreshCategory(category);

        // Both caches are replaced with empty maps so nothing from before the refresh carries
        // over.
        stringCache = new HashMap<>();
        beanCache = new HashMap<>();

        // Read again after refreshCategory so that the new adapter serves the refreshed titles and
        // fragments.
        pageTitles = FullScanManager.getInstance().getTitles(ScanCategory.IMAGE.getType());
        pageFragments = FullScanManager.getInstance().getFragments(ScanCategory.IMAGE.getType());

        if (pageTitles.size() == 0) {
            emptyPageLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }

            @Override
            public int getCount() {
                return pageFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        });
        tabLayout.clearOnTabSelectedListeners();
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        tabLayout.setupWithViewPager(viewPager);

        hideLoading();
    }

    @Override
    public void onClick(View v) {
        // The sort icon toggles the panel and a tap on the panel itself closes it. Each sort
        // option highlights its own label, greys the other three, closes the panel and posts a
        // SortEvent; for example, choosing big-to-small on the third tab posts SortEvent(2, 3).
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.ivSort:
                if (sortPanel.getVisibility() == View.VISIBLE) {
                    sortPanel.setVisibility(View.GONE);
                } else {
                    sortPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.clSort:
                sortPanel.setVisibility(View.GONE);
                break;
            case R.id.clTimeFromNewToOld:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortPanel.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 1));
                break;
            case R.id.clTimeFromOldToNew:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortPanel.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 2));
                break;
            case R.id.clTimeFromBigToSmall:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_3282E1));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortPanel.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 3));
                break;
            case R.id.clTimeFromSmallToBig:
                timeNewToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                timeOldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                timeBigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                timeSmallToBigText.setTextColor(getResources().getColor(R.color.color_3282E1));
                sortPanel.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 4));
                break;
        }
    }

    /**
     * Hides the tabs and pager and plays the loading animation at three times normal speed.
     */
    private void showLoading() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingView.setAnimation(StringDecryptor.decrypt(""));
        loadingView.setSpeed(3.0F);
        loadingView.playAnimation();
    }

    /**
     * Shows the tabs and pager again and stops the loading animation.
     */
    private void hideLoading() {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();
    }
}
