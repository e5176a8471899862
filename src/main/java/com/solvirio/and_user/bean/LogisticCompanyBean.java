/*
 * Holds one express company's record (code, creation time, creator id, id, name and phone) and
 * carries it between Android components through a Parcel. writeToParcel and the Parcel constructor
 * form a pair: the constructor reads values strictly in the order they were written, so the two
 * sequences must always change together. CREATOR is the hook Parcel uses to rebuild single
 * instances and arrays.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticCompanyBean implements Parcelable {

    private String expressCompanyCode;
    /**
     * Stored as a raw long; this class applies no unit or epoch conversion to it.
     */
    private long expressCompanyCreateDate;
    private String expressCompanyCreateEmpId;
    private String expressCompanyId;
    private String expressCompanyName;
    private String expressCompanyTel;

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public long getExpressCompanyCreateDate() {
        return expressCompanyCreateDate;
    }

    public String getExpressCompanyCreateEmpId() {
        return expressCompanyCreateEmpId;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getExpressCompanyTel() {
        return expressCompanyTel;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressCompanyCreateDate(long expressCompanyCreateDate) {
        this.expressCompanyCreateDate = expressCompanyCreateDate;
    }

    public void setExpressCompanyCreateEmpId(String expressCompanyCreateEmpId) {
        this.expressCompanyCreateEmpId = expressCompanyCreateEmpId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public void setExpressCompanyTel(String expressCompanyTel) {
        this.expressCompanyTel = expressCompanyTel;
    }

    @Override
    public int describeContents() {
        // Zero means the written contents hold no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: code, date, creator id, id, name, phone. writeString
        // accepts null, and readString returns it as null.
        dest.writeString(this.expressCompanyCode);
        dest.writeLong(this.expressCompanyCreateDate);
        dest.writeString(this.expressCompanyCreateEmpId);
        dest.writeString(this.expressCompanyId);
        dest.writeString(this.expressCompanyName);
        dest.writeString(this.expressCompanyTel);
    }

    public LogisticCompanyBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two readString calls would silently
     * put values in the wrong fields. Moving readLong would misalign every later read.
     */
    public LogisticCompanyBean(Parcel in) {
        this.expressCompanyCode = in.readString();
        this.expressCompanyCreateDate = in.readLong();
        this.expressCompanyCreateEmpId = in.readString();
        this.expressCompanyId = in.readString();
        this.expressCompanyName = in.readString();
        this.expressCompanyTel = in.readString();
    }

    /**
     * Parcel finds this public static final field by its name to rebuild instances. newArray only
     * allocates an array of the given size with every slot null.
     */
    public static final Creator<LogisticCompanyBean> CREATOR = new Creator<LogisticCompanyBean>() {
        @Override
        public LogisticCompanyBean createFromParcel(Parcel source) {
            return new LogisticCompanyBean(source);
        }

        @Override
        public LogisticCompanyBean[] newArray(int size) {
            return new LogisticCompanyBean[size];
        }
    };
}
