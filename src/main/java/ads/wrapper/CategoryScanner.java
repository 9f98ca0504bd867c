/*
 * Keeps at most one FileGroupModel per item type and refills them from a FileScanner pass that
 * runs synchronously on each setListener or refresh call. An inner listener filters FileScanner's
 * results by image MIME type and gives each picture an item type. It forwards a file only when a
 * matching group accepts it, so the outer listener sees exactly the files the groups hold. Counts
 * and sizes are summed live from the groups, and removeChecked prunes them after a delete.
 */
package ads.wrapper;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.clean.core.model.FileGroupModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The picture categories: pictures in hidden or cache folders (item type 1) and other pictures of 1 MB or more
 * (item type 3), found on the external storage. Setting a listener scans on the calling thread; the listener hears
 * each picture and then the end of each category.
 */
public class CategoryScanner {
    /**
     * 1024 × 1024 = 1,048,576 bytes; a picture of exactly that size outside hidden and cache
     * folders becomes type 3, one byte smaller becomes type 0.
     */
    private static final long LARGE_PICTURE = 1024 * 1024;

    /**
     * Loops here iterate a snapshot, so a group added during a scan doesn't disturb a pass already
     * looping.
     */
    private final List<FileGroupModel> groups = new CopyOnWriteArrayList<>();
    private ScanListener listener;

    /**
     * Only the first group of each item type is kept; a later one with the same type is silently
     * ignored.
     */
    public void addGroup(FileGroupModel group) {
        for (FileGroupModel g : groups) {
            if (g.getItemType() == group.getItemType()) {
                return;
            }
        }
        groups.add(group);
    }

    public List<FileGroupModel> getGroups() {
        return groups;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
        if (listener != null) {
            scan();
        }
    }

    private void scan() {
        // Captured so every callback of this pass goes to the listener that started it.
        final ScanListener current = listener;
        current.onStart();
        for (FileGroupModel group : groups) {
            // Each pass starts from empty groups with nothing selected, so a rescan replaces the
            // old results instead of adding to them.
            group.getFiles().clear();
            group.selectedNumber = 0;
        }
        FileScanner scanner = new FileScanner(0, null);
        scanner.setListener(new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(String path) {
                current.onProgress(path);
            }

            @Override
            public void onFileFound(String category, String path, long size, int type, long time) {
                String mime = URLConnection.guessContentTypeFromName(path);
                // The type is guessed from the file name's extension only; names without a known
                // image extension are skipped.
                if (mime == null || !mime.startsWith("image/")) {
                    return;
                }
                String lower = path.toLowerCase();
                // The folder test wins over size. "/sdcard/.thumbs/a.jpg" of 3 MB is 1,
                // "/sdcard/DCIM/b.jpg" of 2 MB is 3, and the same name at 200 KB is 0, which fills
                // no group unless one of type 0 was added.
                int itemType = lower.contains("/.") || lower.contains("/cache/") ? 1 : size >= LARGE_PICTURE ? 3 : 0;
                for (FileGroupModel group : groups) {
                    if (group.getItemType() == itemType && group.addFile(path, size, time, itemType)) {
                        current.onFileFound(category, path, size, itemType, time);
                    }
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
        // onFinish fires once per group, not once per scan: with two groups the listener hears it
        // twice, and with none it never hears it.
        for (FileGroupModel ignored : groups) {
            current.onFinish();
        }
    }

    public int getCount() {
        int count = 0;
        for (FileGroupModel group : groups) {
            count += group.getFiles().size();
        }
        return count;
    }

    public long getTotalSize() {
        long size = 0;
        for (FileGroupModel group : groups) {
            for (FileDetailModel file : group.getFiles()) {
                size += file.getSize();
            }
        }
        return size;
    }

    /** Drops the chosen pictures (after they were deleted). */
    public void removeChecked() {
        for (FileGroupModel group : groups) {
            for (FileDetailModel file : group.getFiles()) {
                // Files no longer on disk are dropped too, even when not selected.
                if (file.isSelected() || !new File(file.getPath()).exists()) {
                    group.getFiles().remove(file);
                }
            }
            group.selectedNumber = 0;
        }
    }

    /** Scans again for the listener it has and tells Home that the pictures changed. */
    public void refresh() {
        if (listener != null) {
            scan();
        }
        // Posted even when no listener is set and no scan ran.
        EventBus.getDefault().post(new PicFinishEvent());
    }
}
