package com.valvara.cleanmaster.view;

import android.view.View;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringConstants;
import com.valvara.cleanmaster.fragment.HomeFragment2;

import java.net.URLConnection;
import java.util.ArrayList;

import ads.wrapper.FileScanner;
import ads.wrapper.ScanListener;
import ads.wrapper.SharedPrefs;

/**
 * Home's entry tiles for the jobs that HomeFragment2 opens after the permission check (its pendingAction), with the
 * sizes of the short videos and big files on the storage, the badge of the jobs not opened yet and the speed state.
 */
public class HomeEntryPanel {
    private static final long BIG_FILE = 10 * 1024 * 1024;

    private final HomeFragment2 fragment;
    private final View mainCleanLayout;
    private final EntryView speedEntry;
    private final EntryView wechatEntry;
    private final EntryView uninstallEntry;
    private final EntryView shortVideoEntry;
    private final EntryView bigFileEntry;
    private String state = "";

    public HomeEntryPanel(HomeFragment2 fragment, View rootView) {
        this.fragment = fragment;
        mainCleanLayout = rootView.findViewById(R.id.main_clean_layout_parent);
        speedEntry = entry(rootView, R.id.entrySpeed, R.mipmap.s2_icon_phoneaccelerate, R.string.entry_speed, 1);
        wechatEntry = entry(rootView, R.id.entryWechat, R.mipmap.icon_wechat_rubbish, R.string.entry_wechat, 4);
        entry(rootView, R.id.entryQQ, R.mipmap.icon_qq_doc, R.string.entry_qq, 2);
        uninstallEntry = entry(rootView, R.id.entryUninstall, R.mipmap.ic_uninstall_scan_app, R.string.entry_uninstall, 5);
        shortVideoEntry = entry(rootView, R.id.entryShortVideo, R.mipmap.icon_jg_video, R.string.entry_short_video, 6);
        bigFileEntry = entry(rootView, R.id.entryBigFile, R.mipmap.icon_jg_bigwend, R.string.entry_big_file, 8);
        entry(rootView, R.id.entryRepeatFile, R.mipmap.ic_fm_repeat_file, R.string.entry_repeat_file, 9);
        entry(rootView, R.id.entryAppManager, R.mipmap.ic_fm_app, R.string.entry_app_manager, 10);
    }

    // A tile that notes its job as the fragment's pendingAction and opens it, asking for the permissions first.
    private EntryView entry(View rootView, int id, int icon, int title, final int action) {
        EntryView entry = new EntryView(rootView.findViewById(id));
        entry.setEntry(icon, fragment.getString(title), "");
        entry.setBadgeVisibility(View.INVISIBLE);
        entry.getRootView().setOnClickListener(v -> {
            fragment.pendingAction = action;
            if (fragment.hasAllPermission(0)) {
                fragment.onPermissionsGranted(0, new ArrayList<>());
            } else {
                fragment.requestAllPermission();
            }
        });
        return entry;
    }

    public View getMainCleanLayout() {
        return mainCleanLayout;
    }

    /** Shows how far the phone was sped up, in percent. */
    public void setState(long percent) {
        state = fragment.getString(R.string.entry_speed_state, percent);
        speedEntry.setSubtitle(state);
    }

    public String getFreedSpace() {
        return state;
    }

    public void updateShortVideo() {
        showSize(shortVideoEntry, true);
    }

    public void updateBigFile() {
        showSize(bigFileEntry, false);
    }

    // Sums the videos (or the files of 10 MB or more) on the storage off the main thread and shows the sum.
    private void showSize(final EntryView entry, final boolean videos) {
        new Thread(() -> {
            final long[] total = {0};
            FileScanner scanner = new FileScanner(0, null);
            scanner.setListener(new ScanListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String path) {
                }

                @Override
                public void onFileFound(String category, String path, long size, int type, long time) {
                    String mime = URLConnection.guessContentTypeFromName(path);
                    if (videos ? mime != null && mime.startsWith("video/") : size >= BIG_FILE) {
                        total[0] += size;
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
            scanner.scan();
            App.getHandler().post(() -> entry.setSubtitle(FileSizeFormatter.formatSize(total[0])));
        }).start();
    }

    /** Badges the jobs not opened yet and sizes the short videos and big files again. */
    public void refresh() {
        SharedPrefs prefs = SharedPrefs.getInstance(App.getContext());
        wechatEntry.setBadgeVisibility(prefs.getBoolean(StringConstants.WECHAT_SCAN_OPENED) ? View.INVISIBLE : View.VISIBLE);
        uninstallEntry.setBadgeVisibility(prefs.getBoolean(StringConstants.UNINSTALL_SCAN_OPENED) ? View.INVISIBLE : View.VISIBLE);
        bigFileEntry.setBadgeVisibility(prefs.getBoolean(StringConstants.BIG_FILE_OPENED) ? View.INVISIBLE : View.VISIBLE);
        updateShortVideo();
        updateBigFile();
    }
}
