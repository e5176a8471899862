/*
 * Request data for submitting one evaluation of an order item, with separate scores and texts for
 * the goods and the master, a physicist id, image entries and the goods info taken from
 * BeforeEvaluateDetailsBean. Apart from the lazily created image list, it only gets and sets
 * fields.
 */
package com.solvirio.and_user.bean;

import com.solvirio.and_user.bean.BeforeEvaluateDetailsBean.OrderDetailListBean;

import java.util.ArrayList;
import java.util.List;

public class AddEvaluateReqBean {

    //个人订单详情唯一id
    private String personOrderDetailId;
    private String physicistId;
    /**
     * Both scores are ints that default to 0, and this class checks no range.
     */
    private int goodsScore;
    private String goodsContent;
    private String masterContent;
    private int masterScore;
    private List<String> commentImgs;
    /**
     * Stores whatever OrderDetailListBean reference it is given, without copying.
     */
    private OrderDetailListBean goodsInfo;

    /**
     * Never returns null: on first use it creates and stores an empty ArrayList, so callers can
     * add images to the returned list directly. After setCommentImgs(null), the next call creates
     * a fresh list.
     */
    public List<String> getCommentImgs() {
        if (commentImgs == null){
            commentImgs = new ArrayList<>();
        }
        return commentImgs;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public OrderDetailListBean getGoodsInfo() {
        return goodsInfo;
    }

    public int getGoodsScore() {
        return goodsScore;
    }

    public String getMasterContent() {
        return masterContent;
    }

    public int getMasterScore() {
        return masterScore;
    }

    public String getPersonOrderDetailId() {
        return personOrderDetailId;
    }

    public String getPhysicistId() {
        return physicistId;
    }

    public void setCommentImgs(List<String> commentImgs) {
        this.commentImgs = commentImgs;
    }

    public void setGoodsContent(String goodsContent) {
        this.goodsContent = goodsContent;
    }

    public void setGoodsInfo(OrderDetailListBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setGoodsScore(int goodsScore) {
        this.goodsScore = goodsScore;
    }

    public void setMasterContent(String masterContent) {
        this.masterContent = masterContent;
    }

    public void setMasterScore(int masterScore) {
        this.masterScore = masterScore;
    }

    public void setPersonOrderDetailId(String personOrderDetailId) {
        this.personOrderDetailId = personOrderDetailId;
    }

    public void setPhysicistId(String physicistId) {
        this.physicistId = physicistId;
    }


}
