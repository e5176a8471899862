/*
 * Carries one appointment or purchase request between Android components by implementing
 * Parcelable. Callers build it with the no-argument constructor and the setters. writeToParcel
 * flattens the fields into a Parcel, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same sequence. The two sequences are positional, because a Parcel stores no
 * field names. A field added, removed or reordered in one must be mirrored in the other, or every
 * later value is read into the wrong field or as the wrong type. The nested DiySubmitBean list is
 * parceled through that class's own CREATOR.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppointTimeBean implements Parcelable {
    private String physicistId;
    private String storeId;
    private String goodsNo;
    private String goodsId;
    private String remarks;
    private String address;
    private long reservationTime;
    private String reservationPhone;
    private int reservationType;
    private double univalentMoney;
    private double goodsMoney;
    private int gooodsNum;
    private String fabricSpecId;
    private String fabricName;
    private String personOrderDetailGoodsTitle;
    private String personOrderDetailGoodsImgs;
    /**
     * setDiySubmitBeans keeps the caller's list reference rather than a copy. Parceling writes
     * each element through its own writeToParcel, so the unparceled side gets new element objects.
     */
    private List<DiySubmitBean> diySubmitBeans;
    /**
     * Read through isShangmeng() and written through setShangmeng(). It crosses the Parcel as a
     * single byte, because the writer uses writeByte rather than a boolean write.
     */
    private boolean isShangmeng;
    private int goodsShopType;
    private String goodsStockId;
    private String goodsStockName;
    private String goodsSizeName;

    public String getAddress() {
        return address;
    }

    public List<DiySubmitBean> getDiySubmitBeans() {
        return diySubmitBeans;
    }

    public String getFabricName() {
        return fabricName;
    }

    public String getFabricSpecId() {
        return fabricSpecId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public int getGoodsShopType() {
        return goodsShopType;
    }

    public String getGoodsSizeName() {
        return goodsSizeName;
    }

    public String getGoodsStockId() {
        return goodsStockId;
    }

    public String getGoodsStockName() {
        return goodsStockName;
    }

    public int getGooodsNum() {
        return gooodsNum;
    }

    public String getPersonOrderDetailGoodsImgs() {
        return personOrderDetailGoodsImgs;
    }

    public String getPersonOrderDetailGoodsTitle() {
        return personOrderDetailGoodsTitle;
    }

    public String getPhysicistId() {
        return physicistId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReservationPhone() {
        return reservationPhone;
    }

    public long getReservationTime() {
        return reservationTime;
    }

    public int getReservationType() {
        return reservationType;
    }

    public String getStoreId() {
        return storeId;
    }

    public double getUnivalentMoney() {
        return univalentMoney;
    }

    public boolean isShangmeng() {
        return isShangmeng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDiySubmitBeans(List<DiySubmitBean> diySubmitBeans) {
        this.diySubmitBeans = diySubmitBeans;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public void setFabricSpecId(String fabricSpecId) {
        this.fabricSpecId = fabricSpecId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsShopType(int goodsShopType) {
        this.goodsShopType = goodsShopType;
    }

    public void setGoodsSizeName(String goodsSizeName) {
        this.goodsSizeName = goodsSizeName;
    }

    public void setGoodsStockId(String goodsStockId) {
        this.goodsStockId = goodsStockId;
    }

    public void setGoodsStockName(String goodsStockName) {
        this.goodsStockName = goodsStockName;
    }

    public void setGooodsNum(int gooodsNum) {
        this.gooodsNum = gooodsNum;
    }

    public void setPersonOrderDetailGoodsImgs(String personOrderDetailGoodsImgs) {
        this.personOrderDetailGoodsImgs = personOrderDetailGoodsImgs;
    }

    public void setPersonOrderDetailGoodsTitle(String personOrderDetailGoodsTitle) {
        this.personOrderDetailGoodsTitle = personOrderDetailGoodsTitle;
    }

    public void setPhysicistId(String physicistId) {
        this.physicistId = physicistId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReservationPhone(String reservationPhone) {
        this.reservationPhone = reservationPhone;
    }

    public void setReservationTime(long reservationTime) {
        this.reservationTime = reservationTime;
    }

    public void setReservationType(int reservationType) {
        this.reservationType = reservationType;
    }

    public void setShangmeng(boolean shangmeng) {
        isShangmeng = shangmeng;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUnivalentMoney(double univalentMoney) {
        this.univalentMoney = univalentMoney;
    }

    /**
     * Used by callers that fill the bean through setters. Until then, String and List fields are
     * null, numbers are 0 and the flag is false.
     */
    public AppointTimeBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content this flag
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format and must match the reads in the Parcel constructor
        // one for one. For example, reservationTime is the seventh value, written with writeLong,
        // so it must be the seventh value read, with readLong. A null String is written as a null
        // marker and read back as null.
        dest.writeString(this.physicistId);
        dest.writeString(this.storeId);
        dest.writeString(this.goodsNo);
        dest.writeString(this.goodsId);
        dest.writeString(this.remarks);
        dest.writeString(this.address);
        dest.writeLong(this.reservationTime);
        dest.writeString(this.reservationPhone);
        dest.writeInt(this.reservationType);
        dest.writeDouble(this.univalentMoney);
        dest.writeDouble(this.goodsMoney);
        dest.writeInt(this.gooodsNum);
        dest.writeString(this.fabricSpecId);
        dest.writeString(this.fabricName);
        dest.writeString(this.personOrderDetailGoodsTitle);
        dest.writeString(this.personOrderDetailGoodsImgs);
        // writeTypedList records the list size, or a null marker for a null list, and then each
        // element. createTypedArrayList therefore returns a new list, or null when the written
        // list was null.
        dest.writeTypedList(this.diySubmitBeans);
        dest.writeByte(this.isShangmeng ? (byte) 1 : (byte) 0);
        dest.writeInt(this.goodsShopType);
        dest.writeString(this.goodsStockId);
        dest.writeString(this.goodsStockName);
        dest.writeString(this.goodsSizeName);
    }

    /**
     * Rebuilds an instance only from data laid out by writeToParcel above. It reads no length or
     * version marker, so it cannot detect a Parcel written in a different field sequence.
     */
    public AppointTimeBean(Parcel in) {
        this.physicistId = in.readString();
        this.storeId = in.readString();
        this.goodsNo = in.readString();
        this.goodsId = in.readString();
        this.remarks = in.readString();
        this.address = in.readString();
        this.reservationTime = in.readLong();
        this.reservationPhone = in.readString();
        this.reservationType = in.readInt();
        this.univalentMoney = in.readDouble();
        this.goodsMoney = in.readDouble();
        this.gooodsNum = in.readInt();
        this.fabricSpecId = in.readString();
        this.fabricName = in.readString();
        this.personOrderDetailGoodsTitle = in.readString();
        this.personOrderDetailGoodsImgs = in.readString();
        // Needs DiySubmitBean.CREATOR to rebuild each element. The result is a fresh ArrayList,
        // not the list instance that was written.
        this.diySubmitBeans = in.createTypedArrayList(DiySubmitBean.CREATOR);
        // Any nonzero byte reads as true, which matches the 1 or 0 written for the flag.
        this.isShangmeng = in.readByte() != 0;
        this.goodsShopType = in.readInt();
        this.goodsStockId = in.readString();
        this.goodsStockName = in.readString();
        this.goodsSizeName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling the class, so
     * its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<AppointTimeBean> CREATOR = new Parcelable.Creator<AppointTimeBean>() {
        @Override
        public AppointTimeBean createFromParcel(Parcel source) {
            return new AppointTimeBean(source);
        }

        @Override
        public AppointTimeBean[] newArray(int size) {
            // Only allocates an array of nulls of the requested size; the caller fills the slots.
            return new AppointTimeBean[size];
        }
    };
}
