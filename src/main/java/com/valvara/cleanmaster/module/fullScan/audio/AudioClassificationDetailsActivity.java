/*
 * Shows the audio scan results as one tab per classification: the audio category's page titles and
 * fragments come from FullScanManager, a FragmentStatePagerAdapter serves them to the ViewPager,
 * and the TabLayout is linked to that pager. The sort icon toggles a panel with four orders;
 * choosing one recolours the rows, closes the panel and posts a SortEvent with the current page
 * index and a code from 1 to 4, which the page fragments act on. An IntHolder event whose value is
 * 363 makes the activity ask the manager to refresh that category and rebuild the pager, with a
 * loading animation shown in between. EventBus registration starts in initViews and ends in
 * onDestroy.
 */
package com.valvara.cleanmaster.module.fullScan.audio;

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

import ads.wrapper.IntHolder;
import ads.wrapper.ScanCategory;
import ads.wrapper.SortEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioClassificationDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView sortIcon;
    private TextView backButton;
    private TextView newToOldText;
    private TextView oldToNewText;
    private TextView bigToSmallText;
    private TextView smallToBigText;
    private TextView titleText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Map<String, String> titleCache;
    private Map<String, FullScannerClassificationBean> resultCache;
    /**
     * pageTitles and fragments are read in step by the pager adapter: position i takes its page
     * from fragments and its tab text from pageTitles, while getCount uses fragments.size(), so
     * both lists need the same length.
     */
    private List<String> pageTitles;
    private List<Fragment> fragments;
    private ConstraintLayout sortPanel;
    private ConstraintLayout newToOldLayout;
    private ConstraintLayout oldToNewLayout;
    private ConstraintLayout bigToSmallLayout;
    private ConstraintLayout smallToBigLayout;
    private long lastTime = 0;
    private ConstraintLayout emptyPage;
    private LottieAnimationView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classification_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registering here is what lets refreshTheDocumentTab receive IntHolder events; onDestroy
        // unregisters, so the subscription lasts for the activity's lifetime.
        EventBus.getDefault().register(this);
        loadingView = findViewById(R.id.lavLoading);
        emptyPage = findViewById(R.id.clEmptyPage);
        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);
        backButton = findViewById(R.id.tvBack);
        sortPanel = findViewById(R.id.clSort);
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

        backButton.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        sortPanel.setOnClickListener(this);
        newToOldLayout.setOnClickListener(this);
        oldToNewLayout.setOnClickListener(this);
        bigToSmallLayout.setOnClickListener(this);
        smallToBigLayout.setOnClickListener(this);
        String title = StringDecryptor.decrypt("");
        titleText.setText(title);

        //临时存储标题和结果
        titleCache = new HashMap<>();
        resultCache = new HashMap<>();

        //依次存到集合
        int category = ScanCategory.AUDIO.getType();
        // The fragments' sort handler compares its own index in the manager's audio fragment list
        // with the page number sent from this activity, so the pager's positions have to follow
        // that same order.
        pageTitles = FullScanManager.getInstance().getTitles(category);
        fragments = FullScanManager.getInstance().getFragments(category);

        // With no titles, the empty page replaces the tabs and the pager; the adapter below is
        // still set and reports fragments.size() pages.
        if (pageTitles.size() == 0) {
            emptyPage.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

        // getItem hands back the stored fragment instance instead of building a new one, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the RESUMED state
        // while the other pages stay at STARTED.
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
                return pageTitles.get(position);
            }
        });

        tabLayout.clearOnTabSelectedListeners();
        // Pages up to two positions on either side of the current one are kept in place by the
        // pager rather than torn down as the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so it has to run
        // after setAdapter; MODE_AUTO lets the tab layout choose between fixed and scrollable tabs
        // based on their width.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views; every IntHolder posted reaches this
     * method, and any value other than 363 returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheDocumentTab(IntHolder eventBean) {
        if (363 != eventBean.getValue()) {
            return;
        }
        // Hiding the tabs and the pager first keeps the old pages out of sight while the category
        // is reloaded and the adapter is swapped.
        showLoading();
        //从新加载分类
        FullScanManager.getInstance().refreshCategory(363);
        //临时存储标题和结果
        titleCache = new HashMap<>();
        resultCache = new HashMap<>();
        //依次存到集合
        int category = ScanCategory.AUDIO.getType();
        // Titles and fragments are fetched only after refreshCategory, so the new adapter is built
        // from the refreshed data.
        pageTitles = FullScanManager.getInstance().getTitles(category);
        fragments = FullScanManager.getInstance().getFragments(category);
        if (pageTitles.size() == 0) {
            emptyPage.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        // A fresh adapter object replaces the old one, so the pager drops its previous pages and
        // asks the new adapter for count, pages and titles; setupWithViewPager below then rebuilds
        // the tabs from it.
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
        // tvBack closes the activity, ivSort toggles the sort panel, and a tap on the panel's own
        // container closes it.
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
            // Each of the four order rows follows one pattern: its label turns blue
            // (color_3282E1), the other three turn grey (color_666666), the panel closes, and a
            // SortEvent goes out. The codes, as the fragment handles them, are 1 newest first, 2
            // oldest first, 3 largest first and 4 smallest first.
            case R.id.clTimeFromNewToOld:
                newToOldText.setTextColor(getResources().getColor(R.color.color_3282E1));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                // Every registered page fragment receives the event, but only the one whose index
                // matches getCurrentItem() re-sorts. For example, on the third tab
                // getCurrentItem() is 2, so SortEvent(2, 1) reorders only that page.
                sortPanel.setVisibility(View.GONE);
                //发送EventBus通知Fragment根据页码和排序方式刷新列表
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 1));

                break;
            case R.id.clTimeFromOldToNew:
                newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_3282E1));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortPanel.setVisibility(View.GONE);
                //发送EventBus通知Fragment根据页码和排序方式刷新列表
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 2));

                break;
            case R.id.clTimeFromBigToSmall:
                newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_3282E1));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_666666));
                sortPanel.setVisibility(View.GONE);
                //发送EventBus通知Fragment根据页码和排序方式刷新列表
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 3));

                break;
            case R.id.clTimeFromSmallToBig:
                newToOldText.setTextColor(getResources().getColor(R.color.color_666666));
                oldToNewText.setTextColor(getResources().getColor(R.color.color_666666));
                bigToSmallText.setTextColor(getResources().getColor(R.color.color_666666));
                smallToBigText.setTextColor(getResources().getColor(R.color.color_3282E1));
                sortPanel.setVisibility(View.GONE);
                //发送EventBus通知Fragment根据页码和排序方式刷新列表
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 4));
                break;
        }
    }

    /**
     * Hides the tabs and the pager, then plays the Lottie animation at three times normal speed;
     * the asset folder and the animation name both come from StringDecryptor.
     */
    private void showLoading(){
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        loadingView.setAnimation(StringDecryptor.decrypt(""));
        loadingView.setSpeed(3);
        loadingView.playAnimation();
    }

    /**
     * Undoes showLoading: the tabs and the pager become visible again, and the animation is hidden
     * and cancelled so it stops running.
     */
    private void hideLoading(){
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.cancelAnimation();
    }
}
