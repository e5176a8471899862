/*
 * Carries four strings and a long time value as a bean that Gson can fill from JSON and that
 * Android can flatten into a Parcel and rebuild. writeToParcel and the Parcel constructor must
 * handle the fields in the same order and type, because a Parcel holds values by position, not by
 * name.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PersonMassingVOListBean implements Parcelable {
    /**
     * personMassingId : 个人体质id
     * massingId : 体质id
     * massingName : 体质名称
     * value : 体质值
     * updateTimeX : 保存时间
     */

    private String personMassingId;
    private String massingId;
    private String massingName;
    private String value;
    /**
     * Gson fills this field from the JSON key updateTime, while the field, getter and setter keep
     * the X suffix; renaming the field leaves the key unchanged.
     */
    @SerializedName("updateTime")
    private long updateTimeX;

    public PersonMassingVOListBean() {
    }

    public String getMassingId() {
        return massingId;
    }

    public String getMassingName() {
        return massingName;
    }

    public String getPersonMassingId() {
        return personMassingId;
    }

    public long getUpdateTimeX() {
        return updateTimeX;
    }

    public String getValue() {
        return value;
    }

    public void setMassingId(String massingId) {
        this.massingId = massingId;
    }

    public void setMassingName(String massingName) {
        this.massingName = massingName;
    }

    public void setPersonMassingId(String personMassingId) {
        this.personMassingId = personMassingId;
    }

    public void setUpdateTimeX(long updateTimeX) {
        this.updateTimeX = updateTimeX;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is massingId, massingName, personMassingId, updateTimeX, value, matching the
        // reads in the Parcel constructor; a field added or moved here must move there too, or
        // later reads pick up a neighbour's value.
        parcel.writeString(this.massingId);
        parcel.writeString(this.massingName);
        parcel.writeString(this.personMassingId);
        parcel.writeLong(this.updateTimeX);
        parcel.writeString(this.value);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array whose slots are null.
     */
    public static final Creator<PersonMassingVOListBean> CREATOR = new Creator<PersonMassingVOListBean>() {
        @Override
        public PersonMassingVOListBean createFromParcel(Parcel parcel) {
            return new PersonMassingVOListBean(parcel);
        }

        @Override
        public PersonMassingVOListBean[] newArray(int i) {
            return new PersonMassingVOListBean[i];
        }
    };

    /**
     * Null strings survive the round trip, since writeString accepts null and readString returns
     * it.
     */
    public PersonMassingVOListBean(Parcel parcel) {
        this.massingId = parcel.readString();
        this.massingName = parcel.readString();
        this.personMassingId = parcel.readString();
        this.updateTimeX = parcel.readLong();
        this.value = parcel.readString();
    }
}
