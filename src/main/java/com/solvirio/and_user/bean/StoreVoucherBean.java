/*
 * Holds one store voucher's values and lets them move through a Parcel. writeToParcel emits the
 * eleven fields in declaration order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so both must change together. Accessors store and return values as
 * given, with no checks.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺优惠券
 */

public class StoreVoucherBean implements Parcelable {


    private String cardTicketId;
    /**
     * createDate and effectiveDate are longs, written with writeLong and read with readLong. An
     * unset value stays 0.
     */
    private long createDate;
    private String descri;
    private long effectiveDate;
    private int generalIssueNum;
    /**
     * rechargeAmount and returnAmout are whole ints defaulting to 0, so they cannot hold
     * fractions. In the Parcel they are the second and fifth of the five ints written after
     * effectiveDate.
     */
    private int rechargeAmount;
    private int releaseStatus;
    private int releaseStoreType;
    private int returnAmout;
    private String storeId;
    private int useGoods;

    public String getCardTicketId() {
        return cardTicketId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDescri() {
        return descri;
    }

    public long getEffectiveDate() {
        return effectiveDate;
    }

    public int getGeneralIssueNum() {
        return generalIssueNum;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public int getReleaseStoreType() {
        return releaseStoreType;
    }

    public int getReturnAmout() {
        return returnAmout;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getUseGoods() {
        return useGoods;
    }

    public void setCardTicketId(String cardTicketId) {
        this.cardTicketId = cardTicketId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public void setEffectiveDate(long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setGeneralIssueNum(int generalIssueNum) {
        this.generalIssueNum = generalIssueNum;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setReleaseStoreType(int releaseStoreType) {
        this.releaseStoreType = releaseStoreType;
    }

    public void setReturnAmout(int returnAmout) {
        this.returnAmout = returnAmout;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUseGoods(int useGoods) {
        this.useGoods = useGoods;
    }

    /**
     * Leaves strings null and numbers 0, for filling through setters.
     */
    public StoreVoucherBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardTicketId);
        dest.writeLong(this.createDate);
        dest.writeString(this.descri);
        dest.writeLong(this.effectiveDate);
        dest.writeInt(this.generalIssueNum);
        dest.writeInt(this.rechargeAmount);
        dest.writeInt(this.releaseStatus);
        dest.writeInt(this.releaseStoreType);
        dest.writeInt(this.returnAmout);
        dest.writeString(this.storeId);
        dest.writeInt(this.useGoods);
    }

    /**
     * Reads the eleven values back by position only: cardTicketId, createDate, descri,
     * effectiveDate, the five ints, storeId, then useGoods.
     */
    public StoreVoucherBean(Parcel in) {
        this.cardTicketId = in.readString();
        this.createDate = in.readLong();
        this.descri = in.readString();
        this.effectiveDate = in.readLong();
        this.generalIssueNum = in.readInt();
        this.rechargeAmount = in.readInt();
        this.releaseStatus = in.readInt();
        this.releaseStoreType = in.readInt();
        this.returnAmout = in.readInt();
        this.storeId = in.readString();
        this.useGoods = in.readInt();
    }

    /**
     * Parcel finds this public static final field by the name CREATOR when rebuilding a
     * StoreVoucherBean, so it must keep that name.
     */
    public static final Parcelable.Creator<StoreVoucherBean> CREATOR = new Parcelable.Creator<StoreVoucherBean>() {
        @Override
        public StoreVoucherBean createFromParcel(Parcel source) {
            return new StoreVoucherBean(source);
        }

        @Override
        public StoreVoucherBean[] newArray(int size) {
            return new StoreVoucherBean[size];
        }
    };
}
