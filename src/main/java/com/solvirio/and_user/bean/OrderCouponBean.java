/*
 * Holds the data of one order coupon as a mutable bean and lets Android pass it between components
 * as a Parcelable. Callers fill it either through the setters or by rebuilding it from a Parcel.
 * writeToParcel flattens all eighteen fields in a fixed sequence, and the Parcel constructor reads
 * them back in that same sequence. The static CREATOR is how the platform finds that constructor
 * when it unparcels the object.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCouponBean implements Parcelable {

    /**
     * String fields stay null until set, and writeString and readString carry a null through the
     * parcel as null rather than as an empty string.
     */
    private String couponId;
    private String couponReceiveId;
    private int couponIsReceive;
    /**
     * The three long fields are copied to and from the parcel unchanged, with no unit conversion
     * anywhere in this class.
     */
    private long createDate;
    private String descri;
    private String empId;
    private String isAvailable;
    /**
     * The two double fields go through writeDouble and readDouble, so the exact bit pattern
     * survives the round trip without any rounding.
     */
    private double manMoney;
    private double money;
    private String name;
    private int num;
    private long outDate;
    private long startDate;
    private int status;
    private String storeId;
    private int useGoods;
    private int couponUse;
    private int isFullReduction;

    /**
     * The no-argument constructor leaves every String null and every number at zero, so fields not
     * set afterwards are parcelled as those defaults.
     */
    public OrderCouponBean() {
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponIsReceive() {
        return couponIsReceive;
    }

    public String getCouponReceiveId() {
        return couponReceiveId;
    }

    public int getCouponUse() {
        return couponUse;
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

    public String getIsAvailable() {
        return isAvailable;
    }

    public int getIsFullReduction() {
        return isFullReduction;
    }

    public double getManMoney() {
        return manMoney;
    }

    public double getMoney() {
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

    public int getUseGoods() {
        return useGoods;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponIsReceive(int couponIsReceive) {
        this.couponIsReceive = couponIsReceive;
    }

    public void setCouponReceiveId(String couponReceiveId) {
        this.couponReceiveId = couponReceiveId;
    }

    public void setCouponUse(int couponUse) {
        this.couponUse = couponUse;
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

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsFullReduction(int isFullReduction) {
        this.isFullReduction = isFullReduction;
    }

    public void setManMoney(double manMoney) {
        this.manMoney = manMoney;
    }

    public void setMoney(double money) {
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

    public void setUseGoods(int useGoods) {
        this.useGoods = useGoods;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so the content bitmask has no flags
        // set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position, or every later read receives the wrong bytes.
        parcel.writeString(this.couponId);
        parcel.writeString(this.couponReceiveId);
        parcel.writeInt(this.couponIsReceive);
        parcel.writeLong(this.createDate);
        parcel.writeString(this.descri);
        parcel.writeString(this.empId);
        parcel.writeString(this.isAvailable);
        parcel.writeDouble(this.manMoney);
        parcel.writeDouble(this.money);
        parcel.writeString(this.name);
        parcel.writeInt(this.num);
        parcel.writeLong(this.outDate);
        parcel.writeLong(this.startDate);
        parcel.writeInt(this.status);
        parcel.writeString(this.storeId);
        parcel.writeInt(this.useGoods);
        parcel.writeInt(this.couponUse);
        parcel.writeInt(this.isFullReduction);

    }

    /**
     * Reads must mirror writeToParcel exactly; for example, swapping the readInt for
     * couponIsReceive with the readLong for createDate would misread the bytes of both fields and
     * shift every field read after them.
     */
    public OrderCouponBean(Parcel parcel) {
        this.couponId = parcel.readString();
        this.couponReceiveId = parcel.readString();
        this.couponIsReceive = parcel.readInt();
        this.createDate = parcel.readLong();
        this.descri = parcel.readString();
        this.empId = parcel.readString();
        this.isAvailable = parcel.readString();
        this.manMoney = parcel.readDouble();
        this.money = parcel.readDouble();
        this.name = parcel.readString();
        this.num = parcel.readInt();
        this.outDate = parcel.readLong();
        this.startDate = parcel.readLong();
        this.status = parcel.readInt();
        this.storeId = parcel.readString();
        this.useGoods = parcel.readInt();
        this.couponUse = parcel.readInt();
        this.isFullReduction = parcel.readInt();
    }

    /**
     * Android's Parcelable contract needs a public static field with this exact name, which the
     * platform uses to rebuild instances.
     */
    public static final Creator<OrderCouponBean> CREATOR = new Creator<OrderCouponBean>() {
        @Override
        public OrderCouponBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new OrderCouponBean(in);
        }

        @Override
        public OrderCouponBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, used when a whole array
            // of these beans is unparcelled.
            return new OrderCouponBean[size];
        }
    };
}
