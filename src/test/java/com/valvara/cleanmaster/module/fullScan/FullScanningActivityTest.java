/*
 * Follows the full scan from the page the navigator opens. With AsyncTask work held in a paused
 * executor, the stop button shows while the scan is pending. Running the executor and then the
 * main looper lets the scan finish, close its page and start ScanResultActivity. That page lists
 * seven rows, and clicking the fifth opens the documentation category page, which shows its empty
 * layout.
 */
package com.valvara.cleanmaster.module.fullScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.fullScan.documentation.DocumentationClassificationDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ads.wrapper.ActivityNavigator;

/**
 * The folder that the full scan walks is hidden (FullScanManager.ScanTask: scanDirectory), so its categories stay empty;
 * this covers the way from the scan through the results to a category.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScanningActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shut down after the test so held tasks do not reach other tests.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @After
    public void tearDown() {
        background.shutdownNow();
    }

    @Test
    public void aFinishedScanOpensTheResultsWhoseRowOpensItsCategory() {
        // Set before the activity is set up, so the scan task it starts is queued here and held.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // the File tab's full-scan tile opens it so
        ActivityNavigator.openFullScanningPage();
        FullScanningActivity scanning =
                Robolectric.buildActivity(FullScanningActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Checked before runAll, while the scan work is still held.
        assertEquals(View.VISIBLE, scanning.findViewById(R.id.ivStopScan).getVisibility());
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanning.isFinishing());
        Intent results = shadowOf(app).getNextStartedActivity();
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, results).setup().get();
        RecyclerView rows = result.findViewById(R.id.rvSuperStrong);
        // Lets the RecyclerView lay out and bind its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, rows.getChildCount());

        // Child 4 is the fifth of the seven rows, and its click starts the documentation details
        // page.
        rows.getChildAt(4).findViewById(R.id.clItem).performClick();
        Intent documents = shadowOf(app).getNextStartedActivity();
        assertEquals(DocumentationClassificationDetailsActivity.class.getName(), documents.getComponent().getClassName());
        DocumentationClassificationDetailsActivity category =
                Robolectric.buildActivity(DocumentationClassificationDetailsActivity.class, documents).setup().get();
        // With no documents found, the category page shows its empty layout.
        assertEquals(View.VISIBLE, category.findViewById(R.id.clEmptyPage).getVisibility());
    }
}
