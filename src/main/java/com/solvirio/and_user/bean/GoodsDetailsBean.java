/*
 * Carries the data for one goods item together with its store, and makes it Parcelable so it can
 * move between Android components. Most values are plain strings and numbers. goodsInfo nests a
 * GoodsInfoBean that is parceled by its own writeToParcel, and there are two string lists.
 * writeToParcel and the Parcel constructor must handle the fields in one identical sequence, which
 * is not the declaration order, because a Parcel stores no field names and is read back purely by
 * position.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsDetailsBean implements Parcelable {

    private String isShouCangGoods;
    private String storeDesc;
    private String storeZhengMian;
    private String goodsId;
    private String isHaveLiangtiData;
    private String storeName;
    private int personCommentCount;
    private String storeId;
    private GoodsInfoBean goodsInfo;
    private String isGuanzhuStore;
    /**
     * This boolean's getter is isSubscribe() and its setter is setSubscribe(boolean). In the
     * parcel it takes a single byte.
     */
    private boolean isSubscribe;
    private double goodsCommentTotalScore;
    private String storeZhuyingYewu;
    private List<String> goodsImgTextList;
    private List<String> goodsImgs;

    public String getIsShouCangGoods() {
        return isShouCangGoods;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public String getStoreZhengMian() {
        return storeZhengMian;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getIsHaveLiangtiData() {
        return isHaveLiangtiData;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getPersonCommentCount() {
        return personCommentCount;
    }

    public String getStoreId() {
        return storeId;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public String getIsGuanzhuStore() {
        return isGuanzhuStore;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public double getGoodsCommentTotalScore() {
        return goodsCommentTotalScore;
    }

    public String getStoreZhuyingYewu() {
        return storeZhuyingYewu;
    }

    public List<String> getGoodsImgTextList() {
        return goodsImgTextList;
    }

    public List<String> getGoodsImgs() {
        return goodsImgs;
    }

    public GoodsDetailsBean(){}


    public void setIsShouCangGoods(String isShouCangGoods) {
        this.isShouCangGoods = isShouCangGoods;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public void setStoreZhengMian(String storeZhengMian) {
        this.storeZhengMian = storeZhengMian;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setIsHaveLiangtiData(String isHaveLiangtiData) {
        this.isHaveLiangtiData = isHaveLiangtiData;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setPersonCommentCount(int personCommentCount) {
        this.personCommentCount = personCommentCount;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setIsGuanzhuStore(String isGuanzhuStore) {
        this.isGuanzhuStore = isGuanzhuStore;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setGoodsCommentTotalScore(double goodsCommentTotalScore) {
        this.goodsCommentTotalScore = goodsCommentTotalScore;
    }

    public void setStoreZhuyingYewu(String storeZhuyingYewu) {
        this.storeZhuyingYewu = storeZhuyingYewu;
    }

    public void setGoodsImgTextList(List<String> goodsImgTextList) {
        this.goodsImgTextList = goodsImgTextList;
    }

    public void setGoodsImgs(List<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    /**
     * Zero means this object puts no file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the first eight strings and ints, then the nested goods info, one more
     * string, both string lists, the boolean byte, the double, and the last string. The Parcel
     * constructor reads in exactly this order, so moving any line here without moving its twin
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isShouCangGoods);
        dest.writeString(this.storeDesc);
        dest.writeString(this.storeZhengMian);
        dest.writeString(this.goodsId);
        dest.writeString(this.isHaveLiangtiData);
        dest.writeString(this.storeName);
        dest.writeInt(this.personCommentCount);
        dest.writeString(this.storeId);
        // writeParcelable records the concrete class name before the object's own fields. A null
        // goodsInfo is stored as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.goodsInfo, flags);
        dest.writeString(this.isGuanzhuStore);
        dest.writeStringList(this.goodsImgTextList);
        dest.writeStringList(this.goodsImgs);
        // Stored as a single byte, 1 for true and 0 for false. The reader maps any non-zero byte
        // back to true.
        dest.writeByte(this.isSubscribe ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.goodsCommentTotalScore);
        dest.writeString(this.storeZhuyingYewu);
    }

    public GoodsDetailsBean(Parcel in) {
        this.isShouCangGoods = in.readString();
        this.storeDesc = in.readString();
        this.storeZhengMian = in.readString();
        this.goodsId = in.readString();
        this.isHaveLiangtiData = in.readString();
        this.storeName = in.readString();
        this.personCommentCount = in.readInt();
        this.storeId = in.readString();
        // The class loader of GoodsInfoBean is passed in so the class name that writeParcelable
        // recorded can be resolved to that class and its CREATOR.
        this.goodsInfo = in.readParcelable(GoodsInfoBean.class.getClassLoader());
        this.isGuanzhuStore = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so either
        // list may be null after unparceling.
        this.goodsImgTextList = in.createStringArrayList();
        this.goodsImgs = in.createStringArrayList();
        this.isSubscribe = in.readByte() != 0;
        this.goodsCommentTotalScore = in.readDouble();
        this.storeZhuyingYewu = in.readString();
    }

    public static final Creator<GoodsDetailsBean> CREATOR = new Creator<GoodsDetailsBean>() {
        @Override
        public GoodsDetailsBean createFromParcel(Parcel source) {
            return new GoodsDetailsBean(source);
        }

        @Override
        public GoodsDetailsBean[] newArray(int size) {
            return new GoodsDetailsBean[size];
        }
    };
}
