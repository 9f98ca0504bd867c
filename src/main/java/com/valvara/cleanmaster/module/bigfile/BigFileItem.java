package com.valvara.cleanmaster.module.bigfile;

import android.graphics.drawable.Drawable;

/**
 * One file of a date group in the file lists (big files, short videos, a category's files).
 */
public class BigFileItem {
    public boolean checked = false;
    public String path;
    public long size;
    public int type;
    public String name;
    public String sizeText;
    public int duration;
    public String durationText;
    public String appName;
    public Drawable icon;

    public String getTitle() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
