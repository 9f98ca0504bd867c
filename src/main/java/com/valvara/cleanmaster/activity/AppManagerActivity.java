/*
 * Lists the user's installed apps under one header and uninstalls the checked ones. The scanner
 * reports apps one at a time, and each is added on the UI thread while the header's count grows.
 * The delete button opens the system uninstall screen for each checked app, and onResume later
 * drops apps that are no longer installed, so the list catches up when the user returns.
 */
package com.valvara.cleanmaster.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.AppInfo;
import com.valvara.clean.core.model.AppSection;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.filemanager.app.AppAdapter;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.AppInfoUtils;
import ads.wrapper.JunkScanner2;

/**
 * The installed user apps with the size of their APKs; the checked ones are uninstalled.
 */
public class AppManagerActivity extends WithBackBaseActivity {
    /**
     * Index 0 always holds the header; its subSize counts the app rows after it.
     */
    private final List<AppSection> sections = new ArrayList<>();
    private AppAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        final AppSection header = new AppSection(true, getString(R.string.app_manager_header));
        sections.add(header);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new AppAdapter(sections, this);
        RecyclerViewUtils.setupLinearLayout(this, recyclerView, adapter);
        findViewById(R.id.del_tv).setOnClickListener(v -> uninstallChecked());
        JunkScanner2.getInstance().loadUserApps(new JunkScanner2.AppLoadListener() {
            @Override
            public void onAppLoaded(final AppInfo row) {
                // The scanner's callback thread is not assumed to be the UI thread, so the list
                // and adapter are only touched there.
                runOnUiThread(() -> {
                    AppSection section = new AppSection(row);
                    section.isChecked = false;
                    sections.add(section);
                    header.subSize++;
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // apps uninstalled meanwhile leave the list
        for (AppSection section : new ArrayList<>(sections)) {
            if (!section.isHeader && !AppInfoUtils.isInstalled(App.getContext(), section.t.pkg)) {
                sections.remove(section);
                // Keeps the header count in step, e.g. 5 apps with 1 removed shows 4.
                sections.get(0).subSize--;
            }
        }
        // onResume can run before initViews has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void uninstallChecked() {
        for (AppSection section : sections) {
            if (!section.isHeader && section.isChecked) {
                // Starts one system uninstall screen for each checked app; the list is updated on
                // return in onResume.
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + section.t.pkg)));
            }
        }
    }

    @Override
    public void onFetchInterAdOk() {
    }

    @Override
    public void onFetchInterAdError() {
    }
}
