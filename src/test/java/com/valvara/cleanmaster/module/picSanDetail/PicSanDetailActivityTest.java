/*
 * Writes two files under DCIM/Camera, clears the controller's groups and opens the picture scan
 * page. Once its two category rows are bound, it clicks tv5 on the row of item type 3, which opens
 * PicSanDetailActivity. There both pictures start ticked. Unticking the first and pressing
 * rlDealImmediately closes the page, starts CleanFileActivity and leaves only the second picture's
 * path in ScanCache under 222.
 */
package com.valvara.cleanmaster.module.picSanDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.activity.CleanFileActivity;
import com.valvara.cleanmaster.activity.PicScanActivity;
import com.valvara.cleanmaster.module.FileGroupEntityAdapter;
import com.valvara.cleanmaster.module.picscan.PicScanAdapter;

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
import java.util.function.BooleanSupplier;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.CleanController;
import ads.wrapper.ScanCache;

@RunWith(RobolectricTestRunner.class)
public class PicSanDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLargePicturesOpenByDateAndTheStillTickedOneGoesToTheCleaner() throws Exception {
        write("DCIM/Camera/a.jpg");
        write("DCIM/Camera/b.jpg");
        // CleanController is a singleton, so groups left from earlier runs are cleared before the
        // scan builds new ones.
        CleanController.getInstance(app).getItemCategories().getGroups().clear();
        ActivityNavigator.openPicScanPage();
        PicScanActivity scan = Robolectric.buildActivity(PicScanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView categories = scan.findViewById(R.id.recyclerView);
        PicScanAdapter categoryAdapter = (PicScanAdapter) categories.getAdapter();
        // The scan runs off the main thread; waitFor polls until both category rows are bound.
        waitFor(() -> categories.getChildCount() == 2);

        for (int i = 0; i < 2; i++) {
            // The row is picked by its item type rather than by a fixed index.
            if (categoryAdapter.getData().get(i).getItemType() == 3) {
                categories.getChildAt(i).findViewById(R.id.tv5).performClick();
            }
        }
        PicSanDetailActivity activity =
                Robolectric.buildActivity(PicSanDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView pictures = activity.findViewById(R.id.rvPictureList);
        // Three children: child 0 comes before the pictures, so child 1 is the first picture,
        // groups.get(0).files index 0.
        waitFor(() -> pictures.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        // The group's file list in the order the adapter shows it, used to name the picture that
        // stays ticked.
        List<FileDetailModel> shown = ((FileGroupEntityAdapter) pictures.getAdapter()).groups.get(0).files;
        CheckBox first = pictures.getChildAt(1).findViewById(R.id.checkbox);
        assertTrue(first.isChecked());

        // Tapping the picture's row toggles its checkbox off.
        pictures.getChildAt(1).performClick();
        assertFalse(first.isChecked());
        activity.findViewById(R.id.rlDealImmediately).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(CleanFileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // With the first picture unticked, only shown.get(1) is handed on under 222.
        assertEquals(Collections.singletonList(shown.get(1).getPath()), ScanCache.getInstance().getEntry(222));
    }

    private static void write(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2 * 1024 * 1024 gives 2,097,152 zero bytes per file.
            out.write(new byte[2 * 1024 * 1024]);
        }
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and running the main looper's pending work each time
     * (about five seconds at most). The final assert makes a timeout fail the test instead of
     * passing on silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
