/*
 * Holds one record of goods, stock, store and person fields, including identifiers, display text
 * and images, amounts, several int status codes and a boolean isCheck flag. The class only stores
 * values through getters and setters. Nothing checks ranges or keeps fields consistent with each
 * other. Unlike GoodsBean it does not implement Parcelable, so it can't be written into a Parcel
 * as it stands.
 */
package com.solvirio.and_user.bean;

public class GoodsCartBean {

    private String fabricName;
    /**
     * fabricStatus, goodsStatus, stockStatus and subscribeType are plain int codes with no range
     * checks, and each reads 0 until set.
     */
    private int fabricStatus;
    private String goodsId;
    private String goodsImg;
    /**
     * goodsMoney and goodsNum are stored separately and this class derives no total from them. For
     * example, 19.9 and 2 stay as set, and no 39.8 is computed or stored here.
     */
    private double goodsMoney;
    private String goodsName;
    private int goodsNum;
    private int goodsShopType;
    private String goodsSizeName;
    private int goodsStatus;
    private String goodsStockId;
    private String goodsStockName;
    /**
     * The field is named isCheck, but its accessors are isCheck() and setCheck(). Code that maps
     * by field name sees isCheck, while code that follows getter/setter naming sees a property
     * called check. Renaming either side can break one of the two.
     */
    private boolean isCheck;
    /**
     * Reads 0 until set and is kept as a raw long with no unit conversion.
     */
    private long joinDate;
    private String personId;
    private String personShopCarId;
    private int stockStatus;
    private String storeId;
    private String storeName;
    private String storeZhengMianImg;
    private int subscribeType;

    public String getFabricName() {
        return fabricName;
    }

    public int getFabricStatus() {
        return fabricStatus;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getGoodsShopType() {
        return goodsShopType;
    }

    public String getGoodsSizeName() {
        return goodsSizeName;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsStockId() {
        return goodsStockId;
    }

    public String getGoodsStockName() {
        return goodsStockName;
    }

    public long getJoinDate() {
        return joinDate;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonShopCarId() {
        return personShopCarId;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreZhengMianImg() {
        return storeZhengMianImg;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Writes the isCheck field. The parameter name differs from the field name, so the assignment
     * needs no this. qualifier.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public void setFabricStatus(int fabricStatus) {
        this.fabricStatus = fabricStatus;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsShopType(int goodsShopType) {
        this.goodsShopType = goodsShopType;
    }

    public void setGoodsSizeName(String goodsSizeName) {
        this.goodsSizeName = goodsSizeName;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGoodsStockId(String goodsStockId) {
        this.goodsStockId = goodsStockId;
    }

    public void setGoodsStockName(String goodsStockName) {
        this.goodsStockName = goodsStockName;
    }

    public void setJoinDate(long joinDate) {
        this.joinDate = joinDate;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonShopCarId(String personShopCarId) {
        this.personShopCarId = personShopCarId;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreZhengMianImg(String storeZhengMianImg) {
        this.storeZhengMianImg = storeZhengMianImg;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }
}
