/*
 * Describes one file found on the device. It can be carried between Android components as a
 * Parcelable, saved by Gson or Java serialization, and shown as a list row typed by itemType.
 * Instances come from create, from Gson, or from CREATOR reading a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order. Equality and hash go by path alone.
 */
package com.valvara.clean.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileDetailModel implements Parcelable, MultiItemEntity, Serializable {

    @SerializedName("path")
    public String path;
    @SerializedName("id")
    public long id;
    @SerializedName("date")
    public long date;
    @SerializedName("size")
    public long size;
    @SerializedName("name")
    public String name;
    @SerializedName("mimiType")
    public String mimiType;
    @SerializedName("selected")
    public boolean selected = false;
    @SerializedName("groupDate")
    private String groupDate;
    @SerializedName("itemType")
    public int itemType;
    @SerializedName("pkg")
    public String pkg;

    public String criticalPathName;

    @SerializedName("fileType")
    public int fileType;

    /**
     * Fills only path, size, date and itemType and marks the file selected, so id, name, mimiType,
     * pkg and fileType keep their defaults until set.
     */
    public static FileDetailModel create(String path, long size, long date, int itemType) {
        FileDetailModel model = new FileDetailModel();
        model.setPath(path);
        model.setSize(size);
        model.setDate(date);
        model.setItemType(itemType);
        model.setSelected(true);
        return model;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read onto the wrong field.
     */
    protected FileDetailModel(Parcel in) {
        path = in.readString();
        id = in.readLong();
        date = in.readLong();
        size = in.readLong();
        name = in.readString();
        mimiType = in.readString();
        groupDate = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
        itemType = in.readInt();
        pkg = in.readString();
        criticalPathName = in.readString();
        fileType = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<FileDetailModel> CREATOR = new Creator<FileDetailModel>() {
        @Override
        public FileDetailModel createFromParcel(Parcel in) {
            return new FileDetailModel(in);
        }

        @Override
        public FileDetailModel[] newArray(int size) {
            return new FileDetailModel[size];
        }
    };

    public FileDetailModel() {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMimiType(String mimiType) {
        this.mimiType = mimiType;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCriticalPathName() {
        return criticalPathName;
    }

    public void setCriticalPathName(String criticalPathName) {
        this.criticalPathName = criticalPathName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    // one file, one model: the lists find and drop a file by its path
    @Override
    public boolean equals(Object o) {
        // A model whose path is null equals only itself, so two such files are never taken for
        // duplicates of each other.
        return o == this || o instanceof FileDetailModel && path != null && path.equals(((FileDetailModel) o).path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which keeps the hash in agreement with equals for every case it
        // accepts.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(id);
        dest.writeLong(date);
        dest.writeLong(size);
        dest.writeString(name);
        dest.writeString(mimiType);
        dest.writeString(groupDate);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(itemType);
        dest.writeString(pkg);
        dest.writeString(criticalPathName);
        dest.writeInt(fileType);
    }
}
