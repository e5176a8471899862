/*
 * Glide request listener that only logs: failures are written as warnings with the model and
 * exception, and both callbacks return false so Glide carries on with its usual handling.
 */
package common;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs each image that fails to load. Returning false leaves the error placeholder to Glide.
 */
public class ImageLoadListener implements RequestListener<Drawable> {
    private static final String TAG = "ImageLoader";

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                @NonNull Target<Drawable> target, boolean isFirstResource) {
        // Model and exception may both be null; the concatenation then shows null.
        Log.w(TAG, "load failed: " + model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target,
                                   @NonNull DataSource dataSource, boolean isFirstResource) {
        // False lets Glide set the loaded image on the target itself.
        return false;
    }
}
