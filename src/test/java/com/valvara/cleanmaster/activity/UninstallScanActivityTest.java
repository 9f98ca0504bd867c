/*
 * Covers leftover scanning for app folders under Android/data. The test plants one folder with
 * files and one with cache, then polls until the page marks the scan done with both rows shown. It
 * unticks one row and presses clean. It then expects the page to finish, start
 * CleanStepConfirmActivity and leave only the still-ticked package folder in ScanCache.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.AppFileGroup;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanController;
import ads.wrapper.ScanCache;

@RunWith(RobolectricTestRunner.class)
public class UninstallScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheLeftoversAndSendsTheStillTickedOnesToTheCleaner() throws Exception {
        // Two package folders are planted, one with a file under files and one under cache, each
        // folder a separate group.
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        write(new File(data, "com.example.gone/files/a.bin"), 100);
        write(new File(data, "com.example.left/cache/b.bin"), 50);

        ActivityNavigator.openUninstallScanPage();
        UninstallScanActivity activity =
                Robolectric.buildActivity(UninstallScanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        // The loop waits up to about five seconds for both the isScan flag and two attached rows,
        // idling the looper so scan results reach the list.
        for (int i = 0; i < 500 && !(activity.isScan && list.getChildCount() == 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getChildCount());
        // The counter shows the number of groups as text.
        assertEquals("2", ((TextView) activity.findViewById(R.id.scan_number_tv)).getText().toString());

        // The test does not fix the group order. It finds where com.example.gone sits in
        // CleanController's list and clicks the other row. This relies on the rows following that
        // same order; the click unticks com.example.left.
        List<AppFileGroup> groups = CleanController.getInstance(app).getLargeFiles().groups;
        int gone = "com.example.gone".equals(groups.get(0).getPkg()) ? 0 : 1;
        list.getChildAt(1 - gone).performClick();
        activity.findViewById(R.id.scan_layout_wrapper).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(CleanStepConfirmActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // ScanCache holds the package folder's absolute path, not the file inside it, under the
        // key 200.
        assertEquals(Collections.singletonList(new File(data, "com.example.gone").getAbsolutePath()), ScanCache.getInstance().getEntry(200));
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
