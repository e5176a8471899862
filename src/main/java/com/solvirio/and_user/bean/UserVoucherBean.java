/*
 * Holds one voucher entry and can travel in a Parcel, for example in Intent extras or Bundles. The
 * no-argument constructor leaves every field null or 0, and there are no setters. The Parcel
 * constructor restores an instance that writeToParcel wrote. Both sides handle six strings, then a
 * double, then an int, so a new field must go at the same position on both sides.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVoucherBean implements Parcelable {

    private String buyingCardId;
    private String cardBalanceId;
    private String cardTicketId;
    private String storeId;
    private String factoryName;
    private String factoryImg;
    private double sumCardTicketAmout;
    private int useGoods;

    public UserVoucherBean() {
    }

    public String getBuyingCardId() {
        return buyingCardId;
    }

    public String getCardBalanceId() {
        return cardBalanceId;
    }

    public String getCardTicketId() {
        return cardTicketId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryImg() {
        return factoryImg;
    }

    public double getSumCardTicketAmout() {
        return sumCardTicketAmout;
    }

    public int getUseGoods() {
        return useGoods;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buyingCardId);
        dest.writeString(cardBalanceId);
        dest.writeString(cardTicketId);
        dest.writeString(storeId);
        dest.writeString(factoryName);
        dest.writeString(factoryImg);
        // The double and the int come after the six strings. Reading them in any other order would
        // misalign every later value.
        dest.writeDouble(sumCardTicketAmout);
        dest.writeInt(useGoods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserVoucherBean> CREATOR = new Creator<UserVoucherBean>() {
        @Override
        public UserVoucherBean createFromParcel(Parcel in) {
            return new UserVoucherBean(in);
        }

        @Override
        public UserVoucherBean[] newArray(int size) {
            return new UserVoucherBean[size];
        }
    };

    /**
     * Public, so any code can build an instance from a Parcel positioned at a written voucher.
     */
    public UserVoucherBean(Parcel in) {
        buyingCardId = in.readString();
        cardBalanceId = in.readString();
        cardTicketId = in.readString();
        storeId = in.readString();
        factoryName = in.readString();
        factoryImg = in.readString();
        sumCardTicketAmout = in.readDouble();
        useGoods = in.readInt();
    }
}
