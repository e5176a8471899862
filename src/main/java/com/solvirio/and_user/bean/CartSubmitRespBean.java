/*
 * Groups money totals, an address object, one goods record and a list of per-line records into one
 * mutable holder. Every member of the outer class and of its two nested classes only reads or
 * assigns a single field, with no checks, rounding or derived values. Totals such as sumGoodsMoney
 * and expressCostMoney are therefore only what a caller stored, and nothing here keeps them
 * consistent with the list entries. Fields that were never set stay null for objects and 0 for
 * numbers. Setters can be called in any order.
 */
package com.solvirio.and_user.bean;

import java.util.List;

/**
 * The class is not Parcelable, unlike the other beans in this package, so an instance cannot be
 * put into a Parcel or Bundle as it stands.
 */
public class CartSubmitRespBean {

    /**
     * Held as a double like the money fields; nothing in this class converts it to a whole number.
     */
    private double couponCount;
    private double expressCostMoney;
    private GoodsInfoBean goodsInfo;
    private AddressResBean personAddresses;
    /**
     * Stays null until setShopCarQueryList is called; callers that iterate it must handle null as
     * well as an empty list.
     */
    private List<ShopCarQueryListBean> shopCarQueryList;
    private double sumGoodsMoney;

    public double getCouponCount() {
        return couponCount;
    }

    public double getExpressCostMoney() {
        return expressCostMoney;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public AddressResBean getPersonAddresses() {
        return personAddresses;
    }

    /**
     * Returns the very list that was passed to the setter, not a copy, so changes made through
     * either reference are seen by both.
     */
    public List<ShopCarQueryListBean> getShopCarQueryList() {
        return shopCarQueryList;
    }

    public double getSumGoodsMoney() {
        return sumGoodsMoney;
    }

    public void setCouponCount(double couponCount) {
        this.couponCount = couponCount;
    }

    public void setExpressCostMoney(double expressCostMoney) {
        this.expressCostMoney = expressCostMoney;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setPersonAddresses(AddressResBean personAddresses) {
        this.personAddresses = personAddresses;
    }

    /**
     * Stores the caller's list reference as is; a null argument is accepted and later returned by
     * the getter.
     */
    public void setShopCarQueryList(List<ShopCarQueryListBean> shopCarQueryList) {
        this.shopCarQueryList = shopCarQueryList;
    }

    public void setSumGoodsMoney(double sumGoodsMoney) {
        this.sumGoodsMoney = sumGoodsMoney;
    }


    /**
     * Static nested, so it can be created without an enclosing CartSubmitRespBean and assigned
     * through setGoodsInfo.
     */
    public static class GoodsInfoBean {

        private double expressCost;
        private String goodsCategoryId;
        private String goodsId;
        private String goodsImg;
        private String goodsMaxLengthTitle;
        /**
         * goodsMoney is a double while goodsSpecPrice is an int; no conversion links the two here,
         * so each keeps whatever type-specific value was stored.
         */
        private double goodsMoney;
        private long goodsNo;
        private String goodsParame;
        private String goodsParentId;
        /**
         * A raw long with no conversion or formatting in this class.
         */
        private long goodsShangjiaDate;
        private int goodsShopType;
        //颜色尺码信息
        private String goodsSizeName;
        /**
         * As an int it cannot hold fractional amounts; a stored 12.5 would have to be converted by
         * the caller before calling the setter.
         */
        private int goodsSpecPrice;
        private int goodsStatus;
        private String goodsStockId;
        private String goodsStockName;
        private String storeId;

        public double getExpressCost() {
            return expressCost;
        }

        public String getGoodsCategoryId() {
            return goodsCategoryId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsMaxLengthTitle() {
            return goodsMaxLengthTitle;
        }

        public double getGoodsMoney() {
            return goodsMoney;
        }

        public long getGoodsNo() {
            return goodsNo;
        }

        public String getGoodsParame() {
            return goodsParame;
        }

        public String getGoodsParentId() {
            return goodsParentId;
        }

        public long getGoodsShangjiaDate() {
            return goodsShangjiaDate;
        }

        public int getGoodsShopType() {
            return goodsShopType;
        }

        public String getGoodsSizeName() {
            return goodsSizeName;
        }

        public int getGoodsSpecPrice() {
            return goodsSpecPrice;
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

        public String getStoreId() {
            return storeId;
        }

        /**
         * Only this record's own expressCost changes; the outer expressCostMoney is not updated
         * with it.
         */
        public void setExpressCost(double expressCost) {
            this.expressCost = expressCost;
        }

        public void setGoodsCategoryId(String goodsCategoryId) {
            this.goodsCategoryId = goodsCategoryId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsMaxLengthTitle(String goodsMaxLengthTitle) {
            this.goodsMaxLengthTitle = goodsMaxLengthTitle;
        }

        public void setGoodsMoney(double goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        public void setGoodsNo(long goodsNo) {
            this.goodsNo = goodsNo;
        }

        public void setGoodsParame(String goodsParame) {
            this.goodsParame = goodsParame;
        }

        public void setGoodsParentId(String goodsParentId) {
            this.goodsParentId = goodsParentId;
        }

        public void setGoodsShangjiaDate(long goodsShangjiaDate) {
            this.goodsShangjiaDate = goodsShangjiaDate;
        }

        public void setGoodsShopType(int goodsShopType) {
            this.goodsShopType = goodsShopType;
        }

        public void setGoodsSizeName(String goodsSizeName) {
            this.goodsSizeName = goodsSizeName;
        }

        public void setGoodsSpecPrice(int goodsSpecPrice) {
            this.goodsSpecPrice = goodsSpecPrice;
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

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }

    /**
     * Static nested type for the elements of shopCarQueryList; each element carries its own store,
     * goods and money fields independent of the outer totals.
     */
    public static class ShopCarQueryListBean {

        private double expressCost;
        private String fabricName;
        private String fabricSpecId;
        private String goodsId;
        /**
         * The image list follows the same rule as shopCarQueryList: it is stored and returned by
         * reference and may be null.
         */
        private List<String> goodsImgs;
        private double goodsMoney;
        private String goodsName;
        /**
         * goodsNum, goodsMoney and totalMoney are independent fields. With goodsMoney 12.5 and
         * goodsNum 2, totalMoney is not computed as 25.0; it stays whatever setTotalMoney last
         * stored, or 0.0 if it was never set.
         */
        private int goodsNum;
        private int goodsShopType;
        private String goodsSizeName;
        private String goodsStockId;
        private String goodsStockName;
        /**
         * A raw long like goodsShangjiaDate; nothing here reads it as a date.
         */
        private long joinDate;
        private String personId;
        private String personShopCarId;
        private String storeId;
        private String storeName;
        private String storeZhengMianImg;
        /**
         * Not summed into the outer sumGoodsMoney; that total has its own setter.
         */
        private double totalMoney;

        public double getExpressCost() {
            return expressCost;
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

        public List<String> getGoodsImgs() {
            return goodsImgs;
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

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreZhengMianImg() {
            return storeZhengMianImg;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setExpressCost(double expressCost) {
            this.expressCost = expressCost;
        }

        public void setFabricName(String fabricName) {
            this.fabricName = fabricName;
        }

        public void setFabricSpecId(String fabricSpecId) {
            this.fabricSpecId = fabricSpecId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * No copy is taken, so a later change to the passed list also changes what getGoodsImgs
         * returns.
         */
        public void setGoodsImgs(List<String> goodsImgs) {
            this.goodsImgs = goodsImgs;
        }

        public void setGoodsMoney(double goodsMoney) {
            this.goodsMoney = goodsMoney;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Any int is accepted, including 0 or negative values; no range is enforced here.
         */
        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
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

        public void setJoinDate(long joinDate) {
            this.joinDate = joinDate;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setPersonShopCarId(String personShopCarId) {
            this.personShopCarId = personShopCarId;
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

        /**
         * Overwrites the stored total without checking it against goodsMoney, goodsNum or
         * expressCost.
         */
        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
