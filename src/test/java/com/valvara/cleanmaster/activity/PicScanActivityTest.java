/*
 * Writes files of set sizes under external storage, runs the picture scan and checks the groups
 * that PicScanAdapter receives. It also checks how a reused row binds and how CleanController
 * counts ticks in a group. scan() clears the shared controller's groups, builds PicScanActivity
 * and polls until the adapter has data. Item type 1 marks the junk group and type 3 the large
 * pictures, as the asserts use them.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.clean.core.model.FileGroupModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.picscan.PicScanAdapter;
import com.valvara.cleanmaster.module.picscan.PicScanHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ads.wrapper.CleanController;

@RunWith(RobolectricTestRunner.class)
public class PicScanActivityTest {
    private final File root = Environment.getExternalStorageDirectory();
    private PicScanActivity activity;

    @Test
    public void listsTheJunkAndTheLargePictures() throws Exception {
        // A 2000-byte file in a .thumbnails folder comes out as junk and a 2 MiB one as large,
        // while the 100-byte picture lands in neither group.
        File junk = write("DCIM/.thumbnails/t.jpg", 2000);
        File large = write("DCIM/Camera/big.jpg", 2 * 1024 * 1024);
        write("DCIM/Camera/small.jpg", 100);
        PicScanAdapter adapter = scan();

        assertEquals(2, adapter.getData().size());
        for (FileGroupModel group : adapter.getData()) {
            List<FileDetailModel> files = group.getFiles();
            assertEquals(1, files.size());
            File expected = group.getItemType() == 1 ? junk : large;
            assertEquals(expected.getAbsolutePath(), files.get(0).getPath());
            // Sizes must match the files on disk: 2000 bytes for the thumbnail and 2097152 for the
            // large picture.
            assertEquals(expected.length(), files.get(0).getSize());
        }
        assertTrue(adapter.getData().get(0).getItemType() != adapter.getData().get(1).getItemType());
    }

    @Test
    public void aRowBoundAgainToAGroupWithFewerPicturesShowsNoneOfTheOthers() throws Exception {
        write("DCIM/.thumbnails/t.jpg", 2000);
        write("DCIM/Camera/one.jpg", 2 * 1024 * 1024);
        write("DCIM/Camera/two.jpg", 2 * 1024 * 1024);
        PicScanAdapter adapter = scan();
        // Position of the large group, type 3; the junk group is at the other of positions 0 and
        // 1.
        int large = adapter.getData().get(0).getItemType() == 3 ? 0 : 1;
        PicScanHolder row = (PicScanHolder) ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(large);
        // Bound to the large group, the row shows a size for its second picture.
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv2Size)).length() > 0);

        // Binding the same holder to the one-file junk group must clear that second size rather
        // than keep the earlier text.
        adapter.bindViewHolder(row, 1 - large);

        assertEquals(0, ((TextView) row.itemView.findViewById(R.id.tv2Size)).length());
    }

    @Test
    public void tickingAGroupWithOnePictureTickedCountsEachPictureOnce() throws Exception {
        write("DCIM/Camera/one.jpg", 2 * 1024 * 1024);
        write("DCIM/Camera/two.jpg", 2 * 1024 * 1024);
        List<FileGroupModel> groups = scan().getData();
        // The large group is picked by type because its place in the list is not fixed.
        FileGroupModel large = groups.get(groups.get(0).getItemType() == 3 ? 0 : 1);
        CleanController controller = CleanController.getInstance(App.getContext());
        large.getFiles().get(0).setSelected(true);
        // One picture is ticked and reported first, so the group already counts one.
        controller.updateItemChecked(large.getFiles().get(0)); // as the picture page does

        controller.setTypeChecked(3, true);

        // Ticking the whole type gives 2, one per picture, not 3 from counting the ticked one
        // again.
        assertEquals(2, large.selectedNumber);
    }

    private PicScanAdapter scan() throws InterruptedException {
        // The controller is a shared instance, so groups from an earlier scan are dropped before
        // the new activity fills it.
        CleanController.getInstance(App.getContext()).getItemCategories().getGroups().clear();
        activity = Robolectric.buildActivity(PicScanActivity.class).setup().get();
        PicScanAdapter adapter = (PicScanAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        for (int i = 0; i < 500 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter;
    }

    /**
     * Writes a zero-filled file of the given byte count under the storage root, creating its
     * folders first.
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
