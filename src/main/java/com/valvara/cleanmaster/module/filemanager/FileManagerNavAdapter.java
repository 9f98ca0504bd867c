/*
 * Binds navigation entries to rows with a title and either the entry's normal icon or its locked
 * icon. For two entry types, the choice follows a stored preference flag instead of the entry's
 * own locked field.
 */
package com.valvara.cleanmaster.module.filemanager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringConstants;

import ads.wrapper.SharedPrefs;

public class FileManagerNavAdapter extends BaseQuickAdapter<FileManagerNavItem, FileManagerNavHolder> {

    @Override
    protected void convert(FileManagerNavHolder holder, FileManagerNavItem o) {

        bindHolder(holder, o);
    }

    public FileManagerNavAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindHolder(FileManagerNavHolder holder, FileManagerNavItem item) {

        // Unlocked entries show their normal icon; entries of type 13 and 14 only when their preference flag is set
        boolean isShow = !item.locked;
        // For these types, the preference result replaces the locked-field result entirely. A
        // locked entry can therefore still show its normal icon, and an unlocked one its locked
        // icon.
        if (item.getType() == 13) {
            isShow = SharedPrefs.getInstance(App.getContext()).getBoolean(StringConstants.valueB);
        }

        if (item.getType() == 14) {
            isShow = SharedPrefs.getInstance(App.getContext()).getBoolean(StringConstants.valueF);
        }

        // Only the icon depends on the decision; the title is set the same way in both cases.
        if (isShow) {
            holder.iconView.setImageResource(item.getIcon());
        } else {
            holder.iconView.setImageResource(item.getLockedIcon());
        }
        holder.titleView.setText(item.getTitle());
    }
}
