// Stand-in for JTabLayout (com.liang.widget), which no registry serves, under the obfuscated names that the app
// calls: a bottom tab bar that lays out the tab views it is given side by side, selects the first as it is added,
// selects one on a tap or on request and tells its listeners which tab was selected, unselected or selected again.
package com.liang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.core.TabItem;

public class JTabLayout extends LinearLayout {

    // the tab selection listener
    public interface ll0oo0ollll01 {
        // a tab was selected
        void ˊ(TabItem tab);

        // the selected tab was left for another
        void ˋ(TabItem tab);

        // the selected tab was tapped again
        void ˎ(TabItem tab);
    }

    private final List<TabItem> tabs = new ArrayList<>();
    private final List<ll0oo0ollll01> listeners = new ArrayList<>();
    private int selected = -1;

    public JTabLayout(Context context) {
        this(context, null);
    }

    public JTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // addTab
    public void ˊ(TabItem tab) {
        final int position = tabs.size();
        tab.setPosition(position);
        tab.setOnClickListener(v -> ˊ(position, true));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected < 0) {
            // the first tab given is selected as it is added, without telling listeners
            ˊ(position, false);
        }
    }

    // getTabAt
    public TabItem ˊ(int position) {
        return tabs.get(position);
    }

    // addOnTabSelectedListener
    public void ˊ(ll0oo0ollll01 listener) {
        listeners.add(listener);
    }

    // selectTab, telling the listeners
    public void ˎ(int position) {
        ˊ(position, true);
    }

    // selectTab, telling the listeners or not
    public void ˊ(int position, boolean notify) {
        TabItem tab = tabs.get(position);
        if (position == selected) {
            if (notify) {
                for (ll0oo0ollll01 listener : new ArrayList<>(listeners)) {
                    listener.ˎ(tab);
                }
            }
            return;
        }
        TabItem previous = selected >= 0 ? tabs.get(selected) : null;
        selected = position;
        if (previous != null) {
            previous.setSelected(false);
        }
        tab.setSelected(true);
        if (notify) {
            for (ll0oo0ollll01 listener : new ArrayList<>(listeners)) {
                if (previous != null) {
                    listener.ˋ(previous);
                }
                listener.ˊ(tab);
            }
        }
    }
}
