/*
 * Builds a sectioned list of files whose package info can be read, with running size totals.
 * startScan installs a forwarding listener on a lazily created FileScanner, then either replays a
 * cached path list or runs a fresh scan and then saveCache. Each found path goes through
 * addPathItem, which reads package info, skips duplicates and files the entry by install state.
 * The items list and totalSize are shared state that removeSelected and the cache methods also
 * change.
 */
package ads.wrapper;

import android.text.TextUtils;

import com.common.utils.FileSizeFormatter;
import com.common.utils.JsonUtils;
import com.valvara.clean.core.model.AppInfo;
import com.valvara.clean.core.model.AppSection;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class JunkScanner {
    /**
     * The outer listener is read on every callback, so replacing it mid-scan redirects the events
     * that come later.
     */
    ScanListener listener;
    String cacheKey = StringDecryptor.decrypt("");
    public List<AppSection> items = new ArrayList<AppSection>();
    /**
     * Sum of entry sizes; addPathItem sets it equal to scanSize, but removeSelected lowers only
     * this one.
     */
    public long totalSize = 0;
    public long scanSize = 0;
    private FileScanner cache;

    public FileScanner getCache() {
        // Created once and reused, so isScanning reflects any scan started earlier on this
        // instance.
        if (cache == null) {
            cache = new FileScanner(3000, null);
        }
        return cache;
    }

    private void addDefaultHeaders() {
        // Callers clear items first, so this normally adds both headers; only the first is flagged
        // installed.
        if (items.size() >= 2) {
            return;
        }
        AppSection header = new AppSection(true, StringDecryptor.decrypt(""));
        header.isInstalled = true;
        items.add(header);
        AppSection header2 = new AppSection(true, StringDecryptor.decrypt(""));
        items.add(header2);
    }

    public AppSection findSection(String name) {
        if (items == null) return null;
        for (AppSection section : items) {
            if (section.isHeader && section.header.equalsIgnoreCase(name)) {
                return section;
            }
        }
        return null;
    }

    public List<AppSection> getSections() {
        return items;
    }

    public void startScan(ScanListener listener) {
        this.listener = listener;
        // A scan that is already running keeps going; only the listener is swapped, and the totals
        // are left untouched.
        if (getCache().isScanning()) {
            return;
        }
        totalSize = 0;
        scanSize = 0;
        ScanListener scanListener = createForwardingListener();
        getCache().setListener(scanListener);
        // On a cache hit the list is rebuilt from the cached paths, onFinish fires, and nothing is
        // rescanned or saved.
        if (loadCache(scanListener)) {
            scanListener.onFinish();
            return;
        }
        items.clear();
        addDefaultHeaders();
        getCache().scan();
        scanListener.onFinish();
        saveCache();
    }

    private void addPathItem(String category, String path, long size, long time) {
        AppInfo appInfo = new AppInfo();
        if (path == null) return;
        if (!path.endsWith(StringDecryptor.decrypt("")) && !path.endsWith(StringDecryptor.decrypt(""))) {
            return;
        }
        // Files whose info cannot be read are dropped here, before any total changes.
        AppInfo info = AppInfoUtils.getApkInfo(CleanController.getContext(), path);
        if (info == null) {
            return;
        }
        boolean exists = false;
        int i = 0;
        // The duplicate check compares against each entry's name, which holds its path (set
        // below), ignoring case.
        while (i < items.size()) {
            AppSection item = items.get(i);
            if (!item.isHeader && path.equalsIgnoreCase(((AppInfo) item.t).name)) {
                exists = true;
            }
            i++;
        }
        if (exists) return;
        appInfo.icon = info.icon;
        appInfo.versionName = info.versionName;
        appInfo.path = info.path;
        appInfo.size = info.size;
        // Both counters become the same running sum; the size argument is not used, so cached
        // replays with size 0 still count the real sizes.
        totalSize = scanSize += info.size;
        appInfo.name = path;
        appInfo.label = FileSizeFormatter.formatSize(appInfo.size);
        AppSection section = new AppSection(appInfo);
        section.isInstalled = AppInfoUtils.isInstalled(CleanController.getContext(), info.pkg);
        if (section.isInstalled) {
            AppSection installedHeader = findSection(StringDecryptor.decrypt(""));
            if (installedHeader != null) {
                int index = items.indexOf(installedHeader);
                // Inserting right after the header puts the newest installed entry first; other
                // entries are appended at the end, giving header, installed entries, second
                // header, then the others.
                items.add(index + 1, section);
                installedHeader.subSize++;
            }
        } else {
            AppSection installedHeader = findSection(StringDecryptor.decrypt(""));
            if (installedHeader != null) {
                items.add(section);
                installedHeader.subSize++;
            }
        }
    }

    private boolean loadCache(ScanListener scanListener) {
        if (DiskCache.get(CleanController.getContext()) == null) {
            return false;
        }
        String json = DiskCache.get(CleanController.getContext()).getAsString(cacheKey);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        List<String> list = JsonUtils.parseList(json, String.class);
        if (list == null || list.isEmpty()) {
            return false;
        }
        items.clear();
        addDefaultHeaders();
        // Each cached path is fed through the listener with size 0, code 3000 and time 0, so
        // addPathItem re-reads and re-filters it and the outer listener sees it as found.
        for (String path : list) {
            if (scanListener != null) {
                scanListener.onFileFound(null, path, 0, 3000, 0);
            }
        }
        // More than two items means at least one entry survived beyond the headers; otherwise the
        // caller runs a fresh scan.
        return items.size() > 2;
    }

    public void clearItems() {
        items.clear();
    }

    /** Drops the chosen packages (after their files were deleted). */
    public void removeSelected() {
        for (AppSection section : new ArrayList<AppSection>(items)) {
            if (!section.isHeader && section.isChecked) {
                items.remove(section);
                totalSize -= section.t.size;
            }
        }
    }

    public void clearCache() {
        DiskCache.get(CleanController.getContext()).remove(cacheKey);
    }

    public void saveCache() {
        if (items == null) {
            return;
        }
        List<String> list = new ArrayList<String>();
        for (AppSection section : items) {
            if (section == null || section.isHeader || section.t == null) {
                continue;
            }
            // Only entry names, which are the paths, are stored; headers and install state are
            // rebuilt on load.
            list.add(((AppInfo) section.t).name);
        }
        String json = JsonUtils.toJson(list);
        DiskCache.get(CleanController.getContext()).put(cacheKey, json, 3600);
    }

    private ScanListener createForwardingListener() {
        return new ScanListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(String name) {
                if (listener != null) {
                    listener.onProgress(name);
                }
            }

            @Override
            public void onFileFound(String category, String path, long size, int type, long time) {
                // The entry is added before the outer listener is told, so that listener already
                // sees it in items.
                addPathItem(category, path, size, time);
                if (listener != null) {
                    listener.onFileFound(category, path, size, type, time);
                }
            }
        };
    }

    public boolean hasCache() {
        String json = DiskCache.get(CleanController.getContext()).getAsString(cacheKey);
        // Stored strings shorter than 10 characters count as no cache.
        return !TextUtils.isEmpty(json) && json.length() >= 10;
    }
}
