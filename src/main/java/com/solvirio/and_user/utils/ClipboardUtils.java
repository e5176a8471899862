/*
 * Puts a plain-text string on the system clipboard under a fixed label, replacing its current
 * content. The clipboard service is looked up through the application context.
 */
package com.solvirio.and_user.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(Context context, String copyStr) {
        //获取剪贴板管理器：
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", copyStr);
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(mClipData);
    }
}
