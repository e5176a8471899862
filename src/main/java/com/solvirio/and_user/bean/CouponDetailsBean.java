/*
 * Read-only shape of a coupon details result: a resultDataMap that wraps the coupon's info and a
 * list of GoodsBean entries. There are getters only and no setters.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class CouponDetailsBean {

    /**
     * Stays null when the data has no such entry, so callers must check it before reaching the
     * nested values.
     */
    private ResultDataMapBean resultDataMap;

    public ResultDataMapBean getResultDataMap() {
        return resultDataMap;
    }

    public static class ResultDataMapBean {

        private ConponInfoVOBean conponInfoVO;
        /**
         * Null when absent, and empty when the data gives no goods.
         */
        private List<GoodsBean> couponGoodsInfoList;

        public ConponInfoVOBean getConponInfoVO() {
            return conponInfoVO;
        }

        public List<GoodsBean> getCouponGoodsInfoList() {
            return couponGoodsInfoList;
        }

        public static class ConponInfoVOBean {

            /**
             * Both amounts are whole ints, so fractional values cannot be held.
             */
            private int manMoney;
            private int money;
            private String name;
            private String storeName;
            private String outDate;
            private int useGoods;

            public int getManMoney() {
                return manMoney;
            }

            public int getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getOutDate() {
                return outDate;
            }

            public int getUseGoods() {
                return useGoods;
            }
        }
    }
}
