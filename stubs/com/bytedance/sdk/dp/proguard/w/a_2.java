// Stand-in for the content SDK's multi-row-type list adapter (com.bytedance.sdk.dp.proguard.w, not served,
// obfuscated names): each item is shown by the first row provider (from ˊ()) that takes it; ˊ(List) appends,
// ˋ(int) removes, ˏ() clears, and taps go to the listener.
package com.bytedance.sdk.dp.proguard.w;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 extends RecyclerView.Adapter<com.bytedance.sdk.dp.proguard.x.a_2> {
    private final Context context;
    private final List<com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o> providers;
    private final List<Object> items = new ArrayList<>();
    private lo0l0olo0l10o listener;

    public a_2(Context context) {
        this.context = context;
        providers = ˊ();
    }

    protected abstract List<com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o> ˊ();

    public void ˊ(lo0l0olo0l10o listener) {
        this.listener = listener;
    }

    public void ˊ(List list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeChanged(start, list.size());
    }

    public void ˋ(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void ˏ() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).ˊ(items.get(position), position)) {
                return i;
            }
        }
        throw new IllegalStateException("no row provider for " + items.get(position));
    }

    @Override
    public com.bytedance.sdk.dp.proguard.x.a_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        Object row = providers.get(viewType).ˊ();
        View view = row instanceof View ? (View) row : LayoutInflater.from(context).inflate((Integer) row, parent, false);
        return new com.bytedance.sdk.dp.proguard.x.a_2(view);
    }

    @Override
    public void onBindViewHolder(final com.bytedance.sdk.dp.proguard.x.a_2 holder, final int position) {
        final Object item = items.get(position);
        providers.get(holder.getItemViewType()).ˊ(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ˊ(v, item, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return listener != null && listener.ˋ(v, item, holder, position);
            }
        });
    }

    public interface lo0l0olo0l10o {
        void ˊ(View view, Object item, com.bytedance.sdk.dp.proguard.x.a_2 holder, int position);

        boolean ˋ(View view, Object item, com.bytedance.sdk.dp.proguard.x.a_2 holder, int position);
    }
}
