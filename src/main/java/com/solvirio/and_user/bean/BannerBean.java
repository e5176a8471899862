package com.solvirio.and_user.bean;

/**
 * One home banner. type 1 links goods (link is the goods id), 3 a store, 4 a promotion.
 */
public class BannerBean {

    private String img;
    private String link;
    private String storeId;
    private int type;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getType() {
        return type;
    }
}
