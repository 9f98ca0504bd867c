/*
 * Drives a usage panel with a five-column grid of recently used apps, a mask shown when the
 * service check fails, an action button and a "clean ok" layout. The constructor finds the views;
 * attach must run before a scan finishes, because loadUsageStats calls adapter.setExtraCount
 * without a null check. When no scan has finished, refresh shows five blank placeholder tiles,
 * then a ThreadUtils worker runs loadUsageStats. That method queries UsageStatsManager, filters
 * packages, records the kept names and posts up to five tiles to the main handler. showCleanOk
 * sets scanned, after which refresh only clears the lists and keeps the clean-ok view.
 */
package com.valvara.cleanmaster.module.filemanager.appusage;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.ThreadUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.serv.PermissionGuard;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.AppInfoUtils;
import ads.wrapper.JunkScanner2;

public class AppUsageController {


    public interface ActionListener {
        void onActionClick();
    }

    /**
     * Optional; the action button invokes it only when PermissionGuard reports usage access at
     * click time.
     */
    private ActionListener callback;

    View root;

    TextView actionButton;
    /**
     * Shown over the grid when the service check in refresh fails; clicking it goes to
     * openUsageSettings.
     */
    View noPermissionMask = null;
    RecyclerView recyclerView;
    FileManagerAppUsageAdapter adapter;

    /**
     * Holds every package kept by loadUsageStats, without duplicates, not just the five shown as
     * tiles. Names from earlier runs stay until refresh clears the list after a scan has finished.
     */
    private final List<String> packageNames = new ArrayList<>();

    /**
     * Backing list for the grid: either five blank placeholders or up to five real tiles. It is
     * changed in place, so the grid updates only if the adapter keeps this list rather than a
     * copy.
     */
    private final List<AppUsageEntry> entries = new ArrayList<>();
    private View cleanOkLayout;

    public List<String> getPackageNames() {
        return packageNames;
    }

    /**
     * Set only by showCleanOk; once true, refresh never starts another query on this controller.
     */
    private boolean scanned = false;


    public AppUsageController(View rootView) {
        this.root = rootView;
        actionButton = root.findViewById(R.id.action_btn);
        noPermissionMask = root.findViewById(R.id.no_permission_mask);
        recyclerView = root.findViewById(R.id.appusageRecyclerView);
        cleanOkLayout = root.findViewById(R.id.appusage_clean_ok_layout);
        // The clean-ok layout stays hidden until showCleanOk runs.
        cleanOkLayout.setVisibility(View.GONE);
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }


    public void refresh() {

        // Without the service, the mask covers the placeholder grid, the button gets its
        // no-permission label, and the method returns before any query.
        if (!JunkScanner2.getInstance().isServiceEnabled()) {
            noPermissionMask.setVisibility(View.VISIBLE);
            bindButtons(false);
            System.out.println(StringDecryptor.decrypt(""));
            recyclerView.setVisibility(View.VISIBLE);
            cleanOkLayout.setVisibility(View.GONE);
            fillPlaceholders();
            return;
        }else {
            noPermissionMask.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            bindButtons(true);
        }

        // After a finished scan, the data is dropped and only the clean-ok view is shown.
        if (scanned) {
            packageNames.clear();
            entries.clear();
            showCleanOk();
            return;
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            noPermissionMask.setVisibility(View.GONE);
            cleanOkLayout.setVisibility(View.GONE);
            fillPlaceholders();
        }


        // The query runs off the main thread. loadUsageStats returns early on a missing manager or
        // empty stats without adding names, so an empty packageNames leads straight to
        // showCleanOk.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                loadUsageStats();
                if (packageNames==null) {
                    showCleanOk();
                    return;
                }

                if (packageNames.isEmpty()) {
                    showCleanOk();
                    return;
                }
            }
        });

    }

    public boolean isScanned() {
        return scanned;
    }

    /**
     * The flag is set at once on the calling thread; the view switch is posted to the main
     * handler, so this method may be called from the worker.
     */
    public void showCleanOk() {
        scanned = true;
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                noPermissionMask.setVisibility(View.GONE);
                cleanOkLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * All five tiles have an empty package and title, so FileManagerAppUsageAdapter hides their
     * names and the count mask and shows icons only.
     */
    private void fillPlaceholders() {


        if(App.getContext().getResources()==null) {
            return;
        }

        System.out.println(StringDecryptor.decrypt("") + adapter);

        entries.clear();
        Drawable appIcon = App.getContext().getResources().getDrawable(R.mipmap.icon_high_app);

        entries.add(new AppUsageEntry(appIcon, "", ""));
        entries.add(new AppUsageEntry(appIcon, "", ""));
        entries.add(new AppUsageEntry(appIcon, "", ""));
        entries.add(new AppUsageEntry(appIcon, "", ""));
        entries.add(new AppUsageEntry(appIcon, "", ""));

        // The adapter is null before attach; the filled entries are still shown once attach hands
        // this list to the adapter.
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * canDelete only chooses between two button labels; both click listeners are rebound on each
     * call.
     */
    private void bindButtons(boolean canDelete) {

        if (canDelete) {
            actionButton.setText(StringDecryptor.decrypt(""));
        } else {
            actionButton.setText(StringDecryptor.decrypt(""));
        }

        noPermissionMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUsageSettings();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Usage access is checked again at click time through PermissionGuard, which is
                // separate from the JunkScanner2 service check in refresh.
                if (PermissionGuard.hasUsageAccess(App.getContext())) {
                    if (callback !=null) {
                        callback.onActionClick();
                    }
                } else {
                    openUsageSettings();
                }
            }
        });
    }


    private void openUsageSettings() {
        PermissionGuard.handleMissingUsageAccess();
    }


    /**
     * Creates the adapter and hands it the shared entries list; refresh and loadUsageStats rely on
     * this having run first.
     */
    public void attach(Activity activity) {
        System.out.println(StringDecryptor.decrypt(""));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FileManagerAppUsageAdapter(R.layout.file_manager_appusage_item);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(entries);
    }

    /**
     * The window is 1000 * 60 * 30 = 1,800,000 ms back from now. INTERVAL_BEST lets the system
     * choose bucket sizes, so one package can appear in several records.
     */
    private void loadUsageStats() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) App.getContext()
                .getSystemService(StringDecryptor.decrypt(""));
        if (usageStatsManager == null) return;
        long now = System.currentTimeMillis();
        // Last 30 minutes
        long startTime = now - (1000 * 60 * 30);

        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                startTime,
                now
        );

        // On a null or empty result nothing is posted, and the grid keeps its placeholders.
        if (usageStatsList == null || usageStatsList.isEmpty()) return;


        List<String> ignoreList = AppInfoUtils.getExcludedPackages(App.getContext());

        List<AppUsageEntry> temp = new ArrayList<>();

        int usedAppCount = 0;

        for (int i = 0; i < usageStatsList.size(); i++) {

            UsageStats stats = usageStatsList.get(i);
            String pkgName = stats.getPackageName();

            if (pkgName == null) continue;

            if (TextUtils.isEmpty(pkgName)) continue;

            // Packages whose names start with any of several fixed prefixes are skipped.
            if (pkgName.startsWith(StringDecryptor.decrypt(""))) continue;
            if (pkgName.startsWith(StringDecryptor.decrypt(""))) continue;

            if (pkgName.startsWith(StringDecryptor.decrypt(""))) continue;

            if (pkgName.startsWith(StringDecryptor.decrypt(""))) continue;

            if (pkgName.startsWith(StringDecryptor.decrypt(""))) continue;
            if (pkgName.startsWith(StringDecryptor.decrypt(""))) continue;
            if (pkgName.startsWith(StringDecryptor.decrypt(""))) continue;

            long lastUsed = stats.getLastTimeUsed();
            // Records with no positive last-used time are skipped.
            if (lastUsed <= 0) continue;

            if (ignoreList != null && ignoreList.contains(pkgName)) continue;


            // The contains check keeps each name once, even when several records share a package.
            if (!packageNames.contains(pkgName)) {
                packageNames.add(pkgName);
            }

            // Only the first five apps get a tile
            if (usedAppCount <=4) {
                Drawable icon = AppInfoUtils.getAppIcon(App.getContext(), pkgName);
                String label = AppInfoUtils.getAppLabel(App.getContext(), pkgName);
                temp.add(new AppUsageEntry(icon,pkgName, label));
            }

            usedAppCount++;
        }


        // Set from the worker thread before the tile swap is posted.
        adapter.setExtraCount(usedAppCount);


        // The swap into entries and the notify run on the main thread, because the worker must not
        // touch the adapter's views.
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                entries.clear();
                entries.addAll(temp);
                adapter.notifyDataSetChanged();
            }
        });

    }







}
