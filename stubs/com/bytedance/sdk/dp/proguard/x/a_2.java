// Stand-in for the content SDK's row view holder (com.bytedance.sdk.dp.proguard.x, not served, obfuscated names):
// finds the row's views by id and sets their text, size, visibility, image and clicks.
package com.bytedance.sdk.dp.proguard.x;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class a_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public a_2(View itemView) {
        super(itemView);
    }

    public View ˊ() {
        return itemView;
    }

    public View ˊ(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void ˊ(int id, boolean visible) {
        ˊ(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void ˊ(int id, String text) {
        ((TextView) ˊ(id)).setText(text);
    }

    /** Text size in sp. */
    public void ˊ(int id, float size) {
        ((TextView) ˊ(id)).setTextSize(size);
    }

    public void ˊ(int id, View.OnClickListener listener) {
        ˊ(id).setOnClickListener(listener);
    }

    /** Loads the image at url into the ImageView. */
    public void ˋ(int id, String url) {
        Glide.with(itemView).load(url).into((ImageView) ˊ(id));
    }
}
