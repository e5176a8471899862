/*
 * Exposes the app channel by delegating to AppInfoProvider.getChannel.
 */
package app.util;

import android.content.Context;

public class ContextInfoHelper {

    public static String getChannel(Context context) {
        return AppInfoProvider.getChannel(context);
    }
}
