// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), which no registry serves, under the
// obfuscated name that the app calls: builds a row's divider; with nothing set, the row has none.
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private boolean topLine;
    private int color;
    private float widthDp;
    private float startPaddingDp;
    private float endPaddingDp;

    // the line along the row's top edge
    public Y_DividerBuilder ˊ(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.topLine = show;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(topLine, color, widthDp, startPaddingDp, endPaddingDp);
    }
}
