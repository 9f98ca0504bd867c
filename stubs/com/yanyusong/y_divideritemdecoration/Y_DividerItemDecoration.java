// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), which no registry serves: a
// RecyclerView decoration that makes room for and draws the divider that the subclass gives for each row.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes room above each row for its divider's top line and draws only that line, unlike the
 * library, which also handles left, right and bottom lines.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(0, divider.topLine ? (int) Math.ceil(divider.widthDp * density) : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (!divider.topLine) {
                continue;
            }
            paint.setColor(divider.color);
            float bottom = child.getTop() + child.getTranslationY();
            canvas.drawRect(child.getLeft() + divider.startPaddingDp * density, bottom - divider.widthDp * density,
                    child.getRight() - divider.endPaddingDp * density, bottom, paint);
        }
    }
}
