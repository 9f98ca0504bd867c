/*
 * Plain public-field holder for one app's icon, label, package, name, path, size and version name.
 */
package com.valvara.clean.core.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public Drawable icon;
    public String label;
    public String pkg;
    public String name;
    public String path;
    public long size;
    public String versionName;
}
