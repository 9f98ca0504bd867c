/*
 * Hosts the video scan categories as swipeable tabs, each tab being a fragment supplied by
 * FullScanManager, and offers a sort panel for the visible tab. initViews and
 * refreshTheDocumentTab both load titles and fragments for the VIDEO type and attach them to the
 * pager through an adapter. That adapter reads the tabTitles and fragments fields on every call.
 * Choosing a sort option does not sort anything here. It posts a SortEvent with the current page
 * index and a type code from 1 to 4, and the fragments themselves decide whether to react. An
 * IntHolder event carrying 361 triggers a full reload of the tabs.
 */
package com.valvara.cleanmaster.module.fullScan.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;
import com.valvara.cleanmaster.module.fullScan.FullScannerClassificationBean;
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

public class VideoClassificationDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView backText;

    private ImageView sortIcon;
    private ConstraintLayout sortLayout;
    private ConstraintLayout newToOldLayout;

    private ConstraintLayout oldToNewLayout;
    private ConstraintLayout bigToSmallLayout;
    private ConstraintLayout smallToBigLayout;

    private TextView newToOldText;
    private TextView oldToNewText;
    private TextView bigToSmallText;
    private TextView smallToBigText;

    private Map<String, String> titleMap;
    private Map<String, FullScannerClassificationBean> classificationMap;
    private LottieAnimationView loadingView;

    private TextView titleText;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    private ConstraintLayout emptyPageLayout;


    private List<String> tabTitles;
    private List<Fragment> fragments;
    private long totalSize = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classification_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; needed so this activity receives the IntHolder
        // reload events.
        EventBus.getDefault().register(this); //注册eventbus
        loadingView = findViewById(R.id.lavLoading);
        emptyPageLayout = findViewById(R.id.clEmptyPage);
        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);
        backText = findViewById(R.id.tvBack);

        sortLayout = findViewById(R.id.clSort);
        sortIcon = findViewById(R.id.ivSort);
        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);
        newToOldLayout = findViewById(R.id.clTimeFromNewToOld);

        oldToNewLayout = findViewById(R.id.clTimeFromOldToNew);
        bigToSmallLayout = findViewById(R.id.clTimeFromBigToSmall);
        smallToBigLayout = findViewById(R.id.clTimeFromSmallToBig);

        newToOldText = findViewById(R.id.tvTimeFromNewToOld);
        oldToNewText = findViewById(R.id.tvTimeFromOldToNew);
        bigToSmallText = findViewById(R.id.tvTimeFromBigToSmall);
        smallToBigText = findViewById(R.id.tvTimeFromSmallToBig);
        titleText = findViewById(R.id.tvTitle);

        backText.setOnClickListener(this);

        sortIcon.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        newToOldLayout.setOnClickListener(this);
        oldToNewLayout.setOnClickListener(this);
        bigToSmallLayout.setOnClickListener(this);
        smallToBigLayout.setOnClickListener(this);
        titleText.setText(StringDecryptor.decrypt(""));
        titleMap = new HashMap<>();
        classificationMap = new HashMap<>();

        // The pager looks up titles and fragments by the same position, so both lists must have
        // the same length and the same order.
        tabTitles = FullScanManager.getInstance().getTitles(ScanCategory.VIDEO.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.VIDEO.getType());

        // With no categories, the empty page is shown instead of the tab bar and pager. The
        // adapter is still set, with a count of zero.
        if (tabTitles.size() == 0) {
            emptyPageLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

        // The anonymous adapter reads the fields at call time, not copies.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed and holds the
        // neighbours at STARTED.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });

        // Drops earlier tab listeners before setupWithViewPager adds its own, so tab taps are not
        // handled twice.
        tabLayout.clearOnTabSelectedListeners();

        // Keeps two pages on each side of the current one alive, so swiping between nearby
        // categories does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // Must follow setAdapter: the tabs are built from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentTab(IntHolder event) {
        int categoryCode = event.getValue();
        if (361 != categoryCode) {
            return;
        }
        showLoading();
        // Refresh first, so the titles and fragments read next reflect the rescanned state.
        FullScanManager.getInstance().refreshCategory(361);
        titleMap = new HashMap<>();
        classificationMap = new HashMap<>();
        tabTitles = FullScanManager.getInstance().getTitles(ScanCategory.VIDEO.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.VIDEO.getType());

        if (tabTitles.size() == 0) {
            emptyPageLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

        // A new adapter instance makes the pager drop its old pages and ask again for every
        // position.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;


            // The sort icon opens and closes the option panel.
            case R.id.ivSort:
                if (sortLayout.getVisibility() == View.VISIBLE) {
                    sortLayout.setVisibility(View.GONE);
                } else {
                    sortLayout.setVisibility(View.VISIBLE);
                }
                break;

            // A tap on the panel area outside the four option rows only closes it, since each row
            // has its own listener.
            case R.id.clSort:
                sortLayout.setVisibility(View.GONE);
                break;

            // Each option highlights its own label in blue, greys out the other three and closes
            // the panel. It then posts the page index with a type code: 1 for newest first, 2 for
            // oldest first, 3 for largest first and 4 for smallest first.
            case R.id.clTimeFromNewToOld: //时间最新到时间最老
                newToOldText.setTextColor(getResources().getColor(R.color.color_3282E1));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                // Receivers compare this index with their own position in their category's
                // fragment list, so only the fragment on the current page sorts.
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(),1));
                break;


            case R.id.clTimeFromOldToNew: //时间最老到时间最新
                newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_3282E1));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(),2));
                break;

            case R.id.clTimeFromBigToSmall: //最大到最小
                newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_3282E1));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(),3));
                break;


            case R.id.clTimeFromSmallToBig: //最小到最大
                newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_3282E1));
                sortLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(),4));
                break;
        }
    }

    /**
     * Hides the tabs and pager and plays the Lottie animation, with its asset folder and file set
     * here, at three times normal speed.
     */
    private void showLoading() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingView.setAnimation(StringDecryptor.decrypt(""));
        loadingView.setSpeed(3f);
        loadingView.playAnimation();
    }

    /**
     * Pausing rather than cancelling leaves the animation on its current frame; showLoading sets
     * it up again before replaying.
     */
    private void hideLoading() {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.pauseAnimation();
    }
}
