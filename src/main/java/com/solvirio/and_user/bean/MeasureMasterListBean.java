/*
 * Carries one list entry of eight fields and can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel, and the Parcel constructor, reached
 * through CREATOR, reads them back. A Parcel stores no field names, so both methods must handle
 * the same fields in the same order and with the same types.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasureMasterListBean implements Parcelable {

    private int commentTotalScore;
    private String physicistId;
    private int reservationNumber;
    private String storeIsSubscribe;
    private String storeName;
    private String storeZhengmianImg;
    private String storeZhuyingYewu;
    private String type;

    public MeasureMasterListBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, a string, an int, then five
     * strings. A new field must go in at the same position in both methods. Otherwise every later
     * read shifts; for example, readInt would consume bytes that were written for a string.
     */
    public MeasureMasterListBean(Parcel in) {
        commentTotalScore = in.readInt();
        physicistId = in.readString();
        reservationNumber = in.readInt();
        storeIsSubscribe = in.readString();
        storeName = in.readString();
        storeZhengmianImg = in.readString();
        storeZhuyingYewu = in.readString();
        type = in.readString();
    }

    /**
     * Android finds this public static field by its name to rebuild instances. newArray returns an
     * array of the requested size filled with null.
     */
    public static final Creator<MeasureMasterListBean> CREATOR = new Creator<MeasureMasterListBean>() {
        @Override
        public MeasureMasterListBean createFromParcel(Parcel in) {
            return new MeasureMasterListBean(in);
        }

        @Override
        public MeasureMasterListBean[] newArray(int size) {
            return new MeasureMasterListBean[size];
        }
    };

    public int getCommentTotalScore() {
        return commentTotalScore;
    }

    public void setCommentTotalScore(int commentTotalScore) {
        this.commentTotalScore = commentTotalScore;
    }

    public String getPhysicistId() {
        return physicistId;
    }

    public void setPhysicistId(String physicistId) {
        this.physicistId = physicistId;
    }

    public int getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(int reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public String getStoreIsSubscribe() {
        return storeIsSubscribe;
    }

    public void setStoreIsSubscribe(String storeIsSubscribe) {
        this.storeIsSubscribe = storeIsSubscribe;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreZhengmianImg() {
        return storeZhengmianImg;
    }

    public void setStoreZhengmianImg(String storeZhengmianImg) {
        this.storeZhengmianImg = storeZhengmianImg;
    }

    public String getStoreZhuyingYewu() {
        return storeZhuyingYewu;
    }

    public void setStoreZhuyingYewu(String storeZhuyingYewu) {
        this.storeZhuyingYewu = storeZhuyingYewu;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor or another special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not consulted and every field is written unconditionally. A null
        // string is written as null and is read back as null.
        dest.writeInt(commentTotalScore);
        dest.writeString(physicistId);
        dest.writeInt(reservationNumber);
        dest.writeString(storeIsSubscribe);
        dest.writeString(storeName);
        dest.writeString(storeZhengmianImg);
        dest.writeString(storeZhuyingYewu);
        dest.writeString(type);
    }
}
