/*
 * Holds three strings, diyId, key and value, as a bean that can pass through an Android Parcel.
 * The fields are public, so they can be set directly as well as through the setters.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiySubmitBean implements Parcelable {

    public String diyId;
    public String key;
    public String value;

    public DiySubmitBean() {
    }

    public String getDiyId() {
        return diyId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setDiyId(String diyId) {
        this.diyId = diyId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diyId);
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiySubmitBean> CREATOR = new Creator<DiySubmitBean>() {
        @Override
        public DiySubmitBean createFromParcel(Parcel in) {
            return new DiySubmitBean(in);
        }

        @Override
        public DiySubmitBean[] newArray(int size) {
            return new DiySubmitBean[size];
        }
    };

    /**
     * Reads the strings back in the order writeToParcel wrote them: diyId, key, value. All three
     * have the same type, so swapping any two writes or reads would swap their values without any
     * error.
     */
    public DiySubmitBean(Parcel in) {
        diyId = in.readString();
        key = in.readString();
        value = in.readString();
    }
}
