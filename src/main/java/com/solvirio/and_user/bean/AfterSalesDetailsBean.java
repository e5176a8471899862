/*
 * Data for an after-sales detail view that pairs one purchased order line (PersonOrderVOBean) with
 * its refund or return record (RefundVOBean). Both nested classes are static plain holders with
 * getters and setters, with no validation or conversion. Any nested object or field stays null or
 * 0 until it is set, so callers must handle a missing refund or order part themselves.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class AfterSalesDetailsBean {

    /**
     * Null until it is set, and so is refundVO. The getters return the stored references as they
     * are.
     */
    private PersonOrderVOBean personOrderVO;
    private RefundVOBean refundVO;


    public PersonOrderVOBean getPersonOrderVO() {
        return personOrderVO;
    }

    public RefundVOBean getRefundVO() {
        return refundVO;
    }

    public void setPersonOrderVO(PersonOrderVOBean personOrderVO) {
        this.personOrderVO = personOrderVO;
    }

    public void setRefundVO(RefundVOBean refundVO) {
        this.refundVO = refundVO;
    }

    /**
     * One order line, with goods id, title, images and parameters, unit price, quantity, creation
     * time, order numbers and category or fabric names.
     */
    public static class PersonOrderVOBean {

        private String fabricName;
        /**
         * orderNo and personOrderDetailGoodsNo are longs, while personOrderId and
         * personOrderDetailId are Strings. The numeric and text identifiers are separate fields
         * and nothing here links them.
         */
        private long orderNo;
        /**
         * Kept as a raw long, and no date conversion happens here.
         */
        private long personOrderDetailCreateDate;
        /**
         * The unit price is a double, and this class neither rounds nor formats it.
         */
        private double personOrderDetailDanjiaMoney;
        private String personOrderDetailGoodsId;
        /**
         * The images are held in one String, not a list, and nothing here splits it.
         */
        private String personOrderDetailGoodsImgs;
        private long personOrderDetailGoodsNo;
        private String personOrderDetailGoodsParame;
        private String personOrderDetailGoodsTitle;
        private String personOrderDetailId;
        /**
         * Quantity as an int that defaults to 0, with no check that it is positive.
         */
        private int personOrderDetailNum;
        private String personOrderId;
        private String threeCategoryName;

        public String getFabricName() {
            return fabricName;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public long getPersonOrderDetailCreateDate() {
            return personOrderDetailCreateDate;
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

        public long getPersonOrderDetailGoodsNo() {
            return personOrderDetailGoodsNo;
        }

        public String getPersonOrderDetailGoodsParame() {
            return personOrderDetailGoodsParame;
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

        public String getPersonOrderId() {
            return personOrderId;
        }

        public String getThreeCategoryName() {
            return threeCategoryName;
        }

        public void setFabricName(String fabricName) {
            this.fabricName = fabricName;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setPersonOrderDetailCreateDate(long personOrderDetailCreateDate) {
            this.personOrderDetailCreateDate = personOrderDetailCreateDate;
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

        public void setPersonOrderDetailGoodsNo(long personOrderDetailGoodsNo) {
            this.personOrderDetailGoodsNo = personOrderDetailGoodsNo;
        }

        public void setPersonOrderDetailGoodsParame(String personOrderDetailGoodsParame) {
            this.personOrderDetailGoodsParame = personOrderDetailGoodsParame;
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

        public void setPersonOrderId(String personOrderId) {
            this.personOrderId = personOrderId;
        }

        public void setThreeCategoryName(String threeCategoryName) {
            this.threeCategoryName = threeCategoryName;
        }
    }

    /**
     * One refund or return request. The back* fields group one set of logistics and address
     * details and the send* fields another. Status, type and dealWay are int codes, the times are
     * longs, and imgList holds image entries.
     */
    public static class RefundVOBean {

        /**
         * These back* Strings belong together as one logistics and address group, and nothing here
         * requires them to be filled at the same time.
         */
        private String backAddress;
        private String backCompany;
        private String backDescri;
        private String backLogisticCode;
        private String backMobile;
        private String backReceiveCity;
        private String backReceiveDescri;
        private String backReceiveName;
        private String backReceiveProvince;
        private String backReceiveQu;
        private String backShipperCode;
        /**
         * createTime, dealTime and updateTime are raw longs that default to 0, with no conversion
         * and no ordering check between them.
         */
        private long createTime;
        private long dealTime;
        /**
         * dealWay, status and type are int codes. This class gives none of them a meaning, so
         * callers that compare them need the values defined elsewhere.
         */
        private int dealWay;
        private String descri;
        private String orderDetailId;
        private String orderId;
        private String otherReason;
        private String physicistId;
        private String refundId;
        /**
         * The send* Strings form the second logistics group and, like the back* group, are
         * independent, unvalidated fields.
         */
        private String sendCompany;
        private String sendDescri;
        private String sendLogisticCode;
        private String sendShipperCode;
        private int status;
        private String storeId;
        private int type;
        private long updateTime;
        /**
         * Unlike AddEvaluateReqBean's image list, this one is not created on demand, so it stays
         * null until it is set.
         */
        private List<String> imgList;

        public String getBackAddress() {
            return backAddress;
        }

        public String getBackCompany() {
            return backCompany;
        }

        public String getBackDescri() {
            return backDescri;
        }

        public String getBackLogisticCode() {
            return backLogisticCode;
        }

        public String getBackMobile() {
            return backMobile;
        }

        public String getBackReceiveCity() {
            return backReceiveCity;
        }

        public String getBackReceiveDescri() {
            return backReceiveDescri;
        }

        public String getBackReceiveName() {
            return backReceiveName;
        }

        public String getBackReceiveProvince() {
            return backReceiveProvince;
        }

        public String getBackReceiveQu() {
            return backReceiveQu;
        }

        public String getBackShipperCode() {
            return backShipperCode;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getDealTime() {
            return dealTime;
        }

        public int getDealWay() {
            return dealWay;
        }

        public String getDescri() {
            return descri;
        }

        /**
         * Returns the stored list itself, which may be null, so callers must check before they
         * iterate.
         */
        public List<String> getImgList() {
            return imgList;
        }

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOtherReason() {
            return otherReason;
        }

        public String getPhysicistId() {
            return physicistId;
        }

        public String getRefundId() {
            return refundId;
        }

        public String getSendCompany() {
            return sendCompany;
        }

        public String getSendDescri() {
            return sendDescri;
        }

        public String getSendLogisticCode() {
            return sendLogisticCode;
        }

        public String getSendShipperCode() {
            return sendShipperCode;
        }

        public int getStatus() {
            return status;
        }

        public String getStoreId() {
            return storeId;
        }

        public int getType() {
            return type;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setBackAddress(String backAddress) {
            this.backAddress = backAddress;
        }

        public void setBackCompany(String backCompany) {
            this.backCompany = backCompany;
        }

        public void setBackDescri(String backDescri) {
            this.backDescri = backDescri;
        }

        public void setBackLogisticCode(String backLogisticCode) {
            this.backLogisticCode = backLogisticCode;
        }

        public void setBackMobile(String backMobile) {
            this.backMobile = backMobile;
        }

        public void setBackReceiveCity(String backReceiveCity) {
            this.backReceiveCity = backReceiveCity;
        }

        public void setBackReceiveDescri(String backReceiveDescri) {
            this.backReceiveDescri = backReceiveDescri;
        }

        public void setBackReceiveName(String backReceiveName) {
            this.backReceiveName = backReceiveName;
        }

        public void setBackReceiveProvince(String backReceiveProvince) {
            this.backReceiveProvince = backReceiveProvince;
        }

        public void setBackReceiveQu(String backReceiveQu) {
            this.backReceiveQu = backReceiveQu;
        }

        public void setBackShipperCode(String backShipperCode) {
            this.backShipperCode = backShipperCode;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDealTime(long dealTime) {
            this.dealTime = dealTime;
        }

        public void setDealWay(int dealWay) {
            this.dealWay = dealWay;
        }

        public void setDescri(String descri) {
            this.descri = descri;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getImgList.
         */
        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public void setOrderDetailId(String orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOtherReason(String otherReason) {
            this.otherReason = otherReason;
        }

        public void setPhysicistId(String physicistId) {
            this.physicistId = physicistId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public void setSendCompany(String sendCompany) {
            this.sendCompany = sendCompany;
        }

        public void setSendDescri(String sendDescri) {
            this.sendDescri = sendDescri;
        }

        public void setSendLogisticCode(String sendLogisticCode) {
            this.sendLogisticCode = sendLogisticCode;
        }

        public void setSendShipperCode(String sendShipperCode) {
            this.sendShipperCode = sendShipperCode;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
