// Stand-in for the content SDK's page base (com.bytedance.sdk.dp.proguard.base, not served): a content page that
// sits in an androidx fragment (getFragment) or an android.app one (getFragment2); the host fragment inflates the
// page's layout and calls its hooks.
package com.bytedance.sdk.dp.proguard.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment2 {
    protected View contentView;
    protected Fragment hostFragment;
    protected android.app.Fragment hostAppFragment;

    public Fragment getFragment() {
        if (hostFragment == null) {
            Host host = new Host();
            host.page = this;
            hostFragment = host;
        }
        return hostFragment;
    }

    public android.app.Fragment getFragment2() {
        if (hostAppFragment == null) {
            AppHost host = new AppHost();
            host.page = this;
            hostAppFragment = host;
        }
        return hostAppFragment;
    }

    public Activity getActivity() {
        if (hostFragment != null) {
            return hostFragment.getActivity();
        }
        return hostAppFragment == null ? null : hostAppFragment.getActivity();
    }

    public Context getContext() {
        return getActivity();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    protected <T extends View> T findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** The page's layout id (an Integer) or its view. */
    protected abstract Object getLayoutId();

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void initView(View contentView) {
    }

    protected void loadContent() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    public void onDestroyView() {
    }

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        Object layout = getLayoutId();
        contentView = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        initView(contentView);
        loadContent();
        return contentView;
    }

    public static class Host extends Fragment {
        BaseFragment2 page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return page == null ? null : page.createView(inflater, container, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) {
                page.onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null) {
                page.onPause();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null) {
                page.onDestroyView();
            }
        }
    }

    public static class AppHost extends android.app.Fragment {
        BaseFragment2 page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return page == null ? null : page.createView(inflater, container, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) {
                page.onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null) {
                page.onPause();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null) {
                page.onDestroyView();
            }
        }
    }
}
