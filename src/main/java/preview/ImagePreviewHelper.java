/*
 * Opens one image URL in the GPreview viewer as a one-item list, starting from the view's visible
 * rectangle in global coordinates.
 */
package preview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.allavex.common.bean.ImageViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.Collections;

/**
 * Opens one picture in the zoom preview, growing from the view that shows it.
 */
public class ImagePreviewHelper {

    public static void show(Activity activity, View view, String url) {
        ImageViewInfo info = new ImageViewInfo(url);
        Rect bounds = new Rect();
        // Bounds hold only the part of the view visible on screen, stored on the item for the
        // viewer.
        view.getGlobalVisibleRect(bounds);
        info.setBounds(bounds);
        GPreviewBuilder.from(activity).setData(Collections.singletonList(info)).setCurrentIndex(0)
                .setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
    }
}
