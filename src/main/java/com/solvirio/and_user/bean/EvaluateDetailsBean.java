/*
 * Holds the data for one evaluation view as two independent nested records: a PersonCommentBean of
 * comment, order, store, reply and image fields, and a VolumedivisionCommentBean with its own
 * comment, reply text and reply date. The outer class only stores references to these two objects.
 * Nothing links them or checks that they agree, so callers fill each part through its setters and
 * read it back through the getters. No method validates, copies or converts a value, and any part
 * that is never set stays null for objects and strings or zero for numbers.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class EvaluateDetailsBean {

    /**
     * Null until setPersonComment is called. From then on getPersonComment returns that same
     * instance, so changes made through the returned object show up here.
     */
    private PersonCommentBean personComment;
    private VolumedivisionCommentBean volumedivisionComment;

    public PersonCommentBean getPersonComment() {
        return personComment;
    }

    public VolumedivisionCommentBean getVolumedivisionComment() {
        return volumedivisionComment;
    }

    /**
     * Replaces the reference without copying it. Passing null clears this part, so later reads
     * must allow for a null result.
     */
    public void setPersonComment(PersonCommentBean personComment) {
        this.personComment = personComment;
    }

    public void setVolumedivisionComment(VolumedivisionCommentBean volumedivisionComment) {
        this.volumedivisionComment = volumedivisionComment;
    }

    /**
     * Static nested, so an instance needs no enclosing EvaluateDetailsBean and can be built on its
     * own with the implicit no-argument constructor, e.g. new
     * EvaluateDetailsBean.VolumedivisionCommentBean().
     */
    public static class VolumedivisionCommentBean {

        /**
         * Held as a long here, while PersonCommentBean keeps its commentDate as a String. The same
         * code can't compare or format both dates without first converting one of them.
         */
        private long commentDate;
        private String commentId;
        private String commentMsg;
        /**
         * An int flag with no range check. Any value passed to setCommentMsgIsShow is kept, and a
         * bean where it was never set reads 0.
         */
        private int commentMsgIsShow;
        private String commentOrderNo;
        /**
         * Stored exactly as given. setCommentScore accepts any int, negative values included, so
         * any bounds must be enforced by the caller.
         */
        private int commentScore;
        private String commentToVd;
        /**
         * Reads 0 when no reply date has been set. The value is kept as a raw long, and this class
         * does no unit conversion on it.
         */
        private long commentVdReplyDate;
        private String commentVdReplyMsg;
        private String goodsId;
        private String personId;
        private String personNickName;
        private String personOrderDetailId;
        private String volumeDivisionDesc;
        private String volumeDivisionImg;
        private String volumeDivisionName;

        public long getCommentDate() {
            return commentDate;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getCommentMsg() {
            return commentMsg;
        }

        public int getCommentMsgIsShow() {
            return commentMsgIsShow;
        }

        public String getCommentOrderNo() {
            return commentOrderNo;
        }

        public int getCommentScore() {
            return commentScore;
        }

        public String getCommentToVd() {
            return commentToVd;
        }

        public long getCommentVdReplyDate() {
            return commentVdReplyDate;
        }

        public String getCommentVdReplyMsg() {
            return commentVdReplyMsg;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPersonNickName() {
            return personNickName;
        }

        public String getPersonOrderDetailId() {
            return personOrderDetailId;
        }

        public String getVolumeDivisionDesc() {
            return volumeDivisionDesc;
        }

        public String getVolumeDivisionImg() {
            return volumeDivisionImg;
        }

        public String getVolumeDivisionName() {
            return volumeDivisionName;
        }

        /**
         * Each setter assigns its field directly, with no validation or notification. A setter can
         * be called any number of times and the last value wins.
         */
        public void setCommentDate(long commentDate) {
            this.commentDate = commentDate;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setCommentMsg(String commentMsg) {
            this.commentMsg = commentMsg;
        }

        public void setCommentMsgIsShow(int commentMsgIsShow) {
            this.commentMsgIsShow = commentMsgIsShow;
        }

        public void setCommentOrderNo(String commentOrderNo) {
            this.commentOrderNo = commentOrderNo;
        }

        public void setCommentScore(int commentScore) {
            this.commentScore = commentScore;
        }

        public void setCommentToVd(String commentToVd) {
            this.commentToVd = commentToVd;
        }

        public void setCommentVdReplyDate(long commentVdReplyDate) {
            this.commentVdReplyDate = commentVdReplyDate;
        }

        public void setCommentVdReplyMsg(String commentVdReplyMsg) {
            this.commentVdReplyMsg = commentVdReplyMsg;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setPersonNickName(String personNickName) {
            this.personNickName = personNickName;
        }

        public void setPersonOrderDetailId(String personOrderDetailId) {
            this.personOrderDetailId = personOrderDetailId;
        }

        public void setVolumeDivisionDesc(String volumeDivisionDesc) {
            this.volumeDivisionDesc = volumeDivisionDesc;
        }

        public void setVolumeDivisionImg(String volumeDivisionImg) {
            this.volumeDivisionImg = volumeDivisionImg;
        }

        public void setVolumeDivisionName(String volumeDivisionName) {
            this.volumeDivisionName = volumeDivisionName;
        }
    }

    /**
     * Static nested record built with its implicit no-argument constructor. It mixes String, int,
     * long, double and List fields, none of which is derived from another.
     */
    public static class PersonCommentBean {

        /**
         * Kept as text exactly as set; nothing here parses or checks its format.
         */
        private String commentDate;
        private String commentId;
        private String commentMsg;
        private int commentMsgIsShow;
        /**
         * An int code stored without any range check, defaulting to 0 like the other int flags in
         * this class.
         */
        private int commentMsgType;
        private int commentScore;
        /**
         * Reads 0 until a store reply date is set, and it is independent of commentStoreReplyMsg.
         * A message can therefore be present while this value is still 0, or the reverse.
         */
        private long commentStoreReplyDate;
        private String commentStoreReplyEmpId;
        private String commentStoreReplyMsg;
        private String commentToStore;
        private String goodsId;
        private String personHeadImg;
        private String personId;
        private String personNickName;
        /**
         * personOrdeNo is a long, while personOrderId is a separate String. Neither is derived
         * from the other, so setting one leaves the other unchanged.
         */
        private long personOrdeNo;
        /**
         * Nothing here derives personOrderPayMoney from this value and personOrderDetailNum. For
         * example, a unit value of 12.5, a count of 3 and a pay value of 30.0 are all kept exactly
         * as set, with no consistency check between them.
         */
        private double personOrderDetailDanJiaMoney;
        /**
         * A single String, separate from the commentImgLit list. This class does no splitting into
         * parts, and the two image fields are set independently.
         */
        private String personOrderDetailGoodsImgs;
        private String personOrderDetailGoodsTitle;
        private String personOrderDetailId;
        private int personOrderDetailNum;
        private String personOrderId;
        private long personOrderPayDate;
        private double personOrderPayMoney;
        private String storeName;
        private String storeZhengMianImg;
        /**
         * Null until set. getCommentImgLit returns the stored list itself, so adding to or
         * clearing the returned list changes this bean's contents.
         */
        private List<String> commentImgLit;

        public String getCommentDate() {
            return commentDate;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getCommentMsg() {
            return commentMsg;
        }

        public int getCommentMsgIsShow() {
            return commentMsgIsShow;
        }

        public int getCommentMsgType() {
            return commentMsgType;
        }

        public int getCommentScore() {
            return commentScore;
        }

        public long getCommentStoreReplyDate() {
            return commentStoreReplyDate;
        }

        public String getCommentStoreReplyEmpId() {
            return commentStoreReplyEmpId;
        }

        public String getCommentStoreReplyMsg() {
            return commentStoreReplyMsg;
        }

        public String getCommentToStore() {
            return commentToStore;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getPersonHeadImg() {
            return personHeadImg;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPersonNickName() {
            return personNickName;
        }

        public long getPersonOrdeNo() {
            return personOrdeNo;
        }

        public double getPersonOrderDetailDanJiaMoney() {
            return personOrderDetailDanJiaMoney;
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

        public String getPersonOrderId() {
            return personOrderId;
        }

        public long getPersonOrderPayDate() {
            return personOrderPayDate;
        }

        public double getPersonOrderPayMoney() {
            return personOrderPayMoney;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreZhengMianImg() {
            return storeZhengMianImg;
        }

        public List<String> getCommentImgLit() {
            return commentImgLit;
        }

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setCommentMsg(String commentMsg) {
            this.commentMsg = commentMsg;
        }

        public void setCommentMsgIsShow(int commentMsgIsShow) {
            this.commentMsgIsShow = commentMsgIsShow;
        }

        public void setCommentMsgType(int commentMsgType) {
            this.commentMsgType = commentMsgType;
        }

        public void setCommentScore(int commentScore) {
            this.commentScore = commentScore;
        }

        public void setCommentStoreReplyDate(long commentStoreReplyDate) {
            this.commentStoreReplyDate = commentStoreReplyDate;
        }

        public void setCommentStoreReplyEmpId(String commentStoreReplyEmpId) {
            this.commentStoreReplyEmpId = commentStoreReplyEmpId;
        }

        public void setCommentStoreReplyMsg(String commentStoreReplyMsg) {
            this.commentStoreReplyMsg = commentStoreReplyMsg;
        }

        public void setCommentToStore(String commentToStore) {
            this.commentToStore = commentToStore;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setPersonHeadImg(String personHeadImg) {
            this.personHeadImg = personHeadImg;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setPersonNickName(String personNickName) {
            this.personNickName = personNickName;
        }

        public void setPersonOrdeNo(long personOrdeNo) {
            this.personOrdeNo = personOrdeNo;
        }

        public void setPersonOrderDetailDanJiaMoney(double personOrderDetailDanJiaMoney) {
            this.personOrderDetailDanJiaMoney = personOrderDetailDanJiaMoney;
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

        public void setPersonOrderId(String personOrderId) {
            this.personOrderId = personOrderId;
        }

        public void setPersonOrderPayDate(long personOrderPayDate) {
            this.personOrderPayDate = personOrderPayDate;
        }

        public void setPersonOrderPayMoney(double personOrderPayMoney) {
            this.personOrderPayMoney = personOrderPayMoney;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreZhengMianImg(String storeZhengMianImg) {
            this.storeZhengMianImg = storeZhengMianImg;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later changes the caller makes
         * to that list are visible through getCommentImgLit.
         */
        public void setCommentImgLit(List<String> commentImgLit) {
            this.commentImgLit = commentImgLit;
        }
    }
}
