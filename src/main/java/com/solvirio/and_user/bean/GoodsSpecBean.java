/*
 * Holds five string fields, a double price and two int values for one spec entry of a goods item,
 * with plain getters and setters. It is Parcelable so it can be passed between Android components.
 * GoodsInfoBean keeps a list of these and writes it with writeTypedList, which calls writeToParcel
 * here for each element and later rebuilds each one through CREATOR.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSpecBean implements Parcelable {

    private String fabricId;
    private String fabricImg;
    private String fabricName;
    private String fabricSpecId;
    private String goodsId;
    private double price;
    private int type;
    private int fabricStatus;


    public String getFabricId() {
        return fabricId;
    }

    public String getFabricImg() {
        return fabricImg;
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

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getFabricStatus() {
        return fabricStatus;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setFabricImg(String fabricImg) {
        this.fabricImg = fabricImg;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public void setFabricSpecId(String fabricSpecId) {
        this.fabricSpecId = fabricSpecId;
    }

    public void setFabricStatus(int fabricStatus) {
        this.fabricStatus = fabricStatus;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GoodsSpecBean (){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings, then the double, then the two ints. The Parcel constructor reads
     * the same sequence, because values are matched by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fabricId);
        dest.writeString(this.fabricImg);
        dest.writeString(this.fabricName);
        dest.writeString(this.fabricSpecId);
        dest.writeString(this.goodsId);
        dest.writeDouble(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.fabricStatus);
    }

    /**
     * Called through CREATOR. Each read consumes exactly what the matching write produced, so a
     * list of these can be read back element after element from one parcel.
     */
    public GoodsSpecBean(Parcel in) {
        this.fabricId = in.readString();
        this.fabricImg = in.readString();
        this.fabricName = in.readString();
        this.fabricSpecId = in.readString();
        this.goodsId = in.readString();
        this.price = in.readDouble();
        this.type = in.readInt();
        this.fabricStatus = in.readInt();
    }

    /**
     * writeTypedList stores no class name, so GoodsInfoBean's constructor passes this CREATOR to
     * createTypedArrayList to rebuild the fabricSpec elements.
     */
    public static final Parcelable.Creator<GoodsSpecBean> CREATOR = new Parcelable.Creator<GoodsSpecBean>() {
        @Override
        public GoodsSpecBean createFromParcel(Parcel source) {
            return new GoodsSpecBean(source);
        }

        @Override
        public GoodsSpecBean[] newArray(int size) {
            return new GoodsSpecBean[size];
        }
    };
}
