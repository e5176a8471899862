/*
 * Plain mutable holder for one storeOrderDetailId, two integer codes (type and dealWay), two free
 * strings (descri and otherReason) and a list of image strings. Callers fill it through the
 * setters, and nothing is checked. Unset strings and the list stay null, and unset codes stay 0.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class AfterSaleReqBean {

    private String storeOrderDetailId;
    private int type;
    private int dealWay;
    private String descri;
    private String otherReason;
    /**
     * The setter stores the caller's list as given, so later changes to that list show here.
     */
    private List<String> images;

    public String getStoreOrderDetailId() {
        return storeOrderDetailId;
    }

    public int getType() {
        return type;
    }

    public String getDescri() {
        return descri;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public List<String> getImages() {
        return images;
    }

    public void setStoreOrderDetailId(String storeOrderDetailId) {
        this.storeOrderDetailId = storeOrderDetailId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDealWay(int dealWay) {
        this.dealWay = dealWay;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

}
