/*
 * Loads documents that match JunkPatterns.patternsFourth through MediaFileQuery. It then builds
 * one ViewPager tab holding every result, followed by one tab per group keyed on
 * FileDetailModel.getCriticalPathName, and each tab is backed by a DocumentationFragment.
 * initViews wires the views and must create titles and fragments before showDocumentGroups appends
 * to them. The two lists stay index-aligned, so the adapter's title at position n belongs to
 * fragment n. A sort panel offers four orders, and the choice reaches only the visible tab through
 * an EventBus SortEvent carrying the current pager index, which matches the position each fragment
 * was created with.
 */
package com.valvara.cleanmaster.module.documentation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.FileSizeFormatter;
import com.google.android.material.tabs.TabLayout;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.wrapper.SortEvent;
import ads.wrapper.JunkPatterns;
import ads.wrapper.MediaFileQuery;
import ads.wrapper.ListCollector;
import ads.wrapper.ListStream;

import org.greenrobot.eventbus.EventBus;

public class DocumentCleanupClassificationActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private ConstraintLayout clSort;
    private ImageView ivSort;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Rows of the sort panel; although the names all say Time, the last two sort by size and match
     * sort types 3 and 4 posted in onClick.
     */
    private ConstraintLayout clTimeFromNewToOld;
    private ConstraintLayout clTimeFromOldToNew;
    private ConstraintLayout clTimeFromBigToSmall;
    private ConstraintLayout clTimeFromSmallToBig;
    private TextView tvTimeFromNewToOld;
    private TextView tvTimeFromOldToNew;
    private TextView tvTimeFromBigToSmall;
    private TextView tvTimeFromSmallToBig;

    /**
     * Parallel lists: index 0 is the all-files tab and index i + 1 is the i-th group; both grow
     * only in showDocumentGroups.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_cleanup_classification;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvBack = findViewById(R.id.tvBack);
        clSort = findViewById(R.id.clSort);
        ivSort = findViewById(R.id.ivSort);
        tabLayout = findViewById(R.id.tlDocumentation);
        viewPager = findViewById(R.id.vpDocumentation);

        clTimeFromNewToOld = findViewById(R.id.clTimeFromNewToOld);
        clTimeFromOldToNew = findViewById(R.id.clTimeFromOldToNew);
        clTimeFromBigToSmall = findViewById(R.id.clTimeFromBigToSmall);
        clTimeFromSmallToBig = findViewById(R.id.clTimeFromSmallToBig);

        tvTimeFromNewToOld = findViewById(R.id.tvTimeFromNewToOld);
        tvTimeFromOldToNew = findViewById(R.id.tvTimeFromOldToNew);
        tvTimeFromBigToSmall = findViewById(R.id.tvTimeFromBigToSmall);
        tvTimeFromSmallToBig = findViewById(R.id.tvTimeFromSmallToBig);

        tvBack.setOnClickListener(this);
        ivSort.setOnClickListener(this);
        clSort.setOnClickListener(this);
        clTimeFromNewToOld.setOnClickListener(this);
        clTimeFromOldToNew.setOnClickListener(this);
        clTimeFromBigToSmall.setOnClickListener(this);
        clTimeFromSmallToBig.setOnClickListener(this);

        // Created before loading so that showDocumentGroups can append to them; if no files are
        // found they stay empty and no adapter is ever set.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // The query returns its full result list before any tab is built.
        List<FileDetailModel> documents = loadFileList();
        showDocumentGroups(documents);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            // The sort icon toggles the panel open or closed, while tapping the panel area itself
            // (clSort) only closes it.
            case R.id.ivSort:
                if (clSort.getVisibility() == View.VISIBLE) {
                    clSort.setVisibility(View.GONE);
                } else {
                    clSort.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.clSort:
                clSort.setVisibility(View.GONE);
                break;
            // Each of the four options highlights its own label in color_3282E1 and greys the
            // other three to color_666666. It then closes the panel and posts a SortEvent with the
            // current tab index and a type from 1 to 4, so only the fragment created with that
            // index re-sorts.
            case R.id.clTimeFromNewToOld:
                tvTimeFromNewToOld.setTextColor(getResources().getColor(R.color.color_3282E1));
                tvTimeFromOldToNew.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromBigToSmall.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromSmallToBig.setTextColor(getResources().getColor(R.color.color_666666));
                clSort.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 1));
                break;
            case R.id.clTimeFromOldToNew:
                tvTimeFromNewToOld.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromOldToNew.setTextColor(getResources().getColor(R.color.color_3282E1));
                tvTimeFromBigToSmall.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromSmallToBig.setTextColor(getResources().getColor(R.color.color_666666));
                clSort.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 2));
                break;
            case R.id.clTimeFromBigToSmall:
                tvTimeFromNewToOld.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromOldToNew.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromBigToSmall.setTextColor(getResources().getColor(R.color.color_3282E1));
                tvTimeFromSmallToBig.setTextColor(getResources().getColor(R.color.color_666666));
                clSort.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 3));
                break;
            case R.id.clTimeFromSmallToBig:
                tvTimeFromNewToOld.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromOldToNew.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromBigToSmall.setTextColor(getResources().getColor(R.color.color_666666));
                tvTimeFromSmallToBig.setTextColor(getResources().getColor(R.color.color_3282E1));
                clSort.setVisibility(View.GONE);
                EventBus.getDefault().post(new SortEvent(viewPager.getCurrentItem(), 4));
                break;
        }
    }

    private List<FileDetailModel> loadFileList() {
        // The listener ignores per-item callbacks and never asks to stop, so the result comes only
        // from the returned list.
        List<FileDetailModel> resultList = MediaFileQuery.queryFileListWithTitle(App.getContext(), JunkPatterns.patternsFourth, 10000, 0, new MediaFileQuery.ResultListener() {
            @Override
            public void onItemFound(FileDetailModel item) {
            }

            @Override
            public boolean shouldStop() {
                return false;
            }
        });
        return resultList;
    }

    private void showDocumentGroups(List<FileDetailModel> resultList) {
        // Null or empty results return early, which leaves the pager without an adapter and the
        // tab strip empty.
        if (resultList == null || resultList.size() == 0) return;
        // Groups by getCriticalPathName; the group tabs follow this map's key order.
        Map<String, List<FileDetailModel>> map = ListStream.of(resultList).collect(ListCollector.groupBy(FileDetailModel::getCriticalPathName));
        // Sizes add up in a long, so totals above the int range don't wrap; e.g. files of 1,500
        // and 2,500 bytes give 4,000 before formatting.
        long allLength = 0;
        for (int i = 0; i < resultList.size(); i++) {
            allLength = allLength + resultList.get(i).getSize();
        }
        String allLengthStr = FileSizeFormatter.formatSize(allLength);
        String saveAllTitle = StringDecryptor.decrypt("") + allLengthStr + StringDecryptor.decrypt("");
        titles.add(saveAllTitle);
        // Tab 0 gets the whole ungrouped list with position 0.
        fragments.add(DocumentationFragment.newInstance(0, (ArrayList<FileDetailModel>) resultList));

        // One tab per group, after the tab holding all files
        List<String> keyList = new ArrayList<>(map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // Group i gets position i + 1, the same index its tab will have in the pager and in
            // titles.
            fragments.add(DocumentationFragment.newInstance((i + 1), map.get(key)));

            List<FileDetailModel> list = map.get(key);
            long length = 0;
            for (int j = 0; j < list.size(); j++) {
                length = length + list.get(j).getSize();
            }
            String lengthStr = FileSizeFormatter.formatSize(length);
            // Four case-insensitive checks swap certain keys for display labels. They run in
            // sequence, so a label produced by one check is tested again by the later ones. The
            // renamed key feeds only the title, because the fragment was already created from the
            // original key.
            if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                key = StringDecryptor.decrypt("");
            }
            if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                key = StringDecryptor.decrypt("");
            }
            if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                key = StringDecryptor.decrypt("");
            }
            if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
                key = StringDecryptor.decrypt("");
            }
            // Labels longer than 8 characters keep their first 8 and get a suffix appended; e.g. a
            // 13-character key becomes 8 characters plus that suffix.
            if (key.length() > 8) key = key.substring(0, 8) + StringDecryptor.decrypt("");
            // The title joins the label and the formatted group size between fixed pieces of text.
            String title = key + StringDecryptor.decrypt("") + lengthStr + StringDecryptor.decrypt("");
            titles.add(title);
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches the resumed
        // state. getItem returns the already-built fragment at that index instead of making a new
        // one.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.clearOnTabSelectedListeners();
        // A limit one above the page count puts every page inside the offscreen range, so no tab's
        // fragment is torn down and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(titles.size() + 1);
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // setupWithViewPager builds the tabs from getPageTitle, so titles must be complete before
        // this call.
        tabLayout.setupWithViewPager(viewPager);
    }
}
