/*
 * Represents one order with its buyer, delivery, money, status and logistics fields, plus a list
 * of per-item OrderGoodsBean entries. Both levels are Parcelable, so a whole order can be passed
 * between Android components. writeToParcel writes all 28 fields in one fixed sequence, and the
 * Parcel constructor reads them back in that same sequence through CREATOR. The item list is
 * handled by OrderGoodsBean's own writeToParcel and CREATOR. Apart from serialization the class
 * only stores values: no amount, status or count is computed or validated here.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderBean implements Parcelable {

    /**
     * Each amount is kept as a separate double. The bean computes none of them from the others, so
     * figures such as the paid total must arrive already set.
     */
    private double detailGoodsMoney;
    private double expressCost;
    private String personId;
    /**
     * Serialized as a byte: true is written as 1 and false as 0. The reader treats any non-zero
     * byte as true, so 1 round-trips back to true.
     */
    private boolean personOrderCancelState;
    /**
     * A raw long with no formatting or time zone handling in this class.
     */
    private long personOrderCreateDate;
    private double personOrderDetailRefundMoney;
    private int personOrderDetailRefundReason;
    private double personOrderDiscountMoney;
    private int personOrderFrom;
    /**
     * Free-text and source strings are stored and parcelled as given. A null value is written as
     * null and read back as null.
     */
    private String personOrderFromDevice;
    private String personOrderFromIp;
    private String personOrderId;
    private int personOrderIntegral;
    private String personOrderLeaveAMsg;
    private String personOrderNo;
    private double personOrderPayMoney;
    /**
     * Status, type, source and refund reason are plain ints. This class defines no constants for
     * them and checks none, so any int is stored and parcelled as is.
     */
    private int personOrderStatus;
    private String personOrderToAddress;
    private String personOrderToPersonName;
    /**
     * Stored as a long rather than a String, and written with writeLong, so the parcelled form
     * stays numeric.
     */
    private long personOrderToPersonPhone;
    private String personOrderToStoreId;
    private int personOrderType;
    /**
     * Unlike the other money fields this one is an int, and it is parcelled with writeInt and
     * readInt to match.
     */
    private int physicistMoney;
    private String storeName;
    /**
     * Written with writeTypedList and rebuilt with createTypedArrayList. A received order
     * therefore gets a new ArrayList of new OrderGoodsBean objects. A null list is sent as a
     * marker and comes back as null, not as an empty list.
     */
    private List<OrderGoodsBean> orderDetailList;
    /**
     * Both codes are plain strings, placed in the parcel after the item list and before
     * remindOrder.
     */
    private String  logisticCode;
    private String  shipperCode;

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public double getDetailGoodsMoney() {
        return detailGoodsMoney;
    }

    public double getExpressCost() {
        return expressCost;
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

    public String getPersonOrderLeaveAMsg() {
        return personOrderLeaveAMsg;
    }

    public String getPersonOrderNo() {
        return personOrderNo;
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

    public int getPhysicistMoney() {
        return physicistMoney;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this order. It is null when
     * no list was set.
     */
    public List<OrderGoodsBean> getOrderDetailList() {
        return orderDetailList;
    }

    /**
     * Uses the is prefix for the boolean and returns false on a newly built bean.
     */
    public boolean isPersonOrderCancelState() {
        return personOrderCancelState;
    }

    public void setDetailGoodsMoney(double detailGoodsMoney) {
        this.detailGoodsMoney = detailGoodsMoney;
    }

    public void setExpressCost(double expressCost) {
        this.expressCost = expressCost;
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

    public void setPersonOrderLeaveAMsg(String personOrderLeaveAMsg) {
        this.personOrderLeaveAMsg = personOrderLeaveAMsg;
    }

    public void setPersonOrderNo(String personOrderNo) {
        this.personOrderNo = personOrderNo;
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

    public void setPhysicistMoney(int physicistMoney) {
        this.physicistMoney = physicistMoney;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show
     * through this bean.
     */
    public void setOrderDetailList(List<OrderGoodsBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    /**
     * One item line of an order. It is parcelled field by field through its own writeToParcel and
     * CREATOR, which OrderBean relies on for orderDetailList.
     */
    public static class OrderGoodsBean implements Parcelable {

        /**
         * The unit price as a double. No line total is computed from it and personOrderDetailNum
         * anywhere in this class.
         */
        private double personOrderDetailDanjiaMoney;
        private String personOrderDetailGoodsImgs;
        private String personOrderDetailGoodsTitle;
        private String personOrderDetailId;
        private int personOrderDetailNum;
        private int commentStatus;//评论状态
        private String personOrderDetailGoodsId;// 商品id
        private String physicistId;//商家id
        private String refundId;//退单id
        private int refundStatus; //退单状态
        private String storeName; //店铺名
        private int goodsShopType;//商品类别
        /**
         * These three strings come last in both writeToParcel and the Parcel constructor, in this
         * same order.
         */
        private String goodsStockId;
        private String goodsStockName;
        private String goodsSizeName;
        /**
         * The accessors return and set values as they are. None of the item fields is validated.
         */
        public int getCommentStatus() {
            return commentStatus;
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

        public String getPhysicistId() {
            return physicistId;
        }

        public String getRefundId() {
            return refundId;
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

        public void setPhysicistId(String physicistId) {
            this.physicistId = physicistId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * Leaves every string null and every number 0 until the setters are called.
         */
        public OrderGoodsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.personOrderDetailDanjiaMoney);
            dest.writeString(this.personOrderDetailGoodsImgs);
            dest.writeString(this.personOrderDetailGoodsTitle);
            dest.writeString(this.personOrderDetailId);
            // commentStatus follows personOrderDetailNum here and in the constructor. Both are
            // ints, so swapping them in only one method would not fail. It would silently exchange
            // the two values; for example, a quantity of 3 and a status of 1 would come back as 1
            // and 3.
            dest.writeInt(this.personOrderDetailNum);
            dest.writeInt(this.commentStatus);
            dest.writeString(this.personOrderDetailGoodsId);
            dest.writeString(this.physicistId);
            dest.writeString(this.refundId);
            // refundStatus and goodsShopType are ints placed between strings. The reader must call
            // readInt at exactly those positions, or it misreads the strings that follow.
            dest.writeInt(this.refundStatus);
            dest.writeString(this.storeName);
            dest.writeInt(this.goodsShopType);
            dest.writeString(this.goodsStockId);
            dest.writeString(this.goodsStockName);
            dest.writeString(this.goodsSizeName);
        }

        /**
         * Must mirror writeToParcel exactly, because the parcel holds only values in sequence,
         * with no names to realign a read that is out of place.
         */
        public OrderGoodsBean(Parcel in) {
            this.personOrderDetailDanjiaMoney = in.readDouble();
            this.personOrderDetailGoodsImgs = in.readString();
            this.personOrderDetailGoodsTitle = in.readString();
            this.personOrderDetailId = in.readString();
            this.personOrderDetailNum = in.readInt();
            this.commentStatus = in.readInt();
            this.personOrderDetailGoodsId = in.readString();
            this.physicistId = in.readString();
            this.refundId = in.readString();
            this.refundStatus = in.readInt();
            this.storeName = in.readString();
            this.goodsShopType = in.readInt();
            this.goodsStockId = in.readString();
            this.goodsStockName = in.readString();
            this.goodsSizeName = in.readString();
        }

        /**
         * Lets createTypedArrayList and other Parcel readers rebuild items. newArray returns an
         * array of nulls of the given size.
         */
        public static final Creator<OrderGoodsBean> CREATOR = new Creator<OrderGoodsBean>() {
            @Override
            public OrderGoodsBean createFromParcel(Parcel source) {
                return new OrderGoodsBean(source);
            }

            @Override
            public OrderGoodsBean[] newArray(int size) {
                return new OrderGoodsBean[size];
            }
        };
    }


    /**
     * Leaves the strings and the item list null, the numbers 0 and the cancel state false.
     */
    public OrderBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor. The nested items also report 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(this.detailGoodsMoney);
        parcel.writeDouble(this.expressCost);
        parcel.writeString(this.personId);
        parcel.writeByte(this.personOrderCancelState ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.personOrderCreateDate);
        parcel.writeDouble(this.personOrderDetailRefundMoney);
        parcel.writeInt(this.personOrderDetailRefundReason);
        parcel.writeDouble(this.personOrderDiscountMoney);
        parcel.writeInt(this.personOrderFrom);
        parcel.writeString(this.personOrderFromDevice);
        parcel.writeString(this.personOrderFromIp);
        parcel.writeString(this.personOrderId);
        parcel.writeInt(this.personOrderIntegral);
        parcel.writeString(this.personOrderLeaveAMsg);
        parcel.writeString(this.personOrderNo);
        parcel.writeDouble(this.personOrderPayMoney);
        parcel.writeInt(this.personOrderStatus);
        parcel.writeString(this.personOrderToAddress);
        parcel.writeString(this.personOrderToPersonName);
        parcel.writeLong(this.personOrderToPersonPhone);
        parcel.writeString(this.personOrderToStoreId);
        parcel.writeInt(this.personOrderType);
        parcel.writeInt(this.physicistMoney);
        parcel.writeString(this.storeName);
        // Each item is written through OrderGoodsBean.writeToParcel after a count. The list must
        // stay at this position, because the reads of the strings and the int that follow depend
        // on it.
        parcel.writeTypedList(this.orderDetailList);
        parcel.writeString(this.logisticCode);
        parcel.writeString(this.shipperCode);
        // remindOrder goes last even though its field is declared further down. The constructor
        // must match this write position, not the field's place in the source.
        parcel.writeInt(this.remindOrder);
    }

    /**
     * The parcel must have been produced by writeToParcel, since this constructor assumes that
     * exact layout of doubles, strings, ints, longs, one byte and the item list.
     */
    public OrderBean(Parcel in) {
        this.detailGoodsMoney = in.readDouble();
        this.expressCost = in.readDouble();
        this.personId = in.readString();
        this.personOrderCancelState = in.readByte() != 0;
        this.personOrderCreateDate = in.readLong();
        this.personOrderDetailRefundMoney = in.readDouble();
        this.personOrderDetailRefundReason = in.readInt();
        this.personOrderDiscountMoney = in.readDouble();
        this.personOrderFrom = in.readInt();
        this.personOrderFromDevice = in.readString();
        this.personOrderFromIp = in.readString();
        this.personOrderId = in.readString();
        this.personOrderIntegral = in.readInt();
        this.personOrderLeaveAMsg = in.readString();
        this.personOrderNo = in.readString();
        this.personOrderPayMoney = in.readDouble();
        this.personOrderStatus = in.readInt();
        this.personOrderToAddress = in.readString();
        this.personOrderToPersonName = in.readString();
        this.personOrderToPersonPhone = in.readLong();
        this.personOrderToStoreId = in.readString();
        this.personOrderType = in.readInt();
        this.physicistMoney = in.readInt();
        this.storeName = in.readString();
        // Uses OrderGoodsBean.CREATOR to build each item. A list written as null comes back null,
        // and an empty list comes back as an empty ArrayList.
        this.orderDetailList = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        this.logisticCode = in.readString();
        this.shipperCode = in.readString();
        // Read last to match the final writeInt in writeToParcel.
        this.remindOrder = in.readInt();

    }

    public int getRemindOrder() {
        return remindOrder;
    }

    public void setRemindOrder(int remindOrder) {
        this.remindOrder = remindOrder;
    }

    /**
     * Kept as an int and parcelled with writeInt and readInt. No increment or decrement logic
     * lives in this class, so the value is whatever was last set, or 0.
     */
    private int remindOrder;// 催单数量

    /**
     * Android finds this public static field by its name to rebuild orders. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
