/*
 * Shows the document scan results as swipeable tabs and relays the user's sort choice to the
 * pages. initViews reads the document titles and fragments from FullScanManager, hands the
 * fragments to a ViewPager through a FragmentStatePagerAdapter, and lets TabLayout take each tab
 * label from getPageTitle. The sort icon toggles a panel of four orders; choosing one highlights
 * its label, hides the panel and posts a SortEvent with the current page index and a sort type
 * from 1 to 4. An IntHolder event carrying 365 refreshes that category and rebuilds the pager the
 * same way behind a loading animation.
 */
package com.valvara.cleanmaster.module.fullScan.documentation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.module.fullScan.FullScanManager;
import com.valvara.cleanmaster.module.fullScan.FullScannerClassificationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.wrapper.IntHolder;
import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentationClassificationDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    List<String> tabTitles;
    /**
     * Pages shown by the pager, used as FullScanManager returns them; getPageTitle indexes
     * tabTitles by the same position, so tabTitles needs at least as many entries as this list.
     */
    List<Fragment> fragments;
    Map<String, String> titleMap;
    Map<String, FullScannerClassificationBean> classificationMap;
    /**
     * sortPanel is the overlay holding the four sort rows; the other four are those rows, each
     * tied to one sort type in onClick.
     */
    private ConstraintLayout sortPanel, oldToNewItem, newToOldItem, bigToSmallItem, smallToBigItem;
    private TextView titleText, backText;
    private ImageView sortIcon;
    /**
     * Labels inside the four sort rows; the chosen one gets the highlight color and the other
     * three the plain color.
     */
    private TextView newToOldText, oldToNewText, bigToSmallText, smallToBigText;
    private long lastUpdateTime = 0L;

    /**
     * Visible only while refreshTheDocumentTab rebuilds the tabs.
     */
    private LottieAnimationView loadingAnimation;

    /**
     * Shown in place of the tabs and pager when there are no document titles.
     */
    private ConstraintLayout emptyPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_classification_details;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Registered before the views are wired and unregistered in onDestroy, so refresh events
        // arrive for as long as the activity exists.
        EventBus.getDefault().register(this);
        loadingAnimation = findViewById(R.id.lavLoading);
        emptyPage = findViewById(R.id.clEmptyPage);
        titleText = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);
        backText = findViewById(R.id.tvBack);
        sortPanel = findViewById(R.id.clSort);
        sortIcon = findViewById(R.id.ivSort);
        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);
        newToOldItem = findViewById(R.id.clTimeFromNewToOld);
        oldToNewItem = findViewById(R.id.clTimeFromOldToNew);
        bigToSmallItem = findViewById(R.id.clTimeFromBigToSmall);
        smallToBigItem = findViewById(R.id.clTimeFromSmallToBig);
        newToOldText = findViewById(R.id.tvTimeFromNewToOld);
        oldToNewText = findViewById(R.id.tvTimeFromOldToNew);
        bigToSmallText = findViewById(R.id.tvTimeFromBigToSmall);
        smallToBigText = findViewById(R.id.tvTimeFromSmallToBig);
        backText.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        sortPanel.setOnClickListener(this);
        newToOldItem.setOnClickListener(this);
        oldToNewItem.setOnClickListener(this);
        bigToSmallItem.setOnClickListener(this);
        smallToBigItem.setOnClickListener(this);
        titleText.setText(StringDecryptor.decrypt(""));
        titleMap = new HashMap<>();
        classificationMap = new HashMap<>();
        tabTitles = FullScanManager.getInstance().getTitles(ScanCategory.DOCUMENT.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.DOCUMENT.getType());
        // With no titles the empty page replaces the tabs and pager; the adapter below is still
        // set.
        if (tabTitles.size() == 0) {
            emptyPage.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        // getItem returns the ready-made fragments instead of creating new ones, and with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed while the
        // others stop at started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        // Drops tab listeners left by an earlier setup, since refreshTheDocumentTab runs this same
        // sequence again on the same TabLayout.
        tabLayout.clearOnTabSelectedListeners();
        // Keeps up to two pages on each side of the current one alive instead of letting the
        // adapter destroy them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // Linking here is what makes the tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the document tabs when category 365 has changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentTab(IntHolder event) {
        // Any value other than 365 is ignored, so other IntHolder posts on the bus do nothing
        // here.
        int key = event.getValue();
        if (365 != key) {
            return;
        }
        // The loading animation is started before and stopped after this whole sequence, which
        // runs on the main thread.
        showLoading();
        // The lists are read only after refreshCategory returns, so the new adapter is built from
        // whatever that call left in FullScanManager.
        FullScanManager.getInstance().refreshCategory(365);
        titleMap = new HashMap<>();
        classificationMap = new HashMap<>();
        tabTitles = FullScanManager.getInstance().getTitles(ScanCategory.DOCUMENT.getType());
        fragments = FullScanManager.getInstance().getFragments(ScanCategory.DOCUMENT.getType());
        if (tabTitles.size() == 0) {
            emptyPage.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        // A new adapter replaces the old one, so the pager rebinds from the fresh lists and starts
        // again at the first tab.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
    public void onClick(View v) {
        int id = v.getId();
        // The sort icon toggles the panel, while tapping the panel itself only closes it.
        if (id == R.id.ivSort) {
            if (sortPanel.getVisibility() == View.VISIBLE) {
                sortPanel.setVisibility(View.GONE);
            } else {
                sortPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.clSort) {
            sortPanel.setVisibility(View.GONE);
        } else if (id == R.id.tvBack) {
            finish();
        } else if (id == R.id.clTimeFromNewToOld) {
            newToOldText.setTextColor(getResources().getColor(R.color.color_3282E1));
            oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
            bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
            smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
            sortPanel.setVisibility(View.GONE);
            EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 1));
        } else if (id == R.id.clTimeFromOldToNew) {
            newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
            oldToNewText.setTextColor(getResources().getColor(R.color.color_3282E1));
            bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
            smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
            sortPanel.setVisibility(View.GONE);
            EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 2));
        } else if (id == R.id.clTimeFromBigToSmall) {
            newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
            oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
            bigToSmallText.setTextColor(getResources().getColor(R.color.color_3282E1));
            smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
            sortPanel.setVisibility(View.GONE);
            EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 3));
        } else if (id == R.id.clTimeFromSmallToBig) {
            newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
            oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
            bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
            smallToBigText.setTextColor(getResources().getColor(R.color.color_3282E1));
            sortPanel.setVisibility(View.GONE);
            EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 4));
        }
    }

    /**
     * Hides the tabs and pager and reloads the animation from the assets each time, playing it at
     * three times normal speed.
     */
    private void showLoading() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingAnimation.setAnimation(StringDecryptor.decrypt(""));
        loadingAnimation.setSpeed(3.0f);
        loadingAnimation.playAnimation();
    }

    /**
     * Undoes showLoading: shows the tabs and pager again and pauses, rather than resets, the
     * animation.
     */
    private void hideLoading() {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.pauseAnimation();
    }
}
