/*
 * Holds one order and its goods lines as plain mutable data. The outer class carries order-level
 * money, statuses, timestamps and delivery details. The nested OrderDetailListBean carries the
 * fields of one goods line, and the order reaches its lines only through orderDetailList. Nothing
 * here computes, checks or converts a value: each getter returns what was last set, and unset
 * fields read as null, 0 or false. Unlike AppointTimeBean, neither class implements Parcelable or
 * Serializable, so neither can be placed in an Intent or Bundle as an object as it stands.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class BeforeEvaluateDetailsBean {

    /**
     * The money fields are doubles, so sums of them can carry binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004. Round before displaying or comparing amounts.
     */
    private double detailGoodsMoney;
    /**
     * Held as an int, unlike the double money fields, so it carries no fractional part.
     */
    private int expressCost;
    private int invoiceStatus;
    private int orderGoodsCount;
    private String personId;
    /**
     * Read through isPersonOrderCancelState() rather than a get-prefixed getter, following the
     * JavaBeans convention for boolean properties.
     */
    private boolean personOrderCancelState;
    /**
     * This class attaches no unit or time zone to the long date fields. Code that converts them
     * for display must pick one convention and apply it to all of them.
     */
    private long personOrderCreateDate;
    private double personOrderDetailRefundMoney;
    private int personOrderDetailRefundReason;
    private double personOrderDiscountMoney;
    private String personOrderDsfTransactionNo;
    private int personOrderFrom;
    private String personOrderFromDevice;
    private String personOrderFromIp;
    private String personOrderId;
    private int personOrderIntegral;
    /**
     * A numeric field kept separately from the String personOrderId; neither is derived from the
     * other.
     */
    private long personOrderNo;
    private long personOrderPayDate;
    private String personOrderPayFangshi;
    private double personOrderPayMoney;
    private int personOrderStatus;
    private String personOrderToAddress;
    private String personOrderToPersonName;
    /**
     * Stored as a long rather than a String, so it holds digits only.
     */
    private long personOrderToPersonPhone;
    private String personOrderToStoreId;
    private int personOrderType;
    private int remindOrder;
    /**
     * Stored as given, not summed from orderDetailList or from the discount and express fields. It
     * can therefore disagree with them if they are set separately.
     */
    private double totalMoney;
    /**
     * Null until setOrderDetailList runs, so code that iterates it must handle null.
     */
    private List<OrderDetailListBean> orderDetailList;

    public double getDetailGoodsMoney() {
        return detailGoodsMoney;
    }

    public int getExpressCost() {
        return expressCost;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * bean.
     */
    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    public int getOrderGoodsCount() {
        return orderGoodsCount;
    }

    public String getPersonId() {
        return personId;
    }

    public long getPersonOrderCreateDate() {
        return personOrderCreateDate;
    }

    public double getPersonOrderDetailRefundMoney() {
        return personOrderDetailRefundMoney;
    }

    public int getPersonOrderDetailRefundReason() {
        return personOrderDetailRefundReason;
    }

    public double getPersonOrderDiscountMoney() {
        return personOrderDiscountMoney;
    }

    public String getPersonOrderDsfTransactionNo() {
        return personOrderDsfTransactionNo;
    }

    public int getPersonOrderFrom() {
        return personOrderFrom;
    }

    public String getPersonOrderFromDevice() {
        return personOrderFromDevice;
    }

    public String getPersonOrderFromIp() {
        return personOrderFromIp;
    }

    public String getPersonOrderId() {
        return personOrderId;
    }

    public int getPersonOrderIntegral() {
        return personOrderIntegral;
    }

    public long getPersonOrderNo() {
        return personOrderNo;
    }

    public long getPersonOrderPayDate() {
        return personOrderPayDate;
    }

    public String getPersonOrderPayFangshi() {
        return personOrderPayFangshi;
    }

    public double getPersonOrderPayMoney() {
        return personOrderPayMoney;
    }

    public int getPersonOrderStatus() {
        return personOrderStatus;
    }

    public String getPersonOrderToAddress() {
        return personOrderToAddress;
    }

    public String getPersonOrderToPersonName() {
        return personOrderToPersonName;
    }

    public long getPersonOrderToPersonPhone() {
        return personOrderToPersonPhone;
    }

    public String getPersonOrderToStoreId() {
        return personOrderToStoreId;
    }

    public int getPersonOrderType() {
        return personOrderType;
    }

    public int getRemindOrder() {
        return remindOrder;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public boolean isPersonOrderCancelState() {
        return personOrderCancelState;
    }

    public void setDetailGoodsMoney(double detailGoodsMoney) {
        this.detailGoodsMoney = detailGoodsMoney;
    }

    public void setExpressCost(int expressCost) {
        this.expressCost = expressCost;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * Keeps the caller's list reference, with no copy and no null check.
     */
    public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {

        this.orderDetailList = orderDetailList;
    }

    public void setOrderGoodsCount(int orderGoodsCount) {
        this.orderGoodsCount = orderGoodsCount;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonOrderCancelState(boolean personOrderCancelState) {
        this.personOrderCancelState = personOrderCancelState;
    }

    public void setPersonOrderCreateDate(long personOrderCreateDate) {
        this.personOrderCreateDate = personOrderCreateDate;
    }

    public void setPersonOrderDetailRefundMoney(double personOrderDetailRefundMoney) {
        this.personOrderDetailRefundMoney = personOrderDetailRefundMoney;
    }

    public void setPersonOrderDetailRefundReason(int personOrderDetailRefundReason) {
        this.personOrderDetailRefundReason = personOrderDetailRefundReason;
    }

    public void setPersonOrderDiscountMoney(double personOrderDiscountMoney) {
        this.personOrderDiscountMoney = personOrderDiscountMoney;
    }

    public void setPersonOrderDsfTransactionNo(String personOrderDsfTransactionNo) {
        this.personOrderDsfTransactionNo = personOrderDsfTransactionNo;
    }

    public void setPersonOrderFrom(int personOrderFrom) {
        this.personOrderFrom = personOrderFrom;
    }

    public void setPersonOrderFromDevice(String personOrderFromDevice) {
        this.personOrderFromDevice = personOrderFromDevice;
    }

    public void setPersonOrderFromIp(String personOrderFromIp) {
        this.personOrderFromIp = personOrderFromIp;
    }

    public void setPersonOrderId(String personOrderId) {
        this.personOrderId = personOrderId;
    }

    public void setPersonOrderIntegral(int personOrderIntegral) {
        this.personOrderIntegral = personOrderIntegral;
    }

    public void setPersonOrderNo(long personOrderNo) {
        this.personOrderNo = personOrderNo;
    }

    public void setPersonOrderPayDate(long personOrderPayDate) {
        this.personOrderPayDate = personOrderPayDate;
    }

    public void setPersonOrderPayFangshi(String personOrderPayFangshi) {
        this.personOrderPayFangshi = personOrderPayFangshi;
    }

    public void setPersonOrderPayMoney(double personOrderPayMoney) {
        this.personOrderPayMoney = personOrderPayMoney;
    }

    public void setPersonOrderStatus(int personOrderStatus) {
        this.personOrderStatus = personOrderStatus;
    }

    public void setPersonOrderToAddress(String personOrderToAddress) {
        this.personOrderToAddress = personOrderToAddress;
    }

    public void setPersonOrderToPersonName(String personOrderToPersonName) {
        this.personOrderToPersonName = personOrderToPersonName;
    }

    public void setPersonOrderToPersonPhone(long personOrderToPersonPhone) {
        this.personOrderToPersonPhone = personOrderToPersonPhone;
    }

    public void setPersonOrderToStoreId(String personOrderToStoreId) {
        this.personOrderToStoreId = personOrderToStoreId;
    }

    public void setPersonOrderType(int personOrderType) {
        this.personOrderType = personOrderType;
    }

    public void setRemindOrder(int remindOrder) {
        this.remindOrder = remindOrder;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * One goods line of the order. It is static, so instances can be created without an outer
     * BeforeEvaluateDetailsBean. None of its values is tied to the outer order's totals by this
     * code.
     */
    public static class OrderDetailListBean {

        /**
         * The status fields here are raw ints. This class defines no constants or allowed range
         * for them, so any int is stored as given.
         */
        private int commentStatus;
        private String jingYingType;
        /**
         * A per-line double amount. Nothing here multiplies it by personOrderDetailNum, so any
         * line total must be computed by the caller; for example, 12.5 with a count of 2 gives
         * 25.0.
         */
        private double personOrderDetailDanjiaMoney;
        private String personOrderDetailGoodsId;
        private String personOrderDetailGoodsImgs;
        private String personOrderDetailGoodsTitle;
        private String personOrderDetailId;
        /**
         * An int count with no lower bound enforced; 0 or a negative value is stored as given.
         */
        private int personOrderDetailNum;
        private String physicistDesc;
        private String physicistId;
        private String physicistImg;
        private String physicistName;
        private int refundStatus;
        private String storeName;

        public int getCommentStatus() {
            return commentStatus;
        }

        public String getJingYingType() {
            return jingYingType;
        }

        public double getPersonOrderDetailDanjiaMoney() {
            return personOrderDetailDanjiaMoney;
        }

        public String getPersonOrderDetailGoodsId() {
            return personOrderDetailGoodsId;
        }

        public String getPersonOrderDetailGoodsImgs() {
            return personOrderDetailGoodsImgs;
        }

        public String getPersonOrderDetailGoodsTitle() {
            return personOrderDetailGoodsTitle;
        }

        public String getPersonOrderDetailId() {
            return personOrderDetailId;
        }

        public int getPersonOrderDetailNum() {
            return personOrderDetailNum;
        }

        public String getPhysicistDesc() {
            return physicistDesc;
        }

        public String getPhysicistId() {
            return physicistId;
        }

        public String getPhysicistImg() {
            return physicistImg;
        }

        public String getPhysicistName() {
            return physicistName;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setCommentStatus(int commentStatus) {
            this.commentStatus = commentStatus;
        }

        public void setJingYingType(String jingYingType) {
            this.jingYingType = jingYingType;
        }

        public void setPersonOrderDetailDanjiaMoney(double personOrderDetailDanjiaMoney) {
            this.personOrderDetailDanjiaMoney = personOrderDetailDanjiaMoney;
        }

        public void setPersonOrderDetailGoodsId(String personOrderDetailGoodsId) {
            this.personOrderDetailGoodsId = personOrderDetailGoodsId;
        }

        public void setPersonOrderDetailGoodsImgs(String personOrderDetailGoodsImgs) {
            this.personOrderDetailGoodsImgs = personOrderDetailGoodsImgs;
        }

        public void setPersonOrderDetailGoodsTitle(String personOrderDetailGoodsTitle) {
            this.personOrderDetailGoodsTitle = personOrderDetailGoodsTitle;
        }

        public void setPersonOrderDetailId(String personOrderDetailId) {
            this.personOrderDetailId = personOrderDetailId;
        }

        public void setPersonOrderDetailNum(int personOrderDetailNum) {
            this.personOrderDetailNum = personOrderDetailNum;
        }

        public void setPhysicistDesc(String physicistDesc) {
            this.physicistDesc = physicistDesc;
        }

        public void setPhysicistId(String physicistId) {
            this.physicistId = physicistId;
        }

        public void setPhysicistImg(String physicistImg) {
            this.physicistImg = physicistImg;
        }

        public void setPhysicistName(String physicistName) {
            this.physicistName = physicistName;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
}
