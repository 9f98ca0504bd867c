/*
 * Binds a list of AppSection entries in which header rows and APK rows share ApkFileHolder. Each
 * APK row shows the icon, version, label and path from entity.t. A header row shows its title and
 * subSize. Tapping either checkbox flips only that entry's isChecked flag and posts an EventBus
 * event: CheckEvent with the APK's size and name for an item, and CheckHeaderEvent with the
 * installed flag for a header. Any wider effect, such as checking all items under a header, is
 * left to the event's subscribers.
 */
package com.valvara.cleanmaster.module.apk;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.valvara.clean.core.model.AppSection;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.List;

import cleankit.core.common.CheckHeaderEvent;
import ads.wrapper.CheckEvent;

import org.greenrobot.eventbus.EventBus;

public class ApkFileAdapter extends BaseSectionQuickAdapter<AppSection, ApkFileHolder> {
    Activity activity;

    public ApkFileAdapter(List<AppSection> data, Activity activity) {
        // The item layout comes first and the header layout second, matching the base adapter's
        // two row kinds.
        super(R.layout.apkfile_scan_item, R.layout.item_apkfile_header, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ApkFileHolder holder, AppSection item) {
        bindItem(holder, item);
    }

    @Override
    protected void convertHead(ApkFileHolder holder, AppSection item) {
        bindHeader(holder, item);
    }

    protected void bindItem(ApkFileHolder holder, AppSection entity) {
        holder.icon.setImageDrawable(entity.t.icon);
        holder.versionText.setText(entity.t.versionName);
        holder.labelText.setText(StringDecryptor.decrypt("") + entity.t.label);
        holder.pathText.setText(StringDecryptor.decrypt("") + entity.t.path);
        holder.checkBox.setChecked(entity.isChecked);
        boolean isChecked = entity.isChecked;

        // The listener is set again on every bind, so a recycled holder always acts on the entity
        // it currently shows.
        holder.checkBox.setOnClickListener(v -> onItemToggled(entity, holder, v));
    }

    private static void onItemToggled(AppSection entity, ApkFileHolder holder, View v) {
        entity.isChecked = !entity.isChecked;
        holder.checkBox.setChecked(entity.isChecked);

        CheckEvent event = new CheckEvent();
        // Size and name let a subscriber add this APK to, or remove it from, its running totals.
        event.size = entity.t.size;
        event.name = entity.t.name;
        event.checked = entity.isChecked;
        EventBus.getDefault().post(event);
    }


    //分组header
    protected void bindHeader(ApkFileHolder holder, AppSection entity) {
        // The title text is set only for header entries, built from the header, subSize and two
        // decrypted fragments.
        if (entity.isHeader) {
            holder.headerText.setText(entity.header + StringDecryptor.decrypt("") + entity.subSize + StringDecryptor.decrypt(""));
        }

        holder.checkBox.setChecked(entity.isChecked);
        holder.checkBox.setOnClickListener(v -> onHeaderToggled(entity, holder, v));
    }

    private static void onHeaderToggled(AppSection entity, ApkFileHolder holder, View v) {
        entity.isChecked = !entity.isChecked;
        holder.checkBox.setChecked(entity.isChecked);

        CheckHeaderEvent event = new CheckHeaderEvent();
        event.checked = entity.isChecked;
        // The installed flag tells subscribers which header group was toggled.
        event.installed = entity.isInstalled;
        EventBus.getDefault().post(event);
    }

}
