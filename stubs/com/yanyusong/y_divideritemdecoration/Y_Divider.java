// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), which no registry serves: the line
// drawn along a row's top edge, if any: its colour, width and margins at its two ends, in dp.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final boolean topLine;
    final int color;
    final float widthDp;
    final float startPaddingDp;
    final float endPaddingDp;

    Y_Divider(boolean topLine, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.topLine = topLine;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }
}
