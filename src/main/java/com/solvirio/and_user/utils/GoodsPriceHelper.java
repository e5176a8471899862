/*
 * Builds a price label for a list of goods specs: ¥0.0 for a null or empty list, ¥price when all
 * specs share one price, otherwise a ¥min - max range.
 */
package com.solvirio.and_user.utils;

import com.solvirio.and_user.bean.GoodsSpecBean;

import app.coroutine.DisplayTextUtils;

import java.util.List;

public class GoodsPriceHelper {

    public static String getSpecPriceStr(List<GoodsSpecBean> fabricSpecBeans) {
        String priceStr;
        List<GoodsSpecBean> data = fabricSpecBeans;
        if (data == null || data.isEmpty()) {
            priceStr = "¥0.0";
        } else {
            // Both bounds start from the first price, then every spec is scanned. For example,
            // prices 12, 8 and 20 give min 8 and max 20, shown as a range.
            double min = data.get(0).getPrice();
            double max = data.get(0).getPrice();
            for (GoodsSpecBean b : data) {
                min = Math.min(b.getPrice(), min);
                max = Math.max(b.getPrice(), max);
            }
            if (min == max) {
                priceStr = String.format("¥%s", DisplayTextUtils.formatMoney(min));
            } else {
                priceStr = String.format("¥%s - %s", DisplayTextUtils.formatMoney(min), DisplayTextUtils.formatMoney(max));
            }
        }
        return priceStr;
    }

}
