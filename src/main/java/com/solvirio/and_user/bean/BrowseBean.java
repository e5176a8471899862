/*
 * Holds one goods-view record as plain mutable data: the goods that was viewed (id, name, image,
 * category, price, store) and the view itself (time, device, source, IP, viewing user and user
 * type). The accessors only read or write fields, with no checks or conversions, and unset fields
 * read as null or 0.
 */
package com.solvirio.and_user.bean;

public class BrowseBean {

    private String goodsCategory;
    private String goodsId;
    private String goodsImg;
    /**
     * An int field kept separately from the String goodsId; neither is derived from the other.
     */
    private int goodsLookId;
    /**
     * A double, so prices can carry binary rounding; round before displaying or comparing them.
     */
    private double goodsMoney;
    private String goodsName;
    private String goodsToStoreId;
    /**
     * This class attaches no unit or time zone to the value.
     */
    private long lookDate;
    private String lookDevice;
    private String lookFrom;
    private String lookIp;
    private String lookUserId;
    private String lookUserType;

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public int getGoodsLookId() {
        return goodsLookId;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsToStoreId() {
        return goodsToStoreId;
    }

    public long getLookDate() {
        return lookDate;
    }

    public String getLookDevice() {
        return lookDevice;
    }

    public String getLookFrom() {
        return lookFrom;
    }

    public String getLookIp() {
        return lookIp;
    }

    public String getLookUserId() {
        return lookUserId;
    }

    public String getLookUserType() {
        return lookUserType;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsLookId(int goodsLookId) {
        this.goodsLookId = goodsLookId;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsToStoreId(String goodsToStoreId) {
        this.goodsToStoreId = goodsToStoreId;
    }

    public void setLookDate(long lookDate) {
        this.lookDate = lookDate;
    }

    public void setLookDevice(String lookDevice) {
        this.lookDevice = lookDevice;
    }

    public void setLookFrom(String lookFrom) {
        this.lookFrom = lookFrom;
    }

    public void setLookIp(String lookIp) {
        this.lookIp = lookIp;
    }

    public void setLookUserId(String lookUserId) {
        this.lookUserId = lookUserId;
    }

    public void setLookUserType(String lookUserType) {
        this.lookUserType = lookUserType;
    }
}
