/*
 * Read-only holder of a store's id, image and name. It has getters only.
 */
package com.solvirio.and_user.bean;

public class ImUserBean {

    private String storeId;
    private String storeImg;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public String getStoreName() {
        return storeName;
    }
}
