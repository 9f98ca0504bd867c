/*
 * One row of a sectioned app list, either a header or an AppInfo, with selection flags and
 * ordering by app size.
 */
package com.valvara.clean.core.model;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.Comparator;

public class AppSection extends SectionEntity<AppInfo> implements Comparator {

    public boolean isChecked = true;
    public boolean isInstalled = false;
    public int subSize = 0;

    public AppSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AppSection(AppInfo appInfo) {
        super(appInfo);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareBySize((AppSection) o, (AppSection) o1);
    }

    public int compareBySize(AppSection section1, AppSection section2) {
        // Smaller size sorts first; a header row has a null t and compares as equal to any row.
        if (section1.t != null && section2.t != null) {
            return Long.compare(section1.t.size, section2.t.size);
        }
        return 0;
    }
}
