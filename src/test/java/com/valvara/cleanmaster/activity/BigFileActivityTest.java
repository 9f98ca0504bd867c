package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The big files come from a MediaStore query whose columns and selection are hidden (MediaFileQuery.queryFileList):
 * the query stops the scan, so this covers what comes before it.
 */
@RunWith(RobolectricTestRunner.class)
public class BigFileActivityTest {

    @Test
    public void opensScanningWithTheListHidden() {
        // Home opens it so
        Intent intent = new Intent(App.getContext(), BigFileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BigFileActivity activity = Robolectric.buildActivity(BigFileActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottieAnimationView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adContainerParent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentContainerParent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_ok_tv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_ing_tv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scanBtnAnimationView).getVisibility());
    }
}
