/*
 * Carries a store listing entry across Android components through a Parcel. writeToParcel and the
 * Parcel constructor must stay in lockstep: a string, an int and four more strings in a fixed
 * order, then the boolean last as one byte. CREATOR lets Parcel rebuild single instances and
 * arrays.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterBean implements Parcelable {

    private String physicistId;
    private int reservationNumber;
    private String storeIsSubscribe;
    private String storeName;
    /**
     * Exposed as isStoreStaff() and set by setStoreStaff. The field name and the accessor names
     * share the "StoreStaff" stem but differ in the "is" prefix.
     */
    private boolean isStoreStaff;
    private String storeZhengmianImg;
    private String storeZhuyingYewu;

    public String getPhysicistId() {
        return physicistId;
    }

    public int getReservationNumber() {
        return reservationNumber;
    }

    public String getStoreIsSubscribe() {
        return storeIsSubscribe;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isStoreStaff() {
        return isStoreStaff;
    }

    public String getStoreZhengmianImg() {
        return storeZhengmianImg;
    }

    public String getStoreZhuyingYewu() {
        return storeZhuyingYewu;
    }

    public void setPhysicistId(String physicistId) {
        this.physicistId = physicistId;
    }

    public void setReservationNumber(int reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setStoreIsSubscribe(String storeIsSubscribe) {
        this.storeIsSubscribe = storeIsSubscribe;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreStaff(boolean storeStaff) {
        isStoreStaff = storeStaff;
    }

    public void setStoreZhengmianImg(String storeZhengmianImg) {
        this.storeZhengmianImg = storeZhengmianImg;
    }

    public void setStoreZhuyingYewu(String storeZhuyingYewu) {
        this.storeZhuyingYewu = storeZhuyingYewu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.physicistId);
        // The write order differs from the field declaration order. storeZhengmianImg and
        // storeZhuyingYewu follow storeName, and the staff flag comes after all the strings. The
        // constructor below reads in this sequence, not in declaration order.
        dest.writeInt(this.reservationNumber);
        dest.writeString(this.storeIsSubscribe);
        dest.writeString(this.storeName);
        dest.writeString(this.storeZhengmianImg);
        dest.writeString(this.storeZhuyingYewu);
        // The boolean travels as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isStoreStaff ? (byte) 1 : (byte) 0);
    }

    public MasterBean() {
    }

    public MasterBean(Parcel in) {
        this.physicistId = in.readString();
        this.reservationNumber = in.readInt();
        this.storeIsSubscribe = in.readString();
        this.storeName = in.readString();
        this.storeZhengmianImg = in.readString();
        this.storeZhuyingYewu = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true and the 0
        // comes back as false.
        this.isStoreStaff = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MasterBean> CREATOR = new Parcelable.Creator<MasterBean>() {
        @Override
        public MasterBean createFromParcel(Parcel source) {
            return new MasterBean(source);
        }

        @Override
        public MasterBean[] newArray(int size) {
            return new MasterBean[size];
        }
    };
}
