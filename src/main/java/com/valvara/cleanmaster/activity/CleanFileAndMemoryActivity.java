/*
 * Extends file cleaning with an optional memory step, building its delete list from the groups in
 * ProcessStats instead of the scan cache. startCleanTask starts the animation and collects the
 * checked files of all non-process groups, while the process group's checked items decide
 * cleanProcesses. After deletion the groups are cleared. When processes were chosen,
 * animateProgress then starts a memory scan and counts the shown size down over a few seconds
 * before finishing. Type code 10000 posts OneKeyCleanEvent, plus CleanMemoryEvent when processes
 * were chosen, before the parent's finish steps.
 */
package com.valvara.cleanmaster.activity;

import android.os.Message;
import android.view.View;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.StringDecryptor;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanMemoryEvent;
import ads.wrapper.OneKeyCleanEvent;
import ads.wrapper.CleanTask;
import ads.wrapper.FileCleanTask;
import cleaner.support.core.GroupType;
import cleaner.support.core.JunkGroup;
import cleaner.support.core.JunkItem;
import ads.wrapper.MemoryTask;
import ads.wrapper.PermissionHelper;
import ads.wrapper.ProcessStats;
import ads.sdk.wrapper.TaskFactory;

import org.greenrobot.eventbus.EventBus;

public class CleanFileAndMemoryActivity extends CleanFileActivity {

    /**
     * Decides whether the memory step runs after deletion; it starts true and is only recomputed
     * when a process group with non-null sub items is found.
     */
    private boolean cleanProcesses = true;

    /**
     * Same permission flow as the parent; deletion goes through this class's startCleanTask.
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

    @Override
    protected void startCleanTask() {
        startAnimation();

        // Collect junk file paths first, then delete with progress
        collectJunkFiles();
    }

    private void collectJunkFiles() {
        // A fresh list replaces what initViews took from ScanCache, so only checked items from
        // ProcessStats are deleted.
        junkItems = new ArrayList<>();

        List<JunkGroup> junkGroups = ProcessStats.getInstance().getGroups();
        for (JunkGroup group : junkGroups) {
            if (group.getType().equals(GroupType.PROCESS.getValue())) {
                if (group.getSubItems() != null) {
                    // The process group's result is the OR of its items' checked flags: one
                    // checked item among unchecked ones makes it true, while all unchecked or an
                    // empty list gives false.
                    cleanProcesses = false;
                    for (JunkItem item : group.getSubItems()) {
                        cleanProcesses |= item.isChecked();
                    }
                }
            } else {
                if (group.getSubItems() != null) {
                    for (JunkItem item : group.getSubItems()) {
                        // Items that are unchecked, or whose file list is null or empty, add
                        // nothing.
                        if (item.isChecked() && item.getFiles() != null && item.getFiles().size() > 0) {
                            junkItems.addAll(item.getFiles());
                        }
                    }
                }
            }
        }

        // Delete the collected files with progress
        FileCleanTask task = new FileCleanTask(0, null);
        task.deleteFiles(new CleanTask.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(final String file, long progress) {
                cleanedSize -= progress;
                if (cleanedSize <= 0) {
                    cleanedSize = 0;
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFinish() {
                // The ProcessStats groups are cleared once deletion ends, whichever branch
                // follows.
                ProcessStats.getInstance().clearGroups();
                System.out.println(StringDecryptor.decrypt(""));

                if(cleanProcesses) {
                    animateProgress();
                } else {
                    onCleanFinished();
                }
            }

            @Override
            public boolean shouldNotifyMedia() {
                return running;
            }
        }, junkItems);
    }

    /**
     * Runs a memory scan on its own thread while the calling thread steps the shown size down,
     * then finishes; the loop blocks the calling thread for the whole 2–5 seconds.
     */
    private void animateProgress() {
        //scan memory task;
        final MemoryTask memoryTask = (MemoryTask) TaskFactory.createTask(100);
        new Thread() {
            @Override
            public void run() {
                memoryTask.scan(null, null);
            }
        }.start();
        //show some progress
        long sleep = FileSizeFormatter.randomInRange(2, 5) * 1000;
        // There are sleep/100 steps of 100 ms, and size = cleanedSize/base with base = sleep/100,
        // so steps times size is about cleanedSize. For 3000 ms and 60000 bytes: base is 30, size
        // is 2000, and 30 steps take 2000–3000 each, reaching 0 early and then clamping.
        long base = sleep/100;
        int size = (int) (cleanedSize/base);
        long slept = 0;
        while (slept < sleep) {
            int tuso = FileSizeFormatter.randomInRange(size, size + 1000);
            cleanedSize -= tuso;
            if(cleanedSize <= 0) {
                cleanedSize = 0;
            }

            Message msg = new Message();
            // The handler does not read arg1; it redraws from cleanedSize.
            msg.arg1 = (int) cleanedSize;
            handler.sendMessage(msg);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            slept += 100;
        }

        onCleanFinished();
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

    @Override
    protected void onCleanFinished() {
        // Checked before the events so that a second call posts nothing; the parent repeats the
        // check and sets finished.
        if(finished) return;

        if(cleanType == 10000) {
            EventBus.getDefault().post(new OneKeyCleanEvent());
            if(cleanProcesses) {
                EventBus.getDefault().post(new CleanMemoryEvent());
            }
        }

        super.onCleanFinished();
    }
}
