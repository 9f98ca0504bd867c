/*
 * Holds one titled group of file models as a list row and counts how many are selected. addFile
 * builds the model with FileDetailModel.create and refuses a path already in files by returning
 * false. Otherwise it appends the model and raises selectedNumber.
 */
package com.valvara.clean.core.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileGroupModel implements MultiItemEntity {


    @SerializedName("itemType")
    private int itemType = 0;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String description;
    /**
     * Set only from outside; addFile leaves it unchanged.
     */
    private int count;
    @SerializedName("selectedNumber")
    public int selectedNumber = 0;
    @SerializedName("checked")
    private boolean checked = true;
    /**
     * Copy-on-write: each add copies the array, and iterators see a snapshot taken when they
     * start.
     */
    private List<FileDetailModel> files = new CopyOnWriteArrayList<>();

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<FileDetailModel> getFiles() {
        return files;
    }

    /**
     * Replaces the list outright and leaves selectedNumber as it was, so the count may no longer
     * match the new files.
     */
    public void setFiles(List<FileDetailModel> files) {
        this.files = files;
    }

    public boolean addFile(String path, long size, long date, int itemType) {
        FileDetailModel fileDetailModel = FileDetailModel.create(path, size, date, itemType);
        if (files.contains(fileDetailModel)) {
            return false;
        }

        this.files.add(fileDetailModel);
        // create always marks the file selected, so each accepted add raises the count by one:
        // three distinct paths give 3.
        selectedNumber++;

        return true;
    }
}
