/*
 * Wraps one inflated entry tile and looks up its five child views once, so later updates are plain
 * setter calls. setEntry fills the icon and both texts together, while setSubtitle changes only
 * the line that varies. The visibility setters take the View constants VISIBLE, INVISIBLE and
 * GONE.
 */
package com.valvara.cleanmaster.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvara.cleanmaster.R;

/** An entry tile of Home (layout item_home_entry): icon, title, subtitle, a badge and an arrow. */
public class EntryView {
    private final View rootView;
    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    private final View badge;
    private final View arrow;

    /**
     * Each id has to exist inside rootView; a missing view stays null, and only the setter that
     * uses it then fails.
     */
    public EntryView(View rootView) {
        this.rootView = rootView;
        icon = rootView.findViewById(R.id.entry_icon);
        title = rootView.findViewById(R.id.entry_title);
        subtitle = rootView.findViewById(R.id.entry_subtitle);
        badge = rootView.findViewById(R.id.entry_badge);
        arrow = rootView.findViewById(R.id.entry_arrow);
    }

    public void setEntry(int iconRes, String title, String subtitle) {
        icon.setImageResource(iconRes);
        this.title.setText(title);
        this.subtitle.setText(subtitle);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setArrowVisibility(int visibility) {
        arrow.setVisibility(visibility);
    }

    public void setBadgeVisibility(int visibility) {
        badge.setVisibility(visibility);
    }

    /**
     * Hides or shows the whole tile, not just one child.
     */
    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public View getRootView() {
        return rootView;
    }
}
