/*
 * Carries goods filter criteria over RxBus. The category ids, sort order and money range are fixed
 * at construction and read through getters, while the content is null and the flag is 0.
 */
package com.solvirio.and_user.event;

import com.allavex.rxbus.IEvent;

/**
 * 商品筛选事件
 */
public class GoodsFilterEvent implements IEvent {
    private String oneCategoryId;// 一级分类id
    private String twoCategoryId;// 二级分类id
    private String cityName; // 地区
    private String search;   // 搜索关键字
    /**
     * Stored as given; the range is not checked, so minMoney may be larger than maxMoney.
     */
    private int orderBy;     // 排序
    private int minMoney;    // 最低金额
    private int maxMoney;    // 最高金额

    /**
     * cityName and search are not set here and have no setter, so their getters return null.
     */
    public GoodsFilterEvent(String oneCategoryId, String twoCategoryId,
                            int orderBy, int minMoney, int maxMoney) {
        this.oneCategoryId = oneCategoryId;
        this.twoCategoryId = twoCategoryId;
        this.orderBy = orderBy;
        this.minMoney = minMoney;
        this.maxMoney = maxMoney;
    }

    public String getOneCategoryId() {
        return oneCategoryId;
    }

    public String getTwoCategoryId() {
        return twoCategoryId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSearch() {
        return search;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public int getMaxMoney() {
        return maxMoney;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public int getFlag() {
        return 0;
    }
}
