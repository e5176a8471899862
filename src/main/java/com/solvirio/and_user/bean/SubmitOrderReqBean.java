/*
 * Mutable holder for an order submission, with a getter and a setter per field and no checks. It
 * carries the address, coupon, leave message, pay type and card balance ids, plus a shopCarIds
 * list. It also carries single-goods fields: goods id, shop type, size name, stock id and name,
 * fabric spec id and name, store id, goods count and a list of DiySubmitBean values.
 * personPhysicistId is a list of MeasureBodyDataBean, and each one pairs a personPhysicistId with
 * a goodsId. Unset strings and lists stay null and unset ints stay 0, so a caller must set every
 * field the receiver needs.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class SubmitOrderReqBean {

    /**
     * The setter stores the caller's list without copying, so changes to it after setShopCarIds
     * show in this object.
     */
    private List<String> shopCarIds;
    private String personAddressId;
    private String couponId;
    private String personLeaveMsg;
    private String payType;
    /**
     * Holds MeasureBodyDataBean pairs, not a single id. The String personPhysicistId lives inside
     * each pair.
     */
    private List<MeasureBodyDataBean> personPhysicistId;
    private String cardBalanceId;
    private String goodsId;
    /**
     * This field and goodsNum are plain ints, so a value that was never set reads as 0, the same
     * as an explicit 0.
     */
    private int goodsShopType;
    private String goodsSizeName;
    private String goodsStockId;
    private String goodsStockName;
    /**
     * Also a caller-owned list stored without copying, and null when no DiySubmitBean values were
     * set.
     */
    private List<DiySubmitBean> goodsDiyParame;
    private String fabricSpecId;
    private String fabricName;
    private String storeId;
    private int goodsNum;

    public List<String> getShopCarIds() {
        return shopCarIds;
    }

    public String getPersonAddressId() {
        return personAddressId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getPersonLeaveMsg() {
        return personLeaveMsg;
    }

    public String getPayType() {
        return payType;
    }

    public List<MeasureBodyDataBean> getPersonPhysicistId() {
        return personPhysicistId;
    }

    public String getCardBalanceId() {
        return cardBalanceId;
    }

    public String getGoodsId() {
        return goodsId;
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

    public List<DiySubmitBean> getGoodsDiyParame() {
        return goodsDiyParame;
    }

    public String getFabricSpecId() {
        return fabricSpecId;
    }

    public String getFabricName() {
        return fabricName;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setShopCarIds(List<String> shopCarIds) {
        this.shopCarIds = shopCarIds;
    }

    public void setPersonAddressId(String personAddressId) {
        this.personAddressId = personAddressId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPersonLeaveMsg(String personLeaveMsg) {
        this.personLeaveMsg = personLeaveMsg;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPersonPhysicistId(List<MeasureBodyDataBean> personPhysicistId) {
        this.personPhysicistId = personPhysicistId;
    }

    public void setCardBalanceId(String cardBalanceId) {
        this.cardBalanceId = cardBalanceId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public void setGoodsDiyParame(List<DiySubmitBean> goodsDiyParame) {
        this.goodsDiyParame = goodsDiyParame;
    }

    public void setFabricSpecId(String fabricSpecId) {
        this.fabricSpecId = fabricSpecId;
    }

    public void setFabricName(String fabricName) {
        this.fabricName = fabricName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * One link from a personPhysicistId to the goodsId it applies to. Both are plain strings and
     * may be null.
     */
    public static class MeasureBodyDataBean {

        private String personPhysicistId;
        private String goodsId;

        public String getPersonPhysicistId() {
            return personPhysicistId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setPersonPhysicistId(String personPhysicistId) {
            this.personPhysicistId = personPhysicistId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }

}
