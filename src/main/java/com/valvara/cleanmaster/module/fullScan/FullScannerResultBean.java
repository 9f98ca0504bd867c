/*
 * Summarizes one scan category for the result grid: a type code matched against ScanCategory, a
 * byte size and a map of named FullScannerClassificationBean groups. Only type and size go into
 * the parcel, in that order, so an instance rebuilt from a parcel has a null classifications map.
 */
package com.valvara.cleanmaster.module.fullScan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class FullScannerResultBean implements Parcelable {
    private int type;
    private long size;

    public static final Creator<FullScannerResultBean> CREATOR = new Creator() {
        public FullScannerResultBean createBean(Parcel source) {
            return new FullScannerResultBean(source);
        }

        public FullScannerResultBean[] createBeanArray(int size) {
            return new FullScannerResultBean[size];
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

    public FullScannerResultBean() {
    }

    /**
     * Sets type and classifications only; size stays 0 until setSize is called.
     */
    public FullScannerResultBean(int type, Map<String, FullScannerClassificationBean> classifications) {
        this.type = type;
        this.classifications = classifications;
    }

    /**
     * Must read the int and then the long to mirror writeToParcel.
     */
    protected FullScannerResultBean(Parcel in) {
        this.type = in.readInt();
        this.size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Map<String, FullScannerClassificationBean> getClassifications() {
        return classifications;
    }

    /**
     * Declared at the end but an ordinary instance field; the getter returns this same map object,
     * so callers share it.
     */
    private Map<String, FullScannerClassificationBean> classifications;
}
