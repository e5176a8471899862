/*
 * Holds one flat record of strings, ints and longs as a mutable bean that can also be passed
 * through an Android Parcel, for example inside an Intent or Bundle. Getters and setters read and
 * assign single fields without checks. writeToParcel and the Parcel constructor form a pair: the
 * first writes every field in a fixed order and the second reads them back in that same order.
 * CREATOR is how the framework reaches that constructor when it rebuilds an instance.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Any field added to the class must be added to both writeToParcel and the Parcel constructor at
 * the same position, or it is lost when an instance is passed through a Parcel.
 */
public class DiscountBean implements Parcelable {

    private String couponId;
    private long couponInvalidDate;
    private int couponJianMoney;
    private int couponManMoney;
    private long couponReceiveDate;
    private String couponReceiveDescri;
    private String couponReceiveId;
    private String couponReceivePersonId;
    private int couponUse;
    private int couponZhekouNum;
    private long createDate;
    private String descri;
    private String empId;
    private int money;
    private String name;
    private int num;
    private long outDate;//到期时间
    private long startDate;
    private int status;
    private String storeId;
    private String storeName;
    private int useGoods;

    /**
     * Leaves every String null and every number 0; instances built this way are filled through the
     * setters, while the Parcel constructor is used for rebuilding.
     */
    public DiscountBean() {

    }

    public String getCouponId() {
        return couponId;
    }

    public long getCouponInvalidDate() {
        return couponInvalidDate;
    }

    public int getCouponJianMoney() {
        return couponJianMoney;
    }

    public int getCouponManMoney() {
        return couponManMoney;
    }

    public long getCouponReceiveDate() {
        return couponReceiveDate;
    }

    public String getCouponReceiveDescri() {
        return couponReceiveDescri;
    }

    public String getCouponReceiveId() {
        return couponReceiveId;
    }

    public String getCouponReceivePersonId() {
        return couponReceivePersonId;
    }

    public int getCouponUse() {
        return couponUse;
    }

    public int getCouponZhekouNum() {
        return couponZhekouNum;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDescri() {
        return descri;
    }

    public String getEmpId() {
        return empId;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public long getOutDate() {
        return outDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getUseGoods() {
        return useGoods;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponInvalidDate(long couponInvalidDate) {
        this.couponInvalidDate = couponInvalidDate;
    }

    public void setCouponJianMoney(int couponJianMoney) {
        this.couponJianMoney = couponJianMoney;
    }

    public void setCouponManMoney(int couponManMoney) {
        this.couponManMoney = couponManMoney;
    }

    public void setCouponReceiveDate(long couponReceiveDate) {
        this.couponReceiveDate = couponReceiveDate;
    }

    public void setCouponReceiveDescri(String couponReceiveDescri) {
        this.couponReceiveDescri = couponReceiveDescri;
    }

    public void setCouponReceiveId(String couponReceiveId) {
        this.couponReceiveId = couponReceiveId;
    }

    public void setCouponReceivePersonId(String couponReceivePersonId) {
        this.couponReceivePersonId = couponReceivePersonId;
    }

    public void setCouponUse(int couponUse) {
        this.couponUse = couponUse;
    }

    public void setCouponZhekouNum(int couponZhekouNum) {
        this.couponZhekouNum = couponZhekouNum;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOutDate(long outDate) {
        this.outDate = outDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUseGoods(int useGoods) {
        this.useGoods = useGoods;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so String fields that were never set are written as null and
        // read back as null.
        dest.writeString(couponId);
        dest.writeLong(couponInvalidDate);
        dest.writeInt(couponJianMoney);
        dest.writeInt(couponManMoney);
        dest.writeLong(couponReceiveDate);
        dest.writeString(couponReceiveDescri);
        dest.writeString(couponReceiveId);
        dest.writeString(couponReceivePersonId);
        dest.writeInt(couponUse);
        dest.writeInt(couponZhekouNum);
        dest.writeLong(createDate);
        dest.writeString(descri);
        dest.writeString(empId);
        dest.writeInt(money);
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeLong(outDate);
        dest.writeLong(startDate);
        dest.writeInt(status);
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeInt(useGoods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel a Parcelable, so renaming
     * or removing this field breaks every read of a DiscountBean from a Parcel.
     */
    public static final Creator<DiscountBean> CREATOR = new Creator<DiscountBean>() {
        @Override
        public DiscountBean createFromParcel(Parcel in) {
            return new DiscountBean(in);
        }

        @Override
        public DiscountBean[] newArray(int size) {
            return new DiscountBean[size];
        }
    };

    /**
     * Reads are positional and must match writeToParcel type for type. For example, if a writeInt
     * were added after couponId without a matching read here, readLong would pick up that int
     * together with the next four bytes, and every field after it would be shifted and wrong.
     */
    public DiscountBean(Parcel in) {
        couponId = in.readString();
        couponInvalidDate = in.readLong();
        couponJianMoney = in.readInt();
        couponManMoney = in.readInt();
        couponReceiveDate = in.readLong();
        couponReceiveDescri = in.readString();
        couponReceiveId = in.readString();
        couponReceivePersonId = in.readString();
        couponUse = in.readInt();
        couponZhekouNum = in.readInt();
        createDate = in.readLong();
        descri = in.readString();
        empId = in.readString();
        money = in.readInt();
        name = in.readString();
        num = in.readInt();
        outDate = in.readLong();
        startDate = in.readLong();
        status = in.readInt();
        storeId = in.readString();
        storeName = in.readString();
        useGoods = in.readInt();
    }
}
