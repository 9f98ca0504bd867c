/*
 * Checks ProcessStats.startScan on external storage mounted for the test: it finds each app's
 * Android/data/<pkg>/cache folder and sizes it as one item. It then checks that FileCleanTask
 * deletes only the files of checked items and reports their sizes. ProcessStats is a shared
 * singleton, and setUp sets its retry delay to zero and resets the end marker. The end marker is
 * only set by onTimeout, so it shows that the scan reported its end.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cleaner.support.core.JunkGroup;
import cleaner.support.core.JunkItem;

/** The home junk scan on the external storage, and the clean of what it found as the clean page runs it. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStatsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ProcessStats stats = ProcessStats.getInstance();
    private File root;
    /**
     * Set to -1 before each test; a value of 0 or more shows onTimeout ran.
     */
    private long scanEnd;

    private final ProcessCallback callback = new ProcessCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onTimeout(long timeout) {
            scanEnd = timeout;
        }

        @Override
        public void onFailed(long timeout, String speedTestResult, String wyError, String wyRemark, String wyErrorTime) {
        }
    };

    @Before
    public void setUp() {
        // External storage must read as mounted for the scan to look at it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        CleanController.setContext(app);
        stats.setRetryDelay(0);
        scanEnd = -1;
    }

    @Test
    public void theScanFindsTheAppCachesAndSizesThem() throws IOException {
        write("Android/data/com.example.game/cache/a.tmp", 3000);
        write("Android/data/com.example.game/cache/img/b.tmp", 2000);
        write("Android/data/com.example.news/cache/c.tmp", 700);
        write("Android/data/com.example.news/files/kept.dat", 4000);
        write("Download/kept.txt", 5000);

        stats.startScan(1, callback);

        assertTrue(scanEnd >= 0);
        // The game cache, 3000 + 2000 bytes including the nested img folder, plus the 700-byte
        // news cache, gives 5700. The 4000-byte files/ entry and the 5000-byte Download file are
        // not junk.
        assertEquals(5700, stats.junkSize);
        List<Long> sizes = new ArrayList<>();
        for (JunkGroup group : stats.getGroups()) {
            for (JunkItem item : group.getSubItems()) {
                sizes.add(item.getSize());
            }
        }
        // There are exactly two items: the whole game cache at 5000 and the news cache at 700.
        assertTrue(sizes.contains(5000L) && sizes.contains(700L) && sizes.size() == 2);
    }

    @Test
    public void theCleanDeletesExactlyTheChosenJunkAndReportsItsSize() throws IOException {
        File a = write("Android/data/com.example.game/cache/a.tmp", 3000);
        File b = write("Android/data/com.example.game/cache/img/b.tmp", 2000);
        File c = write("Android/data/com.example.news/cache/c.tmp", 700);
        File kept = write("Download/kept.txt", 5000);
        stats.startScan(1, callback);
        List<Object> chosen = new ArrayList<>();
        for (JunkGroup group : stats.getGroups()) {
            for (JunkItem item : group.getSubItems()) {
                // Unchecks the 700-byte news item and keeps the 5000-byte game item, whose files
                // are collected for deletion.
                item.setChecked(item.getSize() != 700);
                if (item.isChecked()) {
                    chosen.addAll(item.getFiles());
                }
            }
        }

        final long[] deleted = {0};
        // onProgress adds up each deleted size. shouldNotifyMedia returns false, so the clean
        // reports nothing to the media store.
        new FileCleanTask(0, null).deleteFiles(new CleanTask.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(String path, long size) {
                deleted[0] += size;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public boolean shouldNotifyMedia() {
                return false;
            }
        }, chosen);

        // Only the two game files are deleted: 3000 + 2000 = 5000.
        assertEquals(5000, deleted[0]);
        assertFalse(a.exists() || b.exists());
        // The unchecked news cache and the non-junk Download file survive.
        assertTrue(c.exists() && kept.exists());
    }

    @Test
    public void anEmptyStorageHasNoJunk() {
        // Even with nothing to find, the scan still calls onTimeout and leaves the size at 0 and
        // the groups empty.
        stats.startScan(1, callback);

        assertTrue(scanEnd >= 0);
        assertEquals(0, stats.junkSize);
        assertTrue(stats.getGroups().isEmpty());
    }

    /**
     * Writes zero bytes of the given length under the storage root and returns the file for the
     * existence checks.
     */
    private File write(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
