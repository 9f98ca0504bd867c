// Stand-in for the content SDK's grid spacing (com.bytedance.sdk.dp.proguard.y, not served, obfuscated name): a
// 1 dp gap right of and below each cell.
package com.bytedance.sdk.dp.proguard.y;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a_2 extends RecyclerView.ItemDecoration {
    private final int gap;

    public a_2(Context context) {
        gap = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, gap, gap);
    }
}
