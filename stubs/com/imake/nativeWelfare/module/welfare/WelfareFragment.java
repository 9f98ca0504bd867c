// Stand-in for the H5 rewards SDK's welfare tab (com.imake, not served): a web view for the SDK's welfare page, which
// is its server's and isn't here, so it stays empty.
package com.imake.nativeWelfare.module.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;

public class WelfareFragment extends Fragment {

    public static WelfareFragment newInstance() {
        return new WelfareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new WebView(inflater.getContext());
    }
}
