/*
 * Holds one order's details as a flat set of money amounts, int status codes, long date values,
 * recipient address parts and a list of line items kept in the nested OrderDetailListBean. Values
 * arrive in one of two ways: through the no-argument constructor followed by setters, or through
 * the Parcel constructor, which Android reaches via CREATOR. writeToParcel and the Parcel
 * constructor share one fixed field order. The outer class writes its item list by handing each
 * item to the nested class's own writeToParcel and rebuilds it with the nested CREATOR, so both
 * classes must keep their write and read sequences in step. getAddress is the one derived value;
 * every other accessor returns or stores a field unchanged.
 */
package com.solvirio.and_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A no-argument instance starts with Java defaults: numbers 0, the boolean false, and the Strings
 * and the item list null. Code that reads a partly filled instance must allow for those nulls.
 */
public class OrderDetailsBean implements Parcelable {

    /**
     * Each of the 43 fields declared in this class, the item list included, is written by
     * writeToParcel and read back by the Parcel constructor. Adding a field means adding it to
     * both, at the same position.
     */
    private double detailGoodsMoney;
    private double expressCost;
    /**
     * The status, type, source and reason fields are plain int codes. This class stores and
     * parcels them without checking their range, so any int is accepted.
     */
    private int invoiceStatus;
    private String personId;
    /**
     * Kept as a boolean here but carried through the Parcel as a single byte, 1 for true and 0 for
     * false.
     */
    private boolean personOrderCancelState;
    private long personOrderCreateDate;
    private double personOrderDetailRefundMoney;
    private int personOrderDetailRefundReason;
    private double personOrderDiscountMoney;
    private int personOrderFrom;
    private String personOrderFromDevice;
    private String personOrderFromIp;
    private String personOrderId;
    private int personOrderIntegral;
    private String personOrderLeaveAMsg;
    private String personOrderNo;
    private String personOrderPayFangshi;
    private double personOrderPayMoney;
    private int personOrderStatus;
    private String personOrderToAddress;
    private String personOrderToPersonCity;
    private String personOrderToPersonName;
    private String personOrderToPersonPhone;
    private String personOrderToPersonProvince;
    private String personOrderToPersonQu;
    private String personOrderToStoreId;
    private int personOrderType;
    private String physicistId;

    private double physicistMoney;
    private String physicistImg;
    private String physicistName;
    /**
     * Stored exactly as set or parceled. Nothing here sums item prices and quantities into
     * totalMoney or checks it against personOrderPayMoney, so these amounts agree only as far as
     * whoever set them made them agree.
     */
    private double totalMoney;
    /*物理师介绍*/
    private String physicistDes;
    /**
     * Items of this order. The getter hands out this same list object, so changes a caller makes
     * to it show up in this bean and in any later writeToParcel.
     */
    private List<OrderDetailListBean> orderDetailList;

    /**
     * These four dates, like personOrderCreateDate, stay 0 until set and pass through unchanged;
     * nothing in this class converts or compares them.
     */
    private long personOrderPayDate;
    private long personOrderFahuoDate;
    private long personOrderShouhuoDate;
    private long personOrderCompleteDate;

    private double couponReceiveMoney;
    private double consumeMoney;
    /*物流单号*/
    private String logisticCode;

    private int remindOrder;
//    快递类型
    private String shipperCode;

    /**
     * Joins province, city, personOrderToPersonQu and street address in that fixed order by plain
     * concatenation with no separator. For example, parts "P", "C", "Q" and "1 Main Rd" give "PCQ1
     * Main Rd". Java turns any null part into the text null, so an instance whose address fields
     * were never set returns "nullnullnullnull".
     */
    public String getAddress() {
        return personOrderToPersonProvince+personOrderToPersonCity+personOrderToPersonQu+personOrderToAddress;
    }

    /**
     * The getters and setters below copy values in and out with no checks; a setter given null or
     * a negative amount stores it as is.
     */
    public double getConsumeMoney() {
        return consumeMoney;
    }

    public double getCouponReceiveMoney() {
        return couponReceiveMoney;
    }

    public double getDetailGoodsMoney() {
        return detailGoodsMoney;
    }

    public double getExpressCost() {
        return expressCost;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    public String getPersonId() {
        return personId;
    }

    public long getPersonOrderCompleteDate() {
        return personOrderCompleteDate;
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

    public long getPersonOrderFahuoDate() {
        return personOrderFahuoDate;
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

    public long getPersonOrderPayDate() {
        return personOrderPayDate;
    }

    public String getPersonOrderPayFangshi() {
        return personOrderPayFangshi;
    }

    public double getPersonOrderPayMoney() {
        return personOrderPayMoney;
    }

    public long getPersonOrderShouhuoDate() {
        return personOrderShouhuoDate;
    }

    public int getPersonOrderStatus() {
        return personOrderStatus;
    }

    public String getPersonOrderToAddress() {
        return personOrderToAddress;
    }

    public String getPersonOrderToPersonCity() {
        return personOrderToPersonCity;
    }

    public String getPersonOrderToPersonName() {
        return personOrderToPersonName;
    }

    public String getPersonOrderToPersonPhone() {
        return personOrderToPersonPhone;
    }

    public String getPersonOrderToPersonProvince() {
        return personOrderToPersonProvince;
    }

    public String getPersonOrderToPersonQu() {
        return personOrderToPersonQu;
    }

    public String getPersonOrderToStoreId() {
        return personOrderToStoreId;
    }

    public int getPersonOrderType() {
        return personOrderType;
    }

    public String getPhysicistDes() {
        return physicistDes;
    }

    public String getPhysicistId() {
        return physicistId;
    }

    public String getPhysicistImg() {
        return physicistImg;
    }

    public double getPhysicistMoney() {
        return physicistMoney;
    }

    public String getPhysicistName() {
        return physicistName;
    }

    public int getRemindOrder() {
        return remindOrder;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style property lookup sees it as
     * personOrderCancelState.
     */
    public boolean isPersonOrderCancelState() {
        return personOrderCancelState;
    }

    public void setConsumeMoney(double consumeMoney) {
        this.consumeMoney = consumeMoney;
    }

    public void setCouponReceiveMoney(double couponReceiveMoney) {
        this.couponReceiveMoney = couponReceiveMoney;
    }

    public void setDetailGoodsMoney(double detailGoodsMoney) {
        this.detailGoodsMoney = detailGoodsMoney;
    }

    public void setExpressCost(double expressCost) {
        this.expressCost = expressCost;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    /**
     * Stores the caller's list object itself, so later edits the caller makes to that list show
     * through this bean.
     */
    public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonOrderCancelState(boolean personOrderCancelState) {
        this.personOrderCancelState = personOrderCancelState;
    }

    public void setPersonOrderCompleteDate(long personOrderCompleteDate) {
        this.personOrderCompleteDate = personOrderCompleteDate;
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

    public void setPersonOrderFahuoDate(long personOrderFahuoDate) {
        this.personOrderFahuoDate = personOrderFahuoDate;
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

    public void setPersonOrderPayDate(long personOrderPayDate) {
        this.personOrderPayDate = personOrderPayDate;
    }

    public void setPersonOrderPayFangshi(String personOrderPayFangshi) {
        this.personOrderPayFangshi = personOrderPayFangshi;
    }

    public void setPersonOrderPayMoney(double personOrderPayMoney) {
        this.personOrderPayMoney = personOrderPayMoney;
    }

    public void setPersonOrderShouhuoDate(long personOrderShouhuoDate) {
        this.personOrderShouhuoDate = personOrderShouhuoDate;
    }

    public void setPersonOrderStatus(int personOrderStatus) {
        this.personOrderStatus = personOrderStatus;
    }

    public void setPersonOrderToAddress(String personOrderToAddress) {
        this.personOrderToAddress = personOrderToAddress;
    }

    public void setPersonOrderToPersonCity(String personOrderToPersonCity) {
        this.personOrderToPersonCity = personOrderToPersonCity;
    }

    public void setPersonOrderToPersonName(String personOrderToPersonName) {
        this.personOrderToPersonName = personOrderToPersonName;
    }

    public void setPersonOrderToPersonPhone(String personOrderToPersonPhone) {
        this.personOrderToPersonPhone = personOrderToPersonPhone;
    }

    public void setPersonOrderToPersonProvince(String personOrderToPersonProvince) {
        this.personOrderToPersonProvince = personOrderToPersonProvince;
    }

    public void setPersonOrderToPersonQu(String personOrderToPersonQu) {
        this.personOrderToPersonQu = personOrderToPersonQu;
    }

    public void setPersonOrderToStoreId(String personOrderToStoreId) {
        this.personOrderToStoreId = personOrderToStoreId;
    }

    public void setPersonOrderType(int personOrderType) {
        this.personOrderType = personOrderType;
    }

    public void setPhysicistDes(String physicistDes) {
        this.physicistDes = physicistDes;
    }

    public void setPhysicistId(String physicistId) {
        this.physicistId = physicistId;
    }

    public void setPhysicistImg(String physicistImg) {
        this.physicistImg = physicistImg;
    }

    public void setPhysicistMoney(double physicistMoney) {
        this.physicistMoney = physicistMoney;
    }

    public void setPhysicistName(String physicistName) {
        this.physicistName = physicistName;
    }

    public void setRemindOrder(int remindOrder) {
        this.remindOrder = remindOrder;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Returns 0 because none of the parceled values is a file descriptor, the only special content
     * Parcelable flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.detailGoodsMoney);
        dest.writeDouble(this.expressCost);
        dest.writeInt(this.invoiceStatus);
        dest.writeString(this.personId);
        dest.writeByte(this.personOrderCancelState ? (byte) 1 : (byte) 0);
        dest.writeLong(this.personOrderCreateDate);
        dest.writeDouble(this.personOrderDetailRefundMoney);
        dest.writeInt(this.personOrderDetailRefundReason);
        dest.writeDouble(this.personOrderDiscountMoney);
        dest.writeInt(this.personOrderFrom);
        dest.writeString(this.personOrderFromDevice);
        dest.writeString(this.personOrderFromIp);
        dest.writeString(this.personOrderId);
        dest.writeInt(this.personOrderIntegral);
        dest.writeString(this.personOrderLeaveAMsg);
        dest.writeString(this.personOrderNo);
        dest.writeString(this.personOrderPayFangshi);
        dest.writeDouble(this.personOrderPayMoney);
        dest.writeInt(this.personOrderStatus);
        dest.writeString(this.personOrderToAddress);
        dest.writeString(this.personOrderToPersonName);
        dest.writeString(this.personOrderToPersonPhone);
        dest.writeString(this.personOrderToStoreId);
        dest.writeInt(this.personOrderType);
        dest.writeString(this.physicistDes);
        dest.writeString(this.physicistId);
        dest.writeString(this.physicistImg);
        dest.writeDouble(this.physicistMoney);
        dest.writeString(this.physicistName);
        dest.writeDouble(this.totalMoney);
        // Writes the item count, then each item through OrderDetailListBean.writeToParcel, so the
        // nested class's write order becomes part of this layout. A null list is written as a
        // count of -1 and comes back null.
        dest.writeTypedList(this.orderDetailList);
        dest.writeLong(this.personOrderPayDate);
        dest.writeLong(this.personOrderFahuoDate);
        dest.writeLong(this.personOrderShouhuoDate);
        dest.writeLong(this.personOrderCompleteDate);
        dest.writeDouble(this.couponReceiveMoney);
        dest.writeDouble(this.consumeMoney);
        dest.writeInt(this.remindOrder);
        dest.writeString(this.logisticCode);
        dest.writeString(this.shipperCode);
        // The city, province and Qu parts come last here, apart from the other address fields, and
        // the constructor reads them last too. They must stay in this tail position on both sides.
        dest.writeString(this.personOrderToPersonCity);
        dest.writeString(this.personOrderToPersonProvince);
        dest.writeString(this.personOrderToPersonQu);
    }

    /**
     * Leaves every field at its Java default until the matching setter is called.
     */
    public OrderDetailsBean() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading field by field in the
     * order the fields were written. It is also reached through CREATOR.createFromParcel.
     */
    public OrderDetailsBean(Parcel in) {
        // Reading starts with the two doubles written first. Each read advances the Parcel's
        // position, so no line here can be dropped, even for a field no longer used, without
        // shifting all later fields.
        this.detailGoodsMoney = in.readDouble();
        this.expressCost = in.readDouble();
        this.invoiceStatus = in.readInt();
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
        this.personOrderPayFangshi = in.readString();
        this.personOrderPayMoney = in.readDouble();
        this.personOrderStatus = in.readInt();
        this.personOrderToAddress = in.readString();
        this.personOrderToPersonName = in.readString();
        this.personOrderToPersonPhone = in.readString();
        this.personOrderToStoreId = in.readString();
        this.personOrderType = in.readInt();
        this.physicistDes = in.readString();
        this.physicistId = in.readString();
        this.physicistImg = in.readString();
        this.physicistMoney = in.readDouble();
        this.physicistName = in.readString();
        this.totalMoney = in.readDouble();
        // Reads the count written by writeTypedList and builds that many items with
        // OrderDetailListBean.CREATOR into a new ArrayList. The restored list is therefore a fresh
        // object, not the one that was written.
        this.orderDetailList = in.createTypedArrayList(OrderDetailListBean.CREATOR);
        this.personOrderPayDate = in.readLong();
        this.personOrderFahuoDate = in.readLong();
        this.personOrderShouhuoDate = in.readLong();
        this.personOrderCompleteDate = in.readLong();
        this.couponReceiveMoney = in.readDouble();
        this.consumeMoney = in.readDouble();
        this.remindOrder = in.readInt();
        this.logisticCode = in.readString();
        this.shipperCode = in.readString();
        this.personOrderToPersonCity = in.readString();
        this.personOrderToPersonProvince = in.readString();
        this.personOrderToPersonQu = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<OrderDetailsBean> CREATOR = new Creator<OrderDetailsBean>() {
        @Override
        public OrderDetailsBean createFromParcel(Parcel source) {
            return new OrderDetailsBean(source);
        }

        @Override
        public OrderDetailsBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; callers fill it
            // themselves.
            return new OrderDetailsBean[size];
        }
    };

    /**
     * One line item of the order. It parcels itself and is embedded in the outer Parcel through
     * writeTypedList. Like the outer class, all 17 of its fields go through writeToParcel and the
     * Parcel constructor in one shared order. A no-argument instance starts with null Strings and
     * zero numbers.
     */
    public static class OrderDetailListBean implements Parcelable {
        private String personPhysicistId;

        public String getPersonPhysicistId() {
            return personPhysicistId;
        }

        private String physicistId;   // 改单专员 id

        public String getPhysicistId() {
            return physicistId;
        }

        public void setPhysicistId(String physicistId) {
            this.physicistId = physicistId;
        }

        private double personOrderDetailDanjiaMoney;
        private String personOrderDetailGoodsImgs;
        private String personOrderDetailGoodsTitle;
        private String personOrderDetailId;
        private int personOrderDetailNum;
        private String refundId;
        /**
         * As in the outer class, these int statuses are stored and parceled without range checks.
         */
        private int refundStatus;
        private int commentStatus;
        private String storeName;

        private int goodsShopType;

        public int getGoodsShopType() {
            return goodsShopType;
        }

        public void setGoodsShopType(int goodsShopType) {
            this.goodsShopType = goodsShopType;
        }

        //      是否评论过了
        public int getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(int commentStatus) {
            this.commentStatus = commentStatus;
        }

        //        面料名称
        private String fabricName;
        //       面料对应的id
        private String fabricSpecId;

        public String getFabricSpecId() {
            return fabricSpecId;
        }

        public void setFabricSpecId(String fabricSpecId) {
            this.fabricSpecId = fabricSpecId;
        }

        public String getFabricName() {
            return fabricName;
        }

        public void setFabricName(String fabricName) {
            this.fabricName = fabricName;
        }

        public double getPersonOrderDetailDanjiaMoney() {
            return personOrderDetailDanjiaMoney;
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

        public String getRefundId() {
            return refundId;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setPersonOrderDetailDanjiaMoney(double personOrderDetailDanjiaMoney) {
            this.personOrderDetailDanjiaMoney = personOrderDetailDanjiaMoney;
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

        public void setPersonPhysicistId(String personPhysicistId) {
            this.personPhysicistId = personPhysicistId;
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

//        规格id
        private String goodsStockId;
        //   规格名称
        private String goodsStockName;

        //         尺码的名字
        private String goodsSizeName;

        public String getGoodsSizeName() {
            return goodsSizeName;
        }

        public void setGoodsSizeName(String goodsSizeName) {
            this.goodsSizeName = goodsSizeName;
        }

        public String getGoodsStockId() {
            return goodsStockId;
        }

        public void setGoodsStockId(String goodsStockId) {
            this.goodsStockId = goodsStockId;
        }

        public String getGoodsStockName() {
            return goodsStockName;
        }

        public void setGoodsStockName(String goodsStockName) {
            this.goodsStockName = goodsStockName;
        }


        /**
         * Returns 0 for the same reason as the outer class: no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.personPhysicistId);
            dest.writeString(this.physicistId);
            dest.writeDouble(this.personOrderDetailDanjiaMoney);
            dest.writeString(this.personOrderDetailGoodsImgs);
            dest.writeString(this.personOrderDetailGoodsTitle);
            dest.writeString(this.personOrderDetailId);
            dest.writeInt(this.personOrderDetailNum);
            dest.writeString(this.refundId);
            dest.writeInt(this.refundStatus);
            dest.writeInt(this.commentStatus);
            dest.writeString(this.storeName);
            dest.writeString(this.fabricName);
            dest.writeString(this.fabricSpecId);
            dest.writeInt(this.goodsShopType);
            dest.writeString(this.goodsStockId);
            dest.writeString(this.goodsStockName);
            // goodsSizeName is the last value written. Anything appended after it must also be
            // read after goodsSizeName in the constructor.
            dest.writeString(this.goodsSizeName);
        }


        public OrderDetailListBean() {
        }

        /**
         * Reads the 17 values back in the order writeToParcel wrote them, personPhysicistId first
         * and goodsSizeName last.
         */
        public OrderDetailListBean(Parcel in) {
            this.personPhysicistId = in.readString();
            this.physicistId = in.readString();
            this.personOrderDetailDanjiaMoney = in.readDouble();
            this.personOrderDetailGoodsImgs = in.readString();
            this.personOrderDetailGoodsTitle = in.readString();
            this.personOrderDetailId = in.readString();
            this.personOrderDetailNum = in.readInt();
            this.refundId = in.readString();
            this.refundStatus = in.readInt();
            this.commentStatus = in.readInt();
            this.storeName = in.readString();
            this.fabricName = in.readString();
            this.fabricSpecId = in.readString();
            this.goodsShopType = in.readInt();
            this.goodsStockId = in.readString();
            this.goodsStockName = in.readString();
            this.goodsSizeName = in.readString();
        }

        /**
         * The outer Parcel constructor passes this CREATOR to createTypedArrayList, which calls
         * createFromParcel once per item.
         */
        public static final Creator<OrderDetailListBean> CREATOR = new Creator<OrderDetailListBean>() {
            @Override
            public OrderDetailListBean createFromParcel(Parcel source) {
                return new OrderDetailListBean(source);
            }

            @Override
            public OrderDetailListBean[] newArray(int size) {
                // Array of null slots, as in the outer CREATOR.
                return new OrderDetailListBean[size];
            }
        };
    }
}
