/*
 * Carries one name/value pair through a Parcel, so it can travel in Intent extras or Bundles.
 * writeToParcel writes name and then value.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One name/value parameter row of a goods item.
 */
public class GoodsParamsBean implements Parcelable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * This is the only constructor. It reads the strings in the order writeToParcel wrote them, so
     * swapping either side swaps name and value.
     */
    protected GoodsParamsBean(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<GoodsParamsBean> CREATOR = new Creator<GoodsParamsBean>() {
        @Override
        public GoodsParamsBean createFromParcel(Parcel in) {
            return new GoodsParamsBean(in);
        }

        @Override
        public GoodsParamsBean[] newArray(int size) {
            return new GoodsParamsBean[size];
        }
    };
}
