/*
 * Puts the given text on the system clipboard as a plain-text clip, replacing whatever clip was
 * there.
 */
package app.coroutine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * 复制文本到剪切板
     */
    public static void copyToClipboard(Context context, String text) {
        // The clipboard service is looked up from the application context, not from the caller's
        // context.
        ClipboardManager clipboard =
                (ClipboardManager) context.getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个新的文本clip对象
        ClipData clipData = ClipData.newPlainText("Label", text);
        //把clip对象放在剪切板中
        clipboard.setPrimaryClip(clipData);
    }

}
