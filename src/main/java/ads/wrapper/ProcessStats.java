package ads.wrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;
import android.os.Environment;

import com.valvara.cleanmaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cleaner.support.core.GroupType;
import cleaner.support.core.JunkGroup;
import cleaner.support.core.JunkItem;

/**
 * The home junk scan: finds the apps' cache folders on the external storage and the other running processes, sizes
 * them and keeps them as junk groups; junkSize is the size of what is chosen for cleaning. Also keeps when each clean
 * type was last done, so that a job just done can be refused for a while.
 */
public class ProcessStats {
    public static final String PERMISSION_KEY = "clean_time_";
    private static final long BLOCK_MILLIS = 3 * 60 * 1000;
    private static ProcessStats instance;

    public long junkSize = 0;
    private final List<JunkGroup> groups = new CopyOnWriteArrayList<>();
    private boolean scanned = false;
    private long scanTime = 0;
    private long retryDelay = 0;

    public static synchronized ProcessStats getInstance() {
        if (instance == null) {
            instance = new ProcessStats();
        }
        return instance;
    }

    /** Scans on the calling thread; a scan within retryDelay of the last one keeps the last one's result. */
    public void startScan(int scanId, ProcessCallback callback) {
        long start = System.currentTimeMillis();
        callback.onSuccess();
        if (scanned && start - scanTime < retryDelay) {
            callback.onTimeout(0);
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            callback.onFailed(System.currentTimeMillis() - start, null, null, null, null);
            return;
        }
        Context context = CleanController.getContext();
        File[] appDirs = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        List<JunkGroup> found = new ArrayList<>();
        JunkGroup cache = new JunkGroup(GroupType.CACHE, context.getString(R.string.junk_group_cache));
        if (appDirs != null) {
            for (File appDir : appDirs) {
                File cacheDir = new File(appDir, "cache");
                long size = sizeOf(cacheDir);
                if (size > 0) {
                    JunkItem item = new JunkItem(AppInfoUtils.getAppLabel(context, appDir.getName()));
                    item.getFiles().add(cacheDir.getAbsolutePath());
                    item.setSize(size);
                    cache.getSubItems().add(item);
                }
            }
        }
        JunkGroup process = new JunkGroup(GroupType.PROCESS, context.getString(R.string.junk_group_process));
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.startsWith(context.getPackageName())) {
                    continue;
                }
                Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[]{info.pid});
                JunkItem item = new JunkItem(AppInfoUtils.getAppLabel(context, info.processName));
                item.setSize(memory.length > 0 ? memory[0].getTotalPss() * 1024L : 0);
                process.getSubItems().add(item);
            }
        }
        for (JunkGroup group : new JunkGroup[]{cache, process}) {
            if (!group.getSubItems().isEmpty()) {
                found.add(group);
            }
        }
        groups.clear();
        groups.addAll(found);
        junkSize = 0;
        for (JunkGroup group : groups) {
            junkSize += group.getCheckedSize();
        }
        scanned = true;
        scanTime = System.currentTimeMillis();
        callback.onTimeout(scanTime - start);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    public List<JunkGroup> getGroups() {
        return groups;
    }

    public void clearGroups() {
        groups.clear();
        junkSize = 0;
    }

    public boolean hasScanned() {
        return scanned;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    private SharedPreferences records() {
        return CleanController.getContext().getSharedPreferences("process_stats", Context.MODE_PRIVATE);
    }

    /** Notes that the clean of this type was just done. */
    public void recordCleanType(int type) {
        records().edit().putLong(PERMISSION_KEY + type, System.currentTimeMillis()).apply();
    }

    public void clearEntry(int type) {
        records().edit().remove(PERMISSION_KEY + type).apply();
    }

    /** Whether the job of this type was done (under this record key) a short while ago. */
    public boolean isBlocked(int type, String key) {
        return System.currentTimeMillis() - records().getLong(key + type, 0) < BLOCK_MILLIS;
    }
}
