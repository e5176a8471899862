/*
 * Sets the window's status-bar colour, first turning on the flag that lets the window draw
 * system-bar backgrounds.
 */
package statusbar;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
