/*
 * Prefixes a goods image name with the goods image base path unless it already contains http.
 */
package com.solvirio.and_user.utils;

public class ImageUrlHelper {

    public static final String getGoodsUrl(String url) {
        if (url.contains("https") || url.contains("http")) {
            return url;
        }
        return "https://file.shop.example/goods/imgs/" + url;
    }
}
