/*
 * Carries one goods record as plain fields with getters and setters, and implements Parcelable so
 * it can be written into and rebuilt from an Android Parcel. writeToParcel flattens all 24 fields
 * in a fixed order, and the GoodsBean(Parcel) constructor reads them back in that same order.
 * CREATOR is the hook through which the platform rebuilds instances. The goodsStockVOList field is
 * written as a typed list and restored through GoodsStockVOBean.CREATOR, so that type has to be
 * Parcelable too.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsBean implements Parcelable {

    private int shoucangliang;
    private boolean shangJia;
    private boolean guanlian;
    private double maxSpecMoney;
    private double minSpecMoney;
    private int specStatus;
    private String goodsDesc;
    private String threeCategoryName;
    private int xiaoliang;
    /**
     * Separate from the goodsImgs String. Both are parcelled independently, and nothing here keeps
     * them in step.
     */
    private List<String> goodsImgsList;

    private int liulanliang;

    private int dingzhiEndDay;
    private int dingzhiStartDay;

    private String goodsCategoryId;

    private double goodsMoney;

    private long goodsNo;
    private int goodsNum;
    private String storeId;
    private String goodsId;
    private String goodsImgs;
    private String goodsMaxLengthTitle;
    private String goodsMobileImgs;

    /**
     * Null unless set. When parcelled it goes through writeTypedList, so each element is
     * serialized by its own writeToParcel.
     */
    private List<GoodsStockVOBean> goodsStockVOList;
    private int goodsShopType;

    public int getDingzhiEndDay() {
        return dingzhiEndDay;
    }

    public int getDingzhiStartDay() {
        return dingzhiStartDay;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImgs() {
        return goodsImgs;
    }

    public List<String> getGoodsImgsList() {
        return goodsImgsList;
    }

    public String getGoodsMaxLengthTitle() {
        return goodsMaxLengthTitle;
    }

    public String getGoodsMobileImgs() {
        return goodsMobileImgs;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public long getGoodsNo() {
        return goodsNo;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsShopType() {
        return goodsShopType;
    }

    public List<GoodsStockVOBean> getGoodsStockVOList() {
        return goodsStockVOList;
    }

    public int getLiulanliang() {
        return liulanliang;
    }

    public double getMaxSpecMoney() {
        return maxSpecMoney;
    }

    public double getMinSpecMoney() {
        return minSpecMoney;
    }

    public int getShoucangliang() {
        return shoucangliang;
    }

    public int getSpecStatus() {
        return specStatus;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getThreeCategoryName() {
        return threeCategoryName;
    }

    public int getXiaoliang() {
        return xiaoliang;
    }

    public boolean isGuanlian() {
        return guanlian;
    }

    public boolean isShangJia() {
        return shangJia;
    }

    public void setDingzhiEndDay(int dingzhiEndDay) {
        this.dingzhiEndDay = dingzhiEndDay;
    }

    public void setDingzhiStartDay(int dingzhiStartDay) {
        this.dingzhiStartDay = dingzhiStartDay;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImgs(String goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public void setGoodsImgsList(List<String> goodsImgsList) {
        this.goodsImgsList = goodsImgsList;
    }

    public void setGoodsMaxLengthTitle(String goodsMaxLengthTitle) {
        this.goodsMaxLengthTitle = goodsMaxLengthTitle;
    }

    public void setGoodsMobileImgs(String goodsMobileImgs) {
        this.goodsMobileImgs = goodsMobileImgs;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsNo(long goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsShopType(int goodsShopType) {
        this.goodsShopType = goodsShopType;
    }

    public void setGoodsStockVOList(List<GoodsStockVOBean> goodsStockVOList) {
        this.goodsStockVOList = goodsStockVOList;
    }

    public void setGuanlian(boolean guanlian) {
        this.guanlian = guanlian;
    }

    public void setLiulanliang(int liulanliang) {
        this.liulanliang = liulanliang;
    }

    public void setMaxSpecMoney(double maxSpecMoney) {
        this.maxSpecMoney = maxSpecMoney;
    }

    public void setMinSpecMoney(double minSpecMoney) {
        this.minSpecMoney = minSpecMoney;
    }

    public void setShangJia(boolean shangJia) {
        this.shangJia = shangJia;
    }

    public void setShoucangliang(int shoucangliang) {
        this.shoucangliang = shoucangliang;
    }

    public void setSpecStatus(int specStatus) {
        this.specStatus = specStatus;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setThreeCategoryName(String threeCategoryName) {
        this.threeCategoryName = threeCategoryName;
    }

    public void setXiaoliang(int xiaoliang) {
        this.xiaoliang = xiaoliang;
    }

    /**
     * Declaring GoodsBean(Parcel) removes Java's implicit default constructor, so this explicit
     * one is what lets code create an empty bean and fill it through setters.
     */
    public GoodsBean() {}

    @Override
    public int describeContents() {
        // Returning 0 flags no file descriptors among the written contents, and none of the fields
        // written below is one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(dingzhiEndDay);
        parcel.writeInt(dingzhiStartDay);
        parcel.writeString(goodsCategoryId);
        parcel.writeString(goodsId);
        parcel.writeString(goodsImgs);
        parcel.writeString(goodsMaxLengthTitle);
        parcel.writeString(goodsMobileImgs);
        parcel.writeDouble(goodsMoney);
        parcel.writeLong(goodsNo);
        parcel.writeInt(goodsNum);
        // A boolean goes out as one byte, 1 for true and 0 for false, and the constructor reads it
        // back with readByte.
        parcel.writeByte((byte) (guanlian ? 1 : 0));
        parcel.writeInt(liulanliang);
        parcel.writeByte((byte) (shangJia ? 1 : 0));
        parcel.writeInt(shoucangliang);
        parcel.writeString(storeId);
        parcel.writeString(goodsDesc);
        parcel.writeString(threeCategoryName);
        parcel.writeInt(xiaoliang);
        // Parcel writes a null list as a length of -1, and createStringArrayList then returns
        // null. A null list therefore stays null after the round trip instead of becoming an empty
        // list.
        parcel.writeStringList(goodsImgsList);
        parcel.writeDouble(maxSpecMoney);
        parcel.writeDouble(minSpecMoney);
        parcel.writeInt(specStatus);
        parcel.writeInt(goodsShopType);
        // For each element, writeTypedList writes a null/non-null marker and then calls the
        // element's writeToParcel. The matching read must use GoodsStockVOBean.CREATOR.
        parcel.writeTypedList(goodsStockVOList);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The declaration order of the
     * fields above has no effect on the layout; only this sequence matters.
     */
    public GoodsBean(Parcel in) {
        dingzhiEndDay = in.readInt();
        dingzhiStartDay = in.readInt();
        goodsCategoryId = in.readString();
        goodsId = in.readString();
        goodsImgs = in.readString();
        goodsMaxLengthTitle = in.readString();
        goodsMobileImgs = in.readString();
        goodsMoney = in.readDouble();
        goodsNo = in.readLong();
        goodsNum = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 written for guanlian. shangJia
        // uses the same scheme below.
        guanlian = in.readByte() != 0;
        liulanliang = in.readInt();
        shangJia = in.readByte() != 0;
        shoucangliang = in.readInt();
        storeId = in.readString();
        goodsDesc = in.readString();
        threeCategoryName = in.readString();
        xiaoliang = in.readInt();
        goodsImgsList = in.createStringArrayList();
        maxSpecMoney = in.readDouble();
        minSpecMoney = in.readDouble();
        specStatus = in.readInt();
        goodsShopType = in.readInt();
        // Builds a new ArrayList through GoodsStockVOBean.CREATOR, or yields null if a null list
        // was written.
        goodsStockVOList = in.createTypedArrayList(GoodsStockVOBean.CREATOR);
    }

    /**
     * Must stay public static final and named CREATOR, because the platform looks it up by that
     * name when it unmarshals a GoodsBean.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the caller fills the
            // slots.
            return new GoodsBean[size];
        }
    };
}
