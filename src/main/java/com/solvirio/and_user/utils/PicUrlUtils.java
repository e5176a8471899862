/*
 * Builds a store image URL: null or empty input is returned as is, a value containing http is
 * kept, and any other name gets the public image base path prepended.
 */
package com.solvirio.and_user.utils;

import android.text.TextUtils;

public class PicUrlUtils {
    /**
     * 拼接门店图片url
     */
    public static String getStoreUrl(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) return picUrl;
        if (picUrl.contains("https") || picUrl.contains("http")) {
            return picUrl;
        }
        return "https://file.shop.example/public/imgs/" + picUrl;
    }


}
