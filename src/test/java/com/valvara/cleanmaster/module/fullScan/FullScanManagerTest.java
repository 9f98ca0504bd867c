/*
 * Exercises the singleton FullScanManager. prepare and then startScan queue scan work on
 * AsyncTask's executor, which is swapped for a paused executor. runAll then runs that work, and
 * idling the main looper delivers the results and ScanEvents. Tests plant files in a result row
 * through put, call refreshCategory with 361 plus the category type, and read back files, totals,
 * fragments and titles. The sort and delete tests attach those fragments to a bare
 * FragmentActivity so they get SortEvents and clicks. The manager and the files on emulated
 * external storage outlive each test.
 */
package com.valvara.cleanmaster.module.fullScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.wrapper.ScanAction;
import ads.wrapper.ScanCategory;
import ads.wrapper.ScanEvent;
import ads.wrapper.SortEvent;

@RunWith(RobolectricTestRunner.class)
public class FullScanManagerTest {
    /**
     * Background work waits here until runAll, so each test decides when the scan runs; tearDown's
     * shutdownNow drops whatever is left.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private final List<Integer> events = new ArrayList<>();
    /**
     * A process-wide singleton whose results can carry over between tests, which is why every test
     * calls prepare before anything else.
     */
    private final FullScanManager manager = FullScanManager.getInstance();
    /**
     * Robolectric's emulated external storage; files written under it are what the scan and
     * refreshCategory find on disk.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Registered for every test, so onScanEvent records each START, FINISH and CANCEL type the
        // manager posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        background.shutdownNow();
    }

    @Subscribe
    public void onScanEvent(ScanEvent event) {
        events.add(event.getType());
    }

    @Test
    public void finishedScanGivesTheSevenResultRowsInOrder() {
        scan();

        // A completed run posts exactly START and then FINISH, with nothing in between.
        assertEquals(Arrays.asList(ScanAction.START.getType(), ScanAction.FINISH.getType()), events);
        List<FullScannerResultBean> results = manager.getResults();
        // Seven rows, one per ScanCategory, each stored at the index equal to its own type.
        assertEquals(7, results.size());
        for (ScanCategory category : ScanCategory.values()) {
            assertEquals(category.getType(), results.get(category.getType()).getType());
        }
    }

    @Test
    public void cancelledScanStops() throws IOException {
        // The file exists before the scan starts, so the walk has something to find when it is
        // cancelled.
        write("a.jpg", 100, 1);
        manager.prepare();
        manager.startScan();
        // Stopping before runAll means the queued work runs only after the cancel.
        manager.stopScan();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        // After a cancel the result list is empty rather than holding seven rows.
        assertTrue(manager.getResults().isEmpty());
        // Calling scanDirectory directly after the cancel posts one more CANCEL, giving START,
        // CANCEL, CANCEL.
        manager.scanDirectory(root.getAbsolutePath());
        assertEquals(Arrays.asList(ScanAction.START.getType(), ScanAction.CANCEL.getType(), ScanAction.CANCEL.getType()), events);
    }

    @Test
    public void refreshAfterACleanDropsTheCleanedFilesWithTheirSize() throws IOException {
        scan();
        FileDetailModel kept = write("Movies/kept.mp4", 200, 1);
        FileDetailModel cleaned = write("Movies/cleaned.mp4", 300, 2);
        FullScannerClassificationBean movies = put(ScanCategory.VIDEO, "movies", kept, cleaned);
        // Only the file on disk goes; the bean still lists it until the refresh.
        new File(cleaned.getPath()).delete();

        // 361 is 361 plus VIDEO's type. The refresh drops the file missing from disk and its size,
        // so the total goes from 200 + 300 = 500 to 200.
        manager.refreshCategory(361);

        assertEquals(Arrays.asList(kept), movies.getFiles());
        assertEquals(200, movies.getTotalSize());
        // The single "movies" classification gives one tab, and its title shows the remaining 200.
        assertEquals(1, manager.getFragments(ScanCategory.VIDEO.getType()).size());
        assertTrue(manager.getTitles(ScanCategory.VIDEO.getType()).get(0).contains("200"));
    }

    @Test
    public void sortingOrdersTheTabAsAsked() throws IOException {
        scan();
        // Sizes (small 10, middle 20, big 30) and days (middle 1, small 2, big 3) are chosen so
        // size order and date order differ. That way each of the four sort types gives its own
        // order.
        FileDetailModel small = write("Documents/small.txt", 10, 2);
        FileDetailModel big = write("Documents/big.txt", 30, 3);
        FileDetailModel middle = write("Documents/middle.txt", 20, 1);
        FullScannerClassificationBean documents = put(ScanCategory.DOCUMENT, "docs", small, big, middle);
        // 365 refreshes documents (361 plus DOCUMENT's type). The first documents tab is then
        // attached to a live host so it is in place when the SortEvents arrive.
        manager.refreshCategory(365);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, manager.getFragments(ScanCategory.DOCUMENT.getType()).get(0)).commitNow();

        // Traced: type 3, largest first, gives big 30, middle 20, small 10. Type 2, oldest first,
        // gives middle day 1, small day 2, big day 3. Type 1, newest first, gives big, small,
        // middle. Type 4, smallest first, gives small, middle, big.
        sort(3);
        assertEquals(Arrays.asList(big, middle, small), documents.getFiles());
        sort(2);
        assertEquals(Arrays.asList(middle, small, big), documents.getFiles());
        sort(1);
        assertEquals(Arrays.asList(big, small, middle), documents.getFiles());
        sort(4);
        assertEquals(Arrays.asList(small, middle, big), documents.getFiles());
    }

    @Test
    public void sortingOrdersOnlyTheVideoOrImageTabThatTheMenuWasOpenedOn() throws IOException {
        scan();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (ScanCategory category : new ScanCategory[] {ScanCategory.VIDEO, ScanCategory.IMAGE}) {
            // Prefixing the path with the category name gives each loop pass its own files.
            FileDetailModel big = write(category + "/big", 30, 1);
            FileDetailModel small = write(category + "/small", 10, 2);
            FullScannerClassificationBean first = put(category, "first", big, small);
            // Both classifications hold the same two files in big-then-small order, so a sort on
            // one shows up against the unsorted other.
            FullScannerClassificationBean second = put(category, "second", big, small);
            // The titles let the test find which tab index each bean got, without relying on the
            // order the classifications are stored in.
            second.setTitle("second");
            manager.refreshCategory(361 + category.getType()); // 361 videos, 362 images
            for (Fragment tab : manager.getFragments(category.getType())) {
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            }
            boolean secondIsTabOne = manager.getTitles(category.getType()).get(1).startsWith("second");

            // Position 1 with type 4 (smallest first) should reorder only the bean shown at tab
            // index 1, to small, big. The other bean keeps big, small.
            EventBus.getDefault().post(new SortEvent(1, 4));

            assertEquals(Arrays.asList(small, big), (secondIsTabOne ? second : first).getFiles());
            assertEquals(Arrays.asList(big, small), (secondIsTabOne ? first : second).getFiles());
        }
    }

    @Test
    public void aSecondDeleteTapBeforeTheCleanTakesTheSelectionOffTheTotalOnce() throws IOException {
        scan();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (ScanCategory category : new ScanCategory[] {ScanCategory.IMAGE, ScanCategory.BIG_FILE}) {
            // One 30-byte file is the whole content of the category.
            put(category, "files", write(category + "/file", 30, 1));
            manager.refreshCategory(361 + category.getType()); // 362 images, 367 big files
            FullScannerResultBean result = manager.getResults().get(category.getType());
            // The total is set to 100 so the deduction shows. Select-all picks the 30-byte file,
            // and two delete taps must leave 100 − 30 = 70, not 40.
            result.setSize(100);
            Fragment tab = manager.getFragments(category.getType()).get(0);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

            tab.getView().findViewById(R.id.tvAllSelect).performClick();
            tab.getView().findViewById(R.id.tvDelete).performClick();
            tab.getView().findViewById(R.id.tvDelete).performClick();

            assertEquals(70, result.getSize());
        }
    }

    // What the sort menu posts on the first tab: 1 newest, 2 oldest, 3 largest, 4 smallest first.
    private static void sort(int sortType) {
        EventBus.getDefault().post(new SortEvent(0, sortType));
    }

    /**
     * Runs a whole scan synchronously: runAll does the background work, then idling the main
     * looper delivers the results and the FINISH event.
     */
    private void scan() {
        manager.prepare();
        manager.startScan();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps the files in a classification whose total is their summed sizes, stores it under key
     * in the category's result row, and returns it so the test can watch its list.
     */
    private FullScannerClassificationBean put(ScanCategory category, String key, FileDetailModel... files) {
        // A fresh ArrayList gives the bean a list it can shrink on refresh and reorder on sort,
        // apart from the varargs array.
        FullScannerClassificationBean bean = new FullScannerClassificationBean(new ArrayList<>(Arrays.asList(files)));
        long total = 0;
        for (FileDetailModel file : files) {
            total += file.getSize();
        }
        bean.setTotalSize(total);
        manager.getResults().get(category.getType()).getClassifications().put(key, bean);
        return bean;
    }

    // A file of the given size whose date is the given number of days after the epoch.
    private FileDetailModel write(String path, int bytes, int day) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // Days times 86,400,000 ms; day 2, for example, gives 172,800,000.
        file.setLastModified(day * 86400000L);
        // Size and date are read back from the file, so the model agrees with what the manager
        // sees on disk.
        return FileDetailModel.create(file.getAbsolutePath(), file.length(), file.lastModified(), 0);
    }
}
