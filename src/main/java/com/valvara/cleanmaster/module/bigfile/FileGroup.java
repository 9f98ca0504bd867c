package com.valvara.cleanmaster.module.bigfile;

import java.util.ArrayList;

/**
 * The files of one date, with the check state of its header.
 */
public class FileGroup {
    public boolean checked = false;
    private final String title;
    private final ArrayList<BigFileItem> items = new ArrayList<>();

    public FileGroup(String date) {
        this.title = date;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<BigFileItem> getItems() {
        return items;
    }
}
