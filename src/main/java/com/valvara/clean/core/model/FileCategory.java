/*
 * Plain holder for a titled file category with its files, a description, a total size and a
 * checked flag; nothing here derives size from files.
 */
package com.valvara.clean.core.model;

import java.util.List;

public class FileCategory {

    public String title;
    public String desc;
    public long size;
    public boolean checked;
    public List<FileDetailModel> files;

    public String getTitle() {
        return title;
    }


    public long getSize() {
        return size;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
