/*
 * Holds one evaluation record as plain mutable fields, with a getter and a setter for each field.
 * Nothing is validated, converted or derived, so every value comes back exactly as it was set.
 * Fields that were never set stay null for strings and 0 for numbers.
 */
package com.solvirio.and_user.bean;

public class MasterEvaluateListBean {

    /**
     * Kept as a raw long. No date formatting or time zone handling happens in this class, so
     * callers must turn it into readable text themselves.
     */
    private long commentDate;
    private String commentId;
    private String commentMsg;
    /**
     * An int flag rather than a boolean. Any int is accepted, and what a particular value means is
     * left to the code that reads it.
     */
    private int commentMsgIsShow;
    private String commentOrderNo;
    /**
     * Stored as given with no range check, so a score outside the scale a screen expects passes
     * through unchanged.
     */
    private int commentScore;
    private String commentToVd;
    private String goodsId;
    private String personId;
    private String personImg;
    private String personNickName;
    private String personOrderDetailId;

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

    public String getGoodsId() {
        return goodsId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonImg() {
        return personImg;
    }

    public String getPersonNickName() {
        return personNickName;
    }

    public String getPersonOrderDetailId() {
        return personOrderDetailId;
    }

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

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonImg(String personImg) {
        this.personImg = personImg;
    }

    public void setPersonNickName(String personNickName) {
        this.personNickName = personNickName;
    }

    public void setPersonOrderDetailId(String personOrderDetailId) {
        this.personOrderDetailId = personOrderDetailId;
    }
}
