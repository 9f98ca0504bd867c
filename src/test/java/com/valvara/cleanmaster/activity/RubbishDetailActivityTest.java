/*
 * Walks the junk-detail page from scan to confirmation. It writes two cache files onto emulated
 * external storage and runs the home screen's scan through ProcessStats. It then turns ads on and
 * opens the page through ActivityNavigator. Inside the page it expands the one group, unticks the
 * smaller file, and checks the shared total and the next page. The files are written before
 * homeScan runs so the scan has something to find. homeScan and write are package-visible static
 * helpers.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdLoader;
import ads.wrapper.ProcessCallback;
import ads.wrapper.ProcessStats;

@RunWith(RobolectricTestRunner.class)
public class RubbishDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheFoundJunkAndGoesOnWithWhatStaysChosen() throws IOException {
        // The sizes 3000 and 700 format to different strings, so rowShowing can tell the two rows
        // apart. Unticking 700 should leave 3000.
        write("Android/data/com.example.game/cache/a.tmp", 3000);
        write("Android/data/com.example.news/cache/b.tmp", 700);
        homeScan();
        // ads are on, as after the splash
        AdLoader.condition = null;
        AdLoader.getInstance().init(app).start();

        // The page number 1 is the same value that homeScan passes to startScan.
        ActivityNavigator.openRubbishDetailPage(1);
        // getNextStartedActivity hands back, and consumes, the intent the navigator started.
        // Building from it gives the page the navigator's extras.
        RubbishDetailActivity activity =
                Robolectric.buildActivity(RubbishDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Before expansion the list shows only the group row. Clicking it, then idling the looper,
        // adds the two file rows, for three in all.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        rowShowing(list, FileSizeFormatter.formatSize(700)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The page writes the chosen total back into the shared ProcessStats. After the 700-byte
        // file is unticked, 3700 drops to 3000, and the group row shows the same value.
        assertEquals(3000, ProcessStats.getInstance().junkSize);
        assertEquals(FileSizeFormatter.formatSize(3000), ((TextView) list.getChildAt(0).findViewById(R.id.size_tv)).getText().toString());
        // The confirm button both finishes the page and starts CleanStepConfirmActivity.
        activity.findViewById(R.id.scan_ok_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(CleanStepConfirmActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The scan as Home runs it. */
    static void homeScan() {
        // Storage must report as mounted for the scan to read the files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProcessStats.getInstance().setRetryDelay(0);
        // The callbacks are empty because the test reads the outcome from ProcessStats, not from
        // them.
        ProcessStats.getInstance().startScan(1, new ProcessCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onTimeout(long timeout) {
            }

            @Override
            public void onFailed(long timeout, String speedTestResult, String wyError, String wyRemark, String wyErrorTime) {
            }
        });
    }

    /**
     * rowShowing looks only at attached children and returns the first whose size_tv text equals
     * the string. If none matches, it throws AssertionError, so the test fails with the size
     * named.
     */
    private static View rowShowing(RecyclerView list, String size) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (size.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.size_tv)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + size);
    }

    /**
     * write creates missing parent folders and fills the file with the given number of zero bytes.
     * The file is returned so callers can use its path.
     */
    static File write(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
