/*
 * Groups two plain data holders: a person's profile, with paired counters and nested lists, and
 * one order-detail line. None of these classes implements Parcelable or runs any logic. Fields are
 * filled through setters and read back through getters. The outer class only pairs the two nested
 * objects, and either one is null until its setter is called. Getters return the exact list
 * objects stored, so changing a returned list changes the bean.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class MassingDataResBean {

    /**
     * getPersonDataVO returns null until setPersonDataVO is called, so reads of nested fields need
     * a null check.
     */
    private PersonDataVOBean personDataVO;
    private PersonOrderDetailVOBean personOrderDetailVO;

    public PersonDataVOBean getPersonDataVO() {
        return personDataVO;
    }

    public PersonOrderDetailVOBean getPersonOrderDetailVO() {
        return personOrderDetailVO;
    }

    public void setPersonDataVO(PersonDataVOBean personDataVO) {
        this.personDataVO = personDataVO;
    }

    public void setPersonOrderDetailVO(PersonOrderDetailVOBean personOrderDetailVO) {
        this.personOrderDetailVO = personOrderDetailVO;
    }

    /**
     * Profile of one person. Each *Count field sits beside a matching *UseCount field, but the
     * class enforces no rule between them, such as the use count staying at or below the total.
     */
    public static class PersonDataVOBean {

        private int bodyTypeCount;
        private int bodyTypeUseCount;
        /**
         * createTime and updateTime are raw longs with no unit conversion. No setter refreshes
         * updateTime on its own; it changes only through setUpdateTime.
         */
        private long createTime;
        private int massingCount;
        private int massingUseCount;
        private String personHeadImg;
        private int personHeight;
        private String personName;
        private String personNickName;
        /**
         * Held as a long, so only a numeric value is kept. Any text formatting has to be applied
         * when the value is shown.
         */
        private long personPhone;
        private String personPhysicistId;
        /**
         * A bare int; this class defines no mapping for its values.
         */
        private int personSex;
        private int personWeight;
        /**
         * physicistId sits beside personPhysicistId, and this class does not require the two to
         * match.
         */
        private String physicistId;
        private String physicistImg;
        private String physicistName;
        private long updateTime;
        /**
         * The four list fields start as null and stay null unless set. Code that iterates them
         * must handle both null and an empty list.
         */
        private List<DiySubmitBean> diyList;
        private List<String> massingImagesList;
        private List<PersonBodyTypeVOListBean> personBodyTypeVOList;
        private List<PersonMassingVOListBean> personMassingVOList;

        public int getBodyTypeCount() {
            return bodyTypeCount;
        }

        public int getBodyTypeUseCount() {
            return bodyTypeUseCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getMassingCount() {
            return massingCount;
        }

        public int getMassingUseCount() {
            return massingUseCount;
        }

        public String getPersonHeadImg() {
            return personHeadImg;
        }

        public int getPersonHeight() {
            return personHeight;
        }

        public String getPersonName() {
            return personName;
        }

        public String getPersonNickName() {
            return personNickName;
        }

        public long getPersonPhone() {
            return personPhone;
        }

        public String getPersonPhysicistId() {
            return personPhysicistId;
        }

        public int getPersonSex() {
            return personSex;
        }

        public int getPersonWeight() {
            return personWeight;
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

        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * Returns the stored reference rather than a copy, so adding to the returned list changes
         * this bean.
         */
        public List<DiySubmitBean> getDiyList() {
            return diyList;
        }

        public List<String> getMassingImagesList() {
            return massingImagesList;
        }

        public List<PersonBodyTypeVOListBean> getPersonBodyTypeVOList() {
            return personBodyTypeVOList;
        }

        public List<PersonMassingVOListBean> getPersonMassingVOList() {
            return personMassingVOList;
        }

        public void setBodyTypeCount(int bodyTypeCount) {
            this.bodyTypeCount = bodyTypeCount;
        }

        public void setBodyTypeUseCount(int bodyTypeUseCount) {
            this.bodyTypeUseCount = bodyTypeUseCount;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setMassingCount(int massingCount) {
            this.massingCount = massingCount;
        }

        public void setMassingUseCount(int massingUseCount) {
            this.massingUseCount = massingUseCount;
        }

        public void setPersonHeadImg(String personHeadImg) {
            this.personHeadImg = personHeadImg;
        }

        public void setPersonHeight(int personHeight) {
            this.personHeight = personHeight;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public void setPersonNickName(String personNickName) {
            this.personNickName = personNickName;
        }

        public void setPersonPhone(long personPhone) {
            this.personPhone = personPhone;
        }

        public void setPersonPhysicistId(String personPhysicistId) {
            this.personPhysicistId = personPhysicistId;
        }

        public void setPersonSex(int personSex) {
            this.personSex = personSex;
        }

        public void setPersonWeight(int personWeight) {
            this.personWeight = personWeight;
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

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Stores the caller's list as is, so later changes the caller makes to that list show
         * through this bean.
         */
        public void setDiyList(List<DiySubmitBean> diyList) {
            this.diyList = diyList;
        }

        public void setMassingImagesList(List<String> massingImagesList) {
            this.massingImagesList = massingImagesList;
        }

        public void setPersonBodyTypeVOList(List<PersonBodyTypeVOListBean> personBodyTypeVOList) {
            this.personBodyTypeVOList = personBodyTypeVOList;
        }

        public void setPersonMassingVOList(List<PersonMassingVOListBean> personMassingVOList) {
            this.personMassingVOList = personMassingVOList;
        }
    }

    /**
     * One order-detail line: order identifiers, goods identifiers and text fields, an amount held
     * as a double and a count held as an int.
     */
    public static class PersonOrderDetailVOBean {

        private String orderNo;
        private long personOrderDetailCreateDate;
        /**
         * A double with no rounding applied here. The class computes nothing from it, so a product
         * such as 19.9 times a personOrderDetailNum of 3 has to be worked out by the caller.
         */
        private double personOrderDetailDanjiaMoney;
        private String personOrderDetailGoodsId;
        /**
         * A single String even though the name is plural. The class never splits it into parts.
         */
        private String personOrderDetailGoodsImgs;
        private String personOrderDetailGoodsNo;
        private String personOrderDetailGoodsParame;
        private String personOrderDetailGoodsTitle;
        private String personOrderDetailId;
        /**
         * A plain int with no range check, so zero or negative values are stored exactly as given.
         */
        private int personOrderDetailNum;
        /**
         * personOrderId and orderNo are separate fields. Nothing here links them or checks them
         * against each other.
         */
        private String personOrderId;

        public String getOrderNo() {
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

        public String getPersonOrderDetailGoodsNo() {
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

        public void setOrderNo(String orderNo) {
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

        public void setPersonOrderDetailGoodsNo(String personOrderDetailGoodsNo) {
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
    }
}
