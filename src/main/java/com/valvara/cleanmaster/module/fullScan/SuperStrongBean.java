/*
 * Carries a category type code, a byte size and its FileDetailModel list between Android
 * components as a Parcelable. Fields are set only by the parcel constructor, which reads the int,
 * the long and then the typed list in the same order writeToParcel writes them.
 */
package com.valvara.cleanmaster.module.fullScan;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvara.clean.core.model.FileDetailModel;

import java.util.List;

public class SuperStrongBean implements Parcelable {
    private int type;
    private long size;
    private List<FileDetailModel> files;

    /**
     * The raw Creator forwards newArray and createFromParcel to typed helpers, so rebuilt objects
     * are SuperStrongBean instances.
     */
    public static final Creator<SuperStrongBean> CREATOR = new Creator() {
        public SuperStrongBean createBean(Parcel source) {
            return new SuperStrongBean(source);
        }

        public SuperStrongBean[] createBeanArray(int size) {
            return new SuperStrongBean[size];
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

    public SuperStrongBean() {
    }

    protected SuperStrongBean(Parcel in) {
        this.type = in.readInt();
        this.size = in.readLong();
        this.files = in.createTypedArrayList(FileDetailModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(size);
        dest.writeTypedList(files);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
