/*
 * Asks the user to confirm deleting a list of big files, then deletes them in the background. show
 * builds a PermissionDialog whose binder writes the item count into the message and wires cancel
 * and delete; delete hides the buttons and starts a thread running deleteItems. deleteItems passes
 * every path to a FileCleanTask, updates the message and reports each item to the callback on the
 * main thread, then clears ScanDataStore, shows a toast, dismisses and posts a CleanDoneEvent.
 * setCallback must be called before deleting, because progress calls the callback without a null
 * check.
 */
package com.valvara.cleanmaster.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.bigfile.BigFileItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.wrapper.core.CleanDoneEvent;
import ads.wrapper.CleanTask;
import ads.wrapper.FileCleanTask;
import ads.wrapper.PermissionDialog;
import ads.wrapper.core.ScanDataStore;

public class PicVideoDeleteDialog {

    /**
     * onItem runs on the main thread once per progress report. onFinished runs once, after the
     * dialog is dismissed and before CleanDoneEvent is posted.
     */
    public interface DeleteListener {
        void onItem(BigFileItem item);

        void onFinished();
    }

    private Activity activity;
    TextView msgTv;
    TextView cancelTv;
    PermissionDialog dialog;
    private ViewGroup actionLayout;

    private DeleteListener callback;

    public PicVideoDeleteDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(DeleteListener listener) {
        this.callback = listener;
    }

    /**
     * Each call creates a new PermissionDialog and rebinds msgTv, cancelTv and actionLayout. The
     * same items list is read by the message and by the delete thread.
     */
    public void show(final List<BigFileItem> items) {
        dialog = PermissionDialog.create((AppCompatActivity) activity, R.layout.pic_video_del_dialog,
                new PermissionDialog.ViewBinder() {
                    @Override
                    public void bind(final PermissionDialog permissionDialog, View view) {
                        msgTv = (TextView) view.findViewById(R.id.msg_tv);
                        msgTv.setText(StringDecryptor.decrypt("") + items.size() + StringDecryptor.decrypt(""));
                        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
                        actionLayout = (ViewGroup) view.findViewById(R.id.action_layout);
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cancelTv.getTag() == null) {
                                    return;
                                }
                                permissionDialog.dismiss();
                            }
                        });
                        TextView delText = (TextView) view.findViewById(R.id.del_tv);
                        delText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // With the buttons hidden, the user can neither cancel nor start a
                                // second delete while the thread runs.
                                actionLayout.setVisibility(View.GONE);
                                view.findViewById(R.id.first_divider).setVisibility(View.GONE);
                                // Files are deleted off the main thread; all UI updates come back
                                // through App's handler.
                                Thread thread = new Thread() {
                                    @Override
                                    public void run() {
                                        deleteItems(items);
                                    }
                                };
                                thread.start();
                            }
                        });
                        // The layout's ad slot stays hidden in this dialog.
                        view.findViewById(R.id.adContainer).setVisibility(View.GONE);
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The cancel button only reacts once this tag has been set
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 1 ms delay lets the current main-thread work finish, so the tag is set just
                // after show returns.
                cancelTv.setTag(StringDecryptor.decrypt(""));
            }
        }, 1);
    }

    private void deleteItems(final List<BigFileItem> items) {
        // Paths follow the order of items; onProgress relies on this to map its count back to an
        // item.
        final List<String> paths = new CopyOnWriteArrayList<String>();
        for (BigFileItem bigFileItem : items) {
            paths.add(bigFileItem.path);
        }
        // A one-element array lets the anonymous callbacks share a count. It is only changed
        // inside runnables posted to the main handler.
        final int[] counter = {0};
        FileCleanTask task = new FileCleanTask(0, null);

        task.deleteFiles(new CleanTask.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(String path, long size) {
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Reports are counted as they arrive. With 3 items, the third report shows
                        // 3 of 3 and passes items.get(2), so reports must come once per path and
                        // in list order.
                        counter[0]++;
                        msgTv.setVisibility(View.VISIBLE);
                        msgTv.setText(StringDecryptor.decrypt("") + counter[0] + StringDecryptor.decrypt("") + paths.size());
                        BigFileItem item = items.get(counter[0] - 1);
                        callback.onItem(item);


                    }
                });

            }

            @Override
            public void onFinish() {
                try {
                    // Runs on whatever thread FileCleanTask uses for onFinish, and waits 200 ms
                    // before clearing ScanDataStore.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                }
                // Drop the cached scan data after deleting
                ScanDataStore.getInstance().setResult(null);
                ScanDataStore.getInstance().setItems(null);
                ScanDataStore.getInstance().reset();
                ScanDataStore.getInstance().release();
                // Queued behind any progress runnables posted earlier, so the toast reads the
                // count after those updates.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(StringDecryptor.decrypt("") + counter[0] + StringDecryptor.decrypt(""));
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onFinished();
                        }
                        // Posted only after the dialog is closed and the callback has run.
                        EventBus.getDefault().post(new CleanDoneEvent());
                    }
                });
            }
        }, paths);
    }
}
