/*
 * Turns a stored image path into a full URL by prefixing a fixed public image base, unless the
 * path already contains "http". Empty or null input is returned as given.
 */
package app.coroutine;

import android.text.TextUtils;

public class ImageUrlUtils {

    public static String toFullImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        //如果不包含http，就拼接公共部分
        if (!url.contains("https") && !url.contains("http")) {
            return "https://file.app.example/public/imgs/" + url;
        } else {
            return url;
        }
    }
}
