/*
 * Static show and hide of a full-screen overlay on android.R.id.content, found again by its tag.
 */
package ka;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the activity's content, which also takes the touches meant for the screen below.
 */
public class LoadingHelper {

    private static final String TAG = "LoadingHelper";

    public static void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A second show while the overlay is present adds nothing, so one hide removes it.
        if (content == null || content.findViewWithTag(TAG) != null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag(TAG);
        // Clickable, so the overlay consumes taps instead of passing them to views beneath.
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(activity),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hide(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A hide with no prior show, or a second hide, does nothing.
        if (content != null && content.findViewWithTag(TAG) != null) {
            content.removeView(content.findViewWithTag(TAG));
        }
    }
}
