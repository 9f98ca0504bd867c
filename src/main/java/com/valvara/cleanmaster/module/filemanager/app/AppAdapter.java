/*
 * Binds a sectioned list of AppSection records into ApkFileHolder rows: the base adapter calls
 * convert for entries and convertHead for headers, which forward to bindItem and bindHeader.
 * Tapping an item's check box flips that entry's isChecked flag and posts a CheckEvent on the
 * default EventBus. Both bind methods report getItemCount to an optional ItemCountListener, so it
 * fires on every row bind (including while scrolling), not once per data change. Within a header,
 * the two radio views act as a pair where selecting one clears the other.
 */
package com.valvara.cleanmaster.module.filemanager.app;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.valvara.clean.core.model.AppSection;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.apk.ApkFileHolder;

import java.util.List;

import ads.wrapper.CheckEvent;

import org.greenrobot.eventbus.EventBus;

public class AppAdapter
        extends BaseSectionQuickAdapter<AppSection, ApkFileHolder> {


    Activity activity;

    @Override
    protected void convert(ApkFileHolder holder, AppSection item) {
        bindItem(holder, item);
    }

    @Override
    protected void convertHead(ApkFileHolder holder, AppSection item) {
        bindHeader(holder, item);
    }

    public AppAdapter(List<AppSection> data, Activity activity) {
        // The base class picks the header or item layout for each row from the section's header
        // flag.
        super(R.layout.app_list_item, R.layout.app_list_header, data);
        this.activity = activity;
    }

    /**
     * The check box is re-set from entry.isChecked on every bind because holders are recycled;
     * without it a reused row would show the previous entry's state.
     */
    protected void bindItem(final ApkFileHolder holder, final AppSection entry) {
        holder.icon.setImageDrawable(entry.t.icon);

        holder.versionText.setText(entry.t.versionName);
        holder.labelText.setText(StringDecryptor.decrypt("") + entry.t.label);
        holder.pathText.setText(StringDecryptor.decrypt("") + entry.t.path);

        holder.checkBox.setChecked(entry.isChecked);

        // The listener is replaced on each bind, so a click always toggles the entry currently
        // shown in this holder.
        holder.checkBox.setOnClickListener(v -> {
            toggleItem(entry, holder, v);
        });

        // Runs for every item bind, so the listener hears the same count many times.
        if (itemCountListener != null) {
            itemCountListener.onCountChanged(getItemCount());
        }
    }

    /**
     * The flag is flipped before the view and the event are updated, so both carry the new state;
     * the event also carries entry.t.size and entry.t.name.
     */
    private static void toggleItem(AppSection entry, final ApkFileHolder holder, View v) {
        entry.isChecked = !entry.isChecked;
        holder.checkBox.setChecked(entry.isChecked);
        CheckEvent checkEvent = new CheckEvent();
        checkEvent.size = entry.t.size;
        checkEvent.name = entry.t.name;
        checkEvent.checked = entry.isChecked;
        EventBus.getDefault().post(checkEvent);
    }

    /**
     * The count is reported even for entries that are not headers; only header entries get text
     * and click listeners.
     */
    protected void bindHeader(ApkFileHolder holder, AppSection entry) {
        if (itemCountListener != null) {
            itemCountListener.onCountChanged(getItemCount());
        }

        if (entry.isHeader) {
            holder.headerText.setText(entry.header + StringDecryptor.decrypt("") + entry.subSize
                    + StringDecryptor.decrypt(""));
            if (holder.firstRadio != null) {
                // Clicking the first radio unchecks the second, so at most one of the pair stays
                // checked in this holder; each view is null-checked before use.
                holder.firstRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println(StringDecryptor.decrypt(""));
                        if (holder.secondRadio!=null) {
                            holder.secondRadio.setChecked(false);
                        }
                        holder.firstRadio.setChecked(true);
                    }
                });
            }

            if (holder.secondRadio != null) {
                holder.secondRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println(StringDecryptor.decrypt(""));
                        if (holder.firstRadio!=null) {
                            holder.firstRadio.setChecked(false);
                        }
                        holder.secondRadio.setChecked(true);
                    }
                });
            }


            // The action view's click only prints a log line.
            if (holder.actionView != null) {
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println(StringDecryptor.decrypt(""));
                    }
                });
            }
        }
    }

    /**
     * Receives the adapter's current item count each time a row is bound.
     */
    public interface ItemCountListener {
        void onCountChanged(int count);
    }

    /**
     * Null until setItemCountListener is called; both bind methods skip reporting while it is
     * null.
     */
    private ItemCountListener itemCountListener;

    public void setItemCountListener(ItemCountListener listener) {
        this.itemCountListener = listener;
    }

}
