/*
 * Holds the icon, package name and title for one grid tile; drawable and packageName are fixed at
 * construction, while title is a package-visible field.
 */
package com.valvara.cleanmaster.module.filemanager.appusage;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppUsageEntry implements Serializable {


    private final Drawable drawable;
    String title;

    private final String packageName;


    public AppUsageEntry(Drawable drawable, String pkg, String title) {
        this.drawable = drawable;
        this.title = title;
        this.packageName = pkg;
    }


    public Drawable getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }
}
