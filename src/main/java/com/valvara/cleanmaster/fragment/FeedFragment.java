/*
 * Shows a scrolling page of feed ads inside a base fragment that inflates the layout from
 * getLayoutId and then calls initViews. initViews hands the feed container to a FeedAdLoader.
 * onResume and onPause bracket TCAgent page tracking, and onResume also raises the static
 * LockerActivity.canScroll flag.
 */
package com.valvara.cleanmaster.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.activity.LockerActivity;
import com.valvara.cleanmaster.base.BaseFragment;
import com.valvara.cleanmaster.cpu.FeedAdLoader;
import com.tendcloud.tenddata.TCAgent;

public class FeedFragment extends BaseFragment {

    NestedScrollView scrollView;

    public static Fragment newInstance() {
        return new FeedFragment();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        // The loader is built from getActivity(), so initViews must run while the fragment is
        // attached; the two boolean flags are passed to the loader as they stand.
        FeedAdLoader adLoader = new FeedAdLoader(getActivity(), false, true);
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.feedContainer);
        adLoader.loadInto(container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_layout;
    }

    @Override
    public void onResume() {
        // Static flag shared with LockerActivity, set before super.onResume on every resume;
        // nothing in this class sets it back to false.
        LockerActivity.canScroll = true;
        TCAgent.onPageStart(getContext(), getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    public void onPause() {
        TCAgent.onPageEnd(getContext(), getClass().getCanonicalName());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

}
