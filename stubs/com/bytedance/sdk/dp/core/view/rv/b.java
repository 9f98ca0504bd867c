// Stand-in for the content SDK's load-more scroll listener (com.bytedance.sdk.dp.core.view.rv, not served,
// obfuscated names): ˊ() runs when a downward scroll shows one of the last ˋ() + 1 items.
package com.bytedance.sdk.dp.core.view.rv;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class b extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1 - ˋ()) {
            ˊ();
        }
    }

    protected void ˊ() {
    }

    protected int ˋ() {
        return 0;
    }
}
