/*
 * Holds one scan category (a title, a path, a byte total and the matching FileDetailModel list)
 * and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must agree on field order. CREATOR is what the platform calls to rebuild single
 * instances or arrays from a parcel.
 */
package com.valvara.cleanmaster.module.fullScan;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvara.clean.core.model.FileDetailModel;

import java.util.List;

public class FullScannerClassificationBean implements Parcelable {
    private String title;
    private String path;
    private long totalSize;
    private List<FileDetailModel> files;

    /**
     * Raw Creator type: the overridden newArray and createFromParcel forward to the typed helpers,
     * so the platform still gets FullScannerClassificationBean objects back.
     */
    public static final Creator<FullScannerClassificationBean> CREATOR = new Creator() {
        public FullScannerClassificationBean createBean(Parcel source) {
            return new FullScannerClassificationBean(source);
        }

        public FullScannerClassificationBean[] createBeanArray(int size) {
            return new FullScannerClassificationBean[size];
        }

        @Override
        public Object[] newArray(int size) {
            return this.createBeanArray(size);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return this.createBean(source);
        }
    };

    public FullScannerClassificationBean() {
    }

    public FullScannerClassificationBean(List<FileDetailModel> files) {
        this.files = files;
    }

    /**
     * Reads title, path, totalSize and then files, the same order writeToParcel writes them;
     * reordering one side without the other shifts every later field.
     */
    protected FullScannerClassificationBean(Parcel in) {
        this.title = in.readString();
        this.path = in.readString();
        this.totalSize = in.readLong();
        this.files = in.createTypedArrayList(FileDetailModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(totalSize);
        dest.writeTypedList(files);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public List<FileDetailModel> getFiles() {
        return files;
    }
}
