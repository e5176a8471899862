/*
 * Holds one body-type entry for a person: the type's id and name, the person's own entry id, an
 * update time and a String value. Gson reads the JSON key updateTime into the field updateTimeX
 * through @SerializedName. The same five fields also travel through a Parcel in one fixed order.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PersonBodyTypeVOListBean implements Parcelable {
    private String bodyTypeId;
    private String bodyTypeName;
    private String personBodyTypeId;
    /**
     * JSON keeps the key updateTime whatever the Java field is called, so the field can be renamed
     * without changing the JSON mapping. The getter and setter names follow the field, not the
     * key.
     */
    @SerializedName("updateTime")
    private long updateTimeX;
    private String value;

    public String getBodyTypeId() {
        return bodyTypeId;
    }

    public String getBodyTypeName() {
        return bodyTypeName;
    }

    public String getPersonBodyTypeId() {
        return personBodyTypeId;
    }

    public long getUpdateTimeX() {
        return updateTimeX;
    }

    public String getValue() {
        return value;
    }

    public void setBodyTypeId(String bodyTypeId) {
        this.bodyTypeId = bodyTypeId;
    }

    public void setBodyTypeName(String bodyTypeName) {
        this.bodyTypeName = bodyTypeName;
    }

    public void setPersonBodyTypeId(String personBodyTypeId) {
        this.personBodyTypeId = personBodyTypeId;
    }

    public void setUpdateTimeX(long updateTimeX) {
        this.updateTimeX = updateTimeX;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bodyTypeId);
        dest.writeString(this.bodyTypeName);
        dest.writeString(this.personBodyTypeId);
        dest.writeLong(this.updateTimeX);
        dest.writeString(this.value);
    }

    public PersonBodyTypeVOListBean() {
    }

    public PersonBodyTypeVOListBean(Parcel in) {
        this.bodyTypeId = in.readString();
        this.bodyTypeName = in.readString();
        this.personBodyTypeId = in.readString();
        this.updateTimeX = in.readLong();
        this.value = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; newArray returns an array of
     * null slots.
     */
    public static final Creator<PersonBodyTypeVOListBean> CREATOR = new Creator<PersonBodyTypeVOListBean>() {
        @Override
        public PersonBodyTypeVOListBean createFromParcel(Parcel source) {
            return new PersonBodyTypeVOListBean(source);
        }

        @Override
        public PersonBodyTypeVOListBean[] newArray(int size) {
            return new PersonBodyTypeVOListBean[size];
        }
    };
}
