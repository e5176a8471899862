/*
 * Read-only holder of a goods title, a third category name and goodsImgs. goodsImgs is a single
 * string, not a list.
 */
package com.solvirio.and_user.bean;

public class WardrobeBean {

    private String goodsMaxLengthTitle;
    private String threeCategoryName;
    private String goodsImgs;

    public String getGoodsMaxLengthTitle() {
        return goodsMaxLengthTitle;
    }

    public String getThreeCategoryName() {
        return threeCategoryName;
    }

    public String getGoodsImgs() {
        return goodsImgs;
    }
}
