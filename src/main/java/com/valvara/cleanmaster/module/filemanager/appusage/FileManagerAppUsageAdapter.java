/*
 * Renders AppUsageEntry tiles into FileManagerAppusageHolder views. convert forwards each entry to
 * bindItem, which finds the entry's position in the data to decide whether the last tile gets a
 * count overlay. The overlay shows extraCount, which AppUsageController sets after each usage
 * query.
 */
package com.valvara.cleanmaster.module.filemanager.appusage;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.StringDecryptor;

public class FileManagerAppUsageAdapter extends BaseQuickAdapter<AppUsageEntry, FileManagerAppusageHolder> {

    /**
     * Holds the total number of kept usage records shown on the last tile; it stays 0 until
     * setExtraCount is called.
     */
    public int extraCount = 0;

    @Override
    protected void convert(FileManagerAppusageHolder holder, AppUsageEntry item) {
        bindItem(holder, item);
    }


    public FileManagerAppUsageAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    protected void bindItem(final FileManagerAppusageHolder holder, final AppUsageEntry entry) {

        if (entry==null) return;

        // AppUsageEntry does not override equals, so indexOf matches by identity; each separately
        // created entry finds its own index, including the five placeholders.
        final int position = indexOfItem(entry);

        // The last tile shows the total count over a mask
        if ((position == getData().size() - 1)) {
            // With five real tiles, position 4 is size minus 1, so a run with 8 records shows the
            // mask with the fixed prefix followed by 8. A placeholder's empty title hides the mask
            // instead.
            if (!TextUtils.isEmpty(entry.getTitle())) {
                holder.maskLayout.setVisibility(View.VISIBLE);
                holder.sizeText.setText(StringDecryptor.decrypt("Rg==")+extraCount);
            } else {
                holder.maskLayout.setVisibility(View.GONE);
            }
        } else {
            // Non-last tiles hide the mask explicitly because a recycled holder may have shown it
            // before.
            holder.maskLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(entry.getTitle())) {
            holder.appName.setVisibility(View.GONE);
        } else {
            holder.appName.setVisibility(View.VISIBLE);
            holder.appName.setText(entry.getTitle());
        }

        // A null icon leaves whatever image the recycled holder last displayed.
        if (entry.getDrawable() != null) {
            holder.icon.setImageDrawable(entry.getDrawable());
        }

    }

    /**
     * Returns -1 for a null entry or null or empty data; otherwise returns indexOf, which is also
     * -1 when the entry is absent.
     */
    public int indexOfItem(AppUsageEntry appUsageEntry) {
        if (appUsageEntry==null) return -1;
        if (mData==null) return -1;
        if (mData.isEmpty()) return -1;

        return mData.indexOf(appUsageEntry);
    }
}
