/*
 * Carries header sizes and colours for an immersive page across a Parcel.
 */
package com.jd.lib.babel.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 沉浸式RN页的头部配置
 */
public class PagerAdapterEntity implements Parcelable {
    public int immersiveHeight;
    public int tabHeight;
    public String titleBgColor;
    public String tabBgColor;

    public PagerAdapterEntity() {
    }

    /**
     * Reads two ints then two strings, mirroring writeToParcel; reordering either side alone would
     * misread every field.
     */
    PagerAdapterEntity(Parcel in) {
        immersiveHeight = in.readInt();
        tabHeight = in.readInt();
        titleBgColor = in.readString();
        tabBgColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(immersiveHeight);
        dest.writeInt(tabHeight);
        dest.writeString(titleBgColor);
        dest.writeString(tabBgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the entry point Android uses to rebuild instances from a Parcel through the
     * package-private constructor.
     */
    public static final Creator<PagerAdapterEntity> CREATOR = new Creator<PagerAdapterEntity>() {
        @Override
        public PagerAdapterEntity createFromParcel(Parcel in) {
            return new PagerAdapterEntity(in);
        }

        @Override
        public PagerAdapterEntity[] newArray(int size) {
            return new PagerAdapterEntity[size];
        }
    };
}
