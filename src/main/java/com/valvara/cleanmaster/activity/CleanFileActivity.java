/*
 * Cleans a list of junk items that were scanned earlier, on top of the memory-clean page. The
 * intent supplies the clean type, a media-notify flag and a starting size, and the items for that
 * type come from the scan cache. The parent's clean() then runs runCleanTask on a worker thread,
 * which checks storage permission and asks through a dialog when it is missing. startCleanTask
 * deletes the items and counts the shown size down. onCleanFinished, guarded by the shared
 * finished flag, records the type, posts events, shows the interstitial and prunes the controller
 * list for the type code.
 */
package com.valvara.cleanmaster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ApiClient;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanController;
import ads.wrapper.CleanTask;
import ads.wrapper.FileCleanTask;
import ads.wrapper.GarbageChangedEvent;
import ads.wrapper.HomepageModuleEvent;
import ads.wrapper.PermissionHelper;
import ads.wrapper.ProcessStats;
import ads.wrapper.ScanCache;
import ads.wrapper.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

public class CleanFileActivity extends CleanMemoryActivity {

    /**
     * Items handed to deleteFiles; taken from ScanCache by clean type in initViews.
     */
    protected List<Object> junkItems = null;
    /**
     * Returned from shouldNotifyMedia during deletion; true when the intent lacks the extra.
     */
    protected boolean running = true;

    @Override
    protected int getLayoutId() {
        return R.layout.clean_memory_activity;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // These fields must be set before super.initViews, because the parent starts clean() there
        // and runCleanTask can read junkItems on a worker thread right away.
        this.cleanType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        this.running = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), true);
        this.junkItems = ScanCache.getInstance().getEntry(cleanType);

        // The starting byte count is both the live value that deletion counts down and totalSize,
        // which showResult reports afterwards: 50 MB shows on screen, falls toward 0, and the
        // result still says 50 MB.
        cleanedSize = getIntent().getLongExtra(StringDecryptor.decrypt(""), 0);
        totalSize = cleanedSize;
        super.initViews(savedInstanceState);
    }

    @Override
    public void onFetchInterAdError() {
        System.out.println(StringDecryptor.decrypt(""));
    }

    @Override
    public void onFetchInterAdOk() {
        System.out.println(StringDecryptor.decrypt(""));
    }

    /**
     * Runs on the worker thread that the parent's clean() starts. Deletion begins at once when no
     * runtime request is needed or the permissions are already held; otherwise a dialog offers a
     * retry or a return to the main page.
     */
    @Override
    protected void runCleanTask() {
        if(!PermissionHelper.needsRequest(this)) {
            startCleanTask();
            return;
        }

        boolean granted = PermissionHelper.hasPermissions(this, PermissionHelper.getPermissions(this));
        if(granted) {
            startCleanTask();
        } else {
            // Permission missing: let the user ask again or leave
            ActivityNavigator.showCustomDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    ActivityNavigator.openMainActivity();
                }
            });
        }
    }

    /**
     * Retries until the permission is granted, since a denial shows the dialog again. Its second
     * button only closes this page, while runCleanTask's also opens the main page.
     */
    protected void requestStoragePermission() {
        PermissionHelper.request(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                startCleanTask();
            }

            @Override
            public void onDenied() {
                ActivityNavigator.showCustomDialog(CleanFileActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermission();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
    }

    protected void startCleanTask() {
        startAnimation();

        FileCleanTask task = new FileCleanTask(0, null);
        // Each progress report subtracts the deleted bytes from cleanedSize, clamped at 0: with
        // 300 left, a report of 200 leaves 100 and a further 400 gives 0. The handler then redraws
        // the text from the field.
        task.deleteFiles(new CleanTask.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(final String file, long progress) {
                cleanedSize -= progress;
                if(cleanedSize <= 0) {
                    cleanedSize = 0;
                }
                handler.sendEmptyMessage(1);
            }

            // Either this call or the parent's timed call in clean() comes first; the later one
            // returns at the finished check.
            @Override
            public void onFinish() {
                onCleanFinished();
            }

            @Override
            public boolean shouldNotifyMedia() {
                return running;
            }
        }, junkItems);
    }

    /**
     * Replaces the parent version instead of extending it, so no CleanMemoryEvent is posted from
     * here.
     */
    @Override
    protected void onCleanFinished() {
        System.out.println(getClass() + StringDecryptor.decrypt("") + finished);
        // Repeated calls, from the delete callback and from clean()'s timeout, stop here.
        if(finished) return;
        finished = true;

        ProcessStats.getInstance().recordCleanType(cleanType);

        EventBus.getDefault().post(new GarbageChangedEvent());
        showInterstitial();

        TCAgent.onEvent(App.getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cleanType, 
            StringDecryptor.decrypt(""), ApiClient.sessionId);

        // Only type codes 200, 333 and 222 prune a CleanController list; 333 also saves the group
        // cache, 222 refreshes the categories, and any other code skips this step.
        if(cleanType == 200) {
            CleanController.getInstance(App.getContext()).getLargeFiles().clearSelected();
        } else if(cleanType == 333) {
            CleanController.getInstance(App.getContext()).getFileGroups().removeSelected();
            CleanController.getInstance(App.getContext()).getFileGroups().saveCache();
        } else if(cleanType == 222) {
            CleanController.getInstance(App.getContext()).getItemCategories().removeChecked();
            CleanController.getInstance(App.getContext()).getItemCategories().refresh();
        }
        SharedPrefs.getInstance(App.getContext()).putBoolean(StringDecryptor.decrypt(""), true);
        EventBus.getDefault().post(new HomepageModuleEvent(cleanType));
    }

    @Override
    protected void showResult() {
        // Reports totalSize, the starting amount, not cleanedSize, which deletion counted down; an
        // empty fromPage is replaced by a fixed default.
        String cleanSize = FileSizeFormatter.formatSize(totalSize);
        cleanSize = cleanSize.replace(StringDecryptor.decrypt(""), "");
        ActivityNavigator.openCleanStep4Page(totalSize,
                StringDecryptor.decrypt("") + cleanSize + StringDecryptor.decrypt(""),
                TextUtils.isEmpty(fromPage) ? StringDecryptor.decrypt("") : fromPage,
                -1, cleanType);
    }

    @Override
    protected void onResume() {
        TCAgent.onPageStart(this, getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this, getClass().getCanonicalName());
        super.onPause();
    }
}
