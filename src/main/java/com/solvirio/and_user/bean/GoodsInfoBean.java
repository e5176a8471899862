/*
 * Holds the full description of one goods item: prices, counts, flags, text fields and several
 * nested lists. It is Parcelable, so it can be passed between Android components or nested inside
 * GoodsDetailsBean. The CREATOR at the top hands each incoming Parcel to the Parcel constructor,
 * which reads values back in the exact sequence writeToParcel wrote them. The typed lists are
 * parceled through the CREATOR of GoodsSpecBean, GoodsParamsBean and GoodsStockVOBean, while
 * attrVOList goes through the generic list writer. All other members are getter and setter pairs
 * with no checks, so every value, null lists included, is stored as given.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared final, so the CREATOR below builds exactly this class and no subclass can add state
 * that the parcel code would skip.
 */
public final class GoodsInfoBean implements  Parcelable {
    /**
     * The framework calls createFromParcel for a single object and newArray for arrays of this
     * type. readParcelable in GoodsDetailsBean finds this field through the class name written
     * with the object.
     */
    public static final Creator<GoodsInfoBean> CREATOR = new Creator<GoodsInfoBean>() {
        @Override
        public GoodsInfoBean createFromParcel(Parcel source) {
            return new GoodsInfoBean(source);
        }

        @Override
        public GoodsInfoBean[] newArray(int size) {
            return new GoodsInfoBean[size];
        }
    };
    private int dingzhiEndDay;
    private int dingzhiStartDay;
    private String goodsCategoryId;
    private String goodsDesc;
    private String goodsId;
    private String goodsImageText;
    private String goodsMaxLengthTitle;
    private String goodsMinLengthTitle;
    private double goodsMoney;
    private String goodsNo;
    private int goodsNum;
    private int goodsZhekou;
    private boolean guanlian;
    private int liulanliang;
    private boolean shangJia;
    private int shoucangliang;
    private int monthlySales;
    private String shouhous;
    private String storeId;

    private String threeCategoryName;
    private int xiaoliang;
    private int goodsShopType;

    private int goodsDiyStatus;
    /**
     * The element type is Object, so this list is parceled with writeList, which tags each element
     * with its type. Elements must be types that Parcel can write as generic values, such as
     * strings, boxed numbers, maps or Parcelables.
     */
    private List<Object> attrVOList;
    private String expressCost;
    private List<GoodsSpecBean> fabricSpec;
    private List<String> goodsSamllImgs;
    private List<String> goodsSpec;
    private double goodsSpecPrice;
    private double minSpecMoney;
    private double maxSpecMoney;

    private List<GoodsParamsBean> goodsParameList;
    private List<GoodsStockVOBean> goodsStockVOList;

    public GoodsInfoBean() {
    }

    public List<Object> getAttrVOList() {
        return attrVOList;
    }

    public int getDingzhiEndDay() {
        return dingzhiEndDay;
    }

    public int getDingzhiStartDay() {
        return dingzhiStartDay;
    }

    public String getExpressCost() {
        return expressCost;
    }

    public List<GoodsSpecBean> getFabricSpec() {
        return fabricSpec;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public int getGoodsDiyStatus() {
        return goodsDiyStatus;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImageText() {
        return goodsImageText;
    }

    public String getGoodsMaxLengthTitle() {
        return goodsMaxLengthTitle;
    }

    public String getGoodsMinLengthTitle() {
        return goodsMinLengthTitle;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsZhekou() {
        return goodsZhekou;
    }

    public boolean isGuanlian() {
        return guanlian;
    }

    public int getLiulanliang() {
        return liulanliang;
    }

    public boolean isShangJia() {
        return shangJia;
    }

    public int getShoucangliang() {
        return shoucangliang;
    }

    public int getMonthlySales() {
        return monthlySales;
    }

    public String getShouhous() {
        return shouhous;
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

    public List<String> getGoodsSamllImgs() {
        return goodsSamllImgs;
    }

    public List<String> getGoodsSpec() {
        return goodsSpec;
    }

    public double getGoodsSpecPrice() {
        return goodsSpecPrice;
    }

    public int getGoodsShopType() {
        return goodsShopType;
    }

    public List<GoodsParamsBean> getGoodsParameList() {
        return goodsParameList;
    }

    public double getMinSpecMoney() {
        return minSpecMoney;
    }

    public double getMaxSpecMoney() {
        return maxSpecMoney;
    }

    public List<GoodsStockVOBean> getGoodsStockVOList() {
        return goodsStockVOList;
    }

    public void setAttrVOList(List<Object> attrVOList) {
        this.attrVOList = attrVOList;
    }

    public void setDingzhiEndDay(int dingzhiEndDay) {
        this.dingzhiEndDay = dingzhiEndDay;
    }

    public void setDingzhiStartDay(int dingzhiStartDay) {
        this.dingzhiStartDay = dingzhiStartDay;
    }

    public void setExpressCost(String expressCost) {
        this.expressCost = expressCost;
    }

    public void setFabricSpec(List<GoodsSpecBean> fabricSpec) {
        this.fabricSpec = fabricSpec;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsDiyStatus(int goodsDiyStatus) {
        this.goodsDiyStatus = goodsDiyStatus;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImageText(String goodsImageText) {
        this.goodsImageText = goodsImageText;
    }

    public void setGoodsMaxLengthTitle(String goodsMaxLengthTitle) {
        this.goodsMaxLengthTitle = goodsMaxLengthTitle;
    }

    public void setGoodsMinLengthTitle(String goodsMinLengthTitle) {
        this.goodsMinLengthTitle = goodsMinLengthTitle;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsZhekou(int goodsZhekou) {
        this.goodsZhekou = goodsZhekou;
    }

    public void setGuanlian(boolean guanlian) {
        this.guanlian = guanlian;
    }

    public void setLiulanliang(int liulanliang) {
        this.liulanliang = liulanliang;
    }

    public void setShangJia(boolean shangJia) {
        this.shangJia = shangJia;
    }

    public void setShoucangliang(int shoucangliang) {
        this.shoucangliang = shoucangliang;
    }

    public void setMonthlySales(int monthlySales) {
        this.monthlySales = monthlySales;
    }

    public void setShouhous(String shouhous) {
        this.shouhous = shouhous;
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

    public void setGoodsSamllImgs(List<String> goodsSamllImgs) {
        this.goodsSamllImgs = goodsSamllImgs;
    }

    public void setGoodsSpec(List<String> goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public void setGoodsSpecPrice(double goodsSpecPrice) {
        this.goodsSpecPrice = goodsSpecPrice;
    }

    public void setGoodsShopType(int goodsShopType) {
        this.goodsShopType = goodsShopType;
    }

    public void setGoodsParameList(List<GoodsParamsBean> goodsParameList) {
        this.goodsParameList = goodsParameList;
    }

    public void setMinSpecMoney(double minSpecMoney) {
        this.minSpecMoney = minSpecMoney;
    }

    public void setMaxSpecMoney(double maxSpecMoney) {
        this.maxSpecMoney = maxSpecMoney;
    }

    public void setGoodsStockVOList(List<GoodsStockVOBean> goodsStockVOList) {
        this.goodsStockVOList = goodsStockVOList;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Scalars are written first, in declaration order up to goodsDiyStatus. Then come the lists,
     * then the remaining money fields, the shop type and the stock list. The Parcel constructor
     * mirrors this sequence step for step. A mismatch would read an int where a double or a string
     * length was written, corrupting everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dingzhiEndDay);
        dest.writeInt(this.dingzhiStartDay);
        dest.writeString(this.goodsCategoryId);
        dest.writeString(this.goodsDesc);
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsImageText);
        dest.writeString(this.goodsMaxLengthTitle);
        dest.writeString(this.goodsMinLengthTitle);
        dest.writeDouble(this.goodsMoney);
        dest.writeString(this.goodsNo);
        dest.writeInt(this.goodsNum);
        dest.writeInt(this.goodsZhekou);
        // Booleans go out as one byte, 1 or 0. They come back as true for any non-zero byte.
        dest.writeByte(this.guanlian ? (byte) 1 : (byte) 0);
        dest.writeInt(this.liulanliang);
        dest.writeByte(this.shangJia ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shoucangliang);
        dest.writeInt(this.monthlySales);
        dest.writeString(this.shouhous);
        dest.writeString(this.storeId);
        dest.writeString(this.threeCategoryName);
        dest.writeInt(this.xiaoliang);
        dest.writeInt(this.goodsDiyStatus);
        // Each element is written with a type tag. On the reading side, readList rebuilds the
        // elements from those tags using the loader it is given.
        dest.writeList(this.attrVOList);
        // writeTypedList calls each GoodsSpecBean's own writeToParcel without writing a class
        // name, so the reader must know the element type and supply its CREATOR. A null list is
        // written as a length of -1.
        dest.writeTypedList(this.fabricSpec);
        dest.writeStringList(this.goodsSamllImgs);
        dest.writeStringList(this.goodsSpec);
        dest.writeTypedList(this.goodsParameList);
        // maxSpecMoney is written before minSpecMoney, the reverse of their declarations, and the
        // constructor reads them in the same reversed order. Reordering only one side would swap
        // the two prices.
        dest.writeDouble(this.maxSpecMoney);
        dest.writeDouble(this.minSpecMoney);
        dest.writeString(this.expressCost);
        dest.writeDouble(this.goodsSpecPrice);
        dest.writeInt(this.goodsShopType);
        dest.writeTypedList(this.goodsStockVOList);
    }

    /**
     * Rebuilds an object from a parcel produced by writeToParcel. It expects the parcel's read
     * position to sit on this object's first value, which CREATOR or an outer readParcelable call
     * provides.
     */
    public GoodsInfoBean(Parcel in) {
        this.dingzhiEndDay = in.readInt();
        this.dingzhiStartDay = in.readInt();
        this.goodsCategoryId = in.readString();
        this.goodsDesc = in.readString();
        this.goodsId = in.readString();
        this.goodsImageText = in.readString();
        this.goodsMaxLengthTitle = in.readString();
        this.goodsMinLengthTitle = in.readString();
        this.goodsMoney = in.readDouble();
        this.goodsNo = in.readString();
        this.goodsNum = in.readInt();
        this.goodsZhekou = in.readInt();
        this.guanlian = in.readByte() != 0;
        this.liulanliang = in.readInt();
        this.shangJia = in.readByte() != 0;
        this.shoucangliang = in.readInt();
        this.monthlySales = in.readInt();
        this.shouhous = in.readString();
        this.storeId = in.readString();
        this.threeCategoryName = in.readString();
        this.xiaoliang = in.readInt();
        this.goodsDiyStatus = in.readInt();
        // A new list is created first because readList fills an existing list rather than
        // returning one. As a result, attrVOList is never null after this constructor runs.
        this.attrVOList = new ArrayList<Object>();
        // The loader passed here is the one used to resolve the class of any Parcelable element
        // named in the list.
        in.readList(this.attrVOList, Object.class.getClassLoader());
        // Returns null if the writer stored a null list. Otherwise it returns a new ArrayList with
        // each element built by GoodsSpecBean.CREATOR.
        this.fabricSpec = in.createTypedArrayList(GoodsSpecBean.CREATOR);
        this.goodsSamllImgs = in.createStringArrayList();
        this.goodsSpec = in.createStringArrayList();
        this.goodsParameList = in.createTypedArrayList(GoodsParamsBean.CREATOR);
        // Reads max before min, matching the write order above.
        this.maxSpecMoney = in.readDouble();
        this.minSpecMoney = in.readDouble();
        this.expressCost = in.readString();
        this.goodsSpecPrice = in.readDouble();
        this.goodsShopType = in.readInt();
        // This is the last value in the parcel. Any field added after it must also be written
        // after goodsStockVOList in writeToParcel.
        this.goodsStockVOList = in.createTypedArrayList(GoodsStockVOBean.CREATOR);
    }
}
