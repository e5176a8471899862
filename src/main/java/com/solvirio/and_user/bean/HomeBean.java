/*
 * Read-only holder of the home screen data: the banner list and the popularity store list, each
 * null when absent.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class HomeBean {

    private List<BannerBean> bannerList;
    private List<StoreBean> popularityStore;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public List<StoreBean> getPopularityStore() {
        return popularityStore;
    }
}
