/*
 * Scans Android/data and Android/obb on external storage for folders named after packages that
 * aren't installed. Their files are gathered recursively into one group per package, and the
 * listener is told of each folder and file. A scan starts when a non-null listener is set and runs
 * to onFinish on the calling thread. The public count, size and totalSize figures are reset on
 * each scan and recomputed by clearSelected.
 */
package ads.wrapper;

import android.os.Environment;

import com.valvara.clean.core.model.AppFileGroup;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The leftovers of uninstalled apps: the folders under the external storage's Android/data and Android/obb that are
 * named after a package that isn't installed, one group (item type 2) per package with its folders and files.
 * Setting a listener scans on the calling thread.
 */
public class LargeFileScanner {
    private static final String[] APP_DIRS = {"Android/data", "Android/obb"};

    /** files found */
    public int count = 0;
    public long totalSize = 0;
    public long size = 0;
    public List<AppFileGroup> groups = new CopyOnWriteArrayList<>();
    private ScanListener listener;

    public void setListener(ScanListener listener) {
        this.listener = listener;
        if (listener != null) {
            scan(listener);
        }
    }

    private void scan(ScanListener current) {
        current.onStart();
        // Results from a previous scan are cleared first, so each scan starts from zero rather
        // than adding to the old totals.
        groups.clear();
        count = 0;
        totalSize = size = 0;
        File root = Environment.getExternalStorageDirectory();
        for (String dir : APP_DIRS) {
            File[] folders = new File(root, dir).listFiles();
            // A root that is missing or can't be listed gives null and is skipped.
            if (folders == null) {
                continue;
            }
            for (File folder : folders) {
                current.onProgress(folder.getAbsolutePath());
                String pkg = folder.getName();
                // Plain files at this level are reported in progress but never grouped; only
                // folders of packages that aren't installed are walked.
                if (folder.isDirectory() && !AppInfoUtils.isInstalled(CleanController.getContext(), pkg)) {
                    addFiles(pkg, folder, folder, current);
                }
            }
        }
        current.onFinish();
    }

    /**
     * The folder argument stays the package's top folder while dir descends, so every file is
     * filed under that top folder's path.
     */
    private void addFiles(String pkg, File folder, File dir, ScanListener current) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                addFiles(pkg, folder, f, current);
                continue;
            }
            AppFileGroup group = groupOf(pkg);
            // The top folder's path is added to its group only once, however many files lie
            // beneath it.
            if (!group.getPathStrings().contains(folder.getAbsolutePath())) {
                group.getPathStrings().add(folder.getAbsolutePath());
            }
            group.addFile(f.getAbsolutePath(), f.length(), f.lastModified(), group.getItemType());
            count++;
            // Both size and totalSize grow by each file's length, so they stay equal; for example,
            // files of 100 and 250 bytes leave both at 350.
            totalSize = size += f.length();
            current.onFileFound(pkg, f.getAbsolutePath(), f.length(), group.getItemType(), f.lastModified());
        }
    }

    /**
     * A linear search by package name; the first file of a new package creates its group with item
     * type 2, using the package name as the app name.
     */
    private AppFileGroup groupOf(String pkg) {
        for (AppFileGroup group : groups) {
            if (pkg.equals(group.getPkg())) {
                return group;
            }
        }
        AppFileGroup group = new AppFileGroup();
        group.setItemType(2);
        group.setPkg(pkg);
        group.setAppName(pkg);
        groups.add(group);
        return group;
    }

    /** Drops the checked groups (they have been cleaned). */
    public void clearSelected() {
        // The totals are rebuilt from the groups that remain. Removing while iterating works
        // because the copy-on-write list iterates over a snapshot.
        count = 0;
        totalSize = size = 0;
        for (AppFileGroup group : groups) {
            if (group.isChecked()) {
                groups.remove(group);
            } else {
                count += group.getNumber();
                totalSize = size += group.getSize();
            }
        }
    }
}
