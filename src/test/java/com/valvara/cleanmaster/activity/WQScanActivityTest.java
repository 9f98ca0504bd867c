/*
 * Tests the WeChat scan page against a folder named in a clean-path config parsed from JSON.
 * openWeChatScan saves the config into CleanPathConfig before opening the page, then polls until
 * the scan ends or the page closes. A folder with files should fill ScanCache and show the summed
 * size. An empty folder should close the page and open WQVeryCleanActivity.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.utils.FileSizeFormatter;
import com.google.gson.Gson;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.wqVeryClean.WQVeryCleanActivity;
import com.valvara.cleanmaster.module.wqscan.ScanItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanConfig;
import ads.wrapper.CleanPathConfig;
import ads.wrapper.ScanCache;

@RunWith(RobolectricTestRunner.class)
public class WQScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // a folder of its own: the path pattern marker (hidden) reads as "32" and no path here may hold it
    private final File root = new File(System.getProperty("java.io.tmpdir"), "wq-scan-activity-test");

    @Test
    public void theWeChatScanListsWhatItFinds() throws Exception {
        // The second file sits in a subfolder, so the 300-byte total proves the scan walks nested
        // folders: 100 + 200 = 300.
        File cache = new File(root, "found/cache");
        write(new File(cache, "a.tmp"), 100);
        write(new File(cache, "b/c.tmp"), 200);
        WQScanActivity activity = openWeChatScan(cache);

        assertTrue(activity.isScan);
        assertEquals(FileSizeFormatter.formatSize(300), ((TextView) activity.findViewById(R.id.scan_size_tv)).getText().toString());
        // The first cached item is expected to carry type 1000, the same number that names the
        // config list, and to hold both files.
        ScanItem cacheItem = ScanCache.getInstance().getItems().get(0);
        assertEquals(1000, cacheItem.getItemType());
        assertEquals(2, cacheItem.getFiles().size());
        assertEquals(300, cacheItem.getTotalSize());
    }

    @Test
    public void nothingFoundOpensTheAlreadyCleanPage() throws Exception {
        // The folder exists but holds nothing, which gives the empty result.
        File empty = new File(root, "empty/cache");
        empty.mkdirs();
        WQScanActivity activity = openWeChatScan(empty);

        // With nothing found, the page finishes and hands over to the already-clean page.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WQVeryCleanActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The config (from the server, evidently) names the folder; the app opens the WeChat scan (888). */
    private WQScanActivity openWeChatScan(File folder) throws InterruptedException {
        // the WeChat key and the scan package are hidden strings, the same at run time
        String json = "{\"body\":{\"items\":[{\"key\":\"\",\"list1000\":[\"" + folder.getAbsolutePath() + "\"]}]}}";
        // The config must be saved before the page opens, since the scan reads folders from
        // CleanPathConfig.
        CleanPathConfig.getInstance().saveConfig(new Gson().fromJson(json, CleanConfig.class));
        ActivityNavigator.openWQScanPage(2);
        WQScanActivity activity =
                Robolectric.buildActivity(WQScanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The loop stops on either outcome, a finished scan or a closing page, within about five
        // seconds. The extra idle after it runs UI updates posted with the last result.
        for (int i = 0; i < 500 && !activity.isScan && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * write creates parent folders and writes the given count of zero bytes.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
