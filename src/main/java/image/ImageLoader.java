/*
 * Singleton wrapper that builds each Glide request the same way. It configures Glide once from the
 * stored config, attaches the shared listener and adds any nonzero placeholders; the public
 * methods then apply their crop and load into the view. Several methods are plain aliases:
 * loadImage and displayImage equal load, and loadAvatar and displayAvatar equal loadCircleImage.
 */
package image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.blankj.utilcode.util.Utils;

import common.ImageLoadListener;

/**
 * Loads images into ImageViews with Glide. init sets the cache sizes, applied when the first image
 * is loaded, and the placeholders every request shows.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Null until init; before then requests get no placeholders and configureGlide does nothing.
     */
    private ImageConfig config;
    private ImageLoadListener listener;
    /**
     * Set once and never reset, so Glide.init runs at most one time per process.
     */
    private boolean glideConfigured;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(ImageConfig config) {
        this.config = config;
        // Glide is set up here, at the app's start: set up later it would shut down the Glide that
        // screens already hold.
        configureGlide(Utils.getApp());
    }

    public void setListener(ImageLoadListener listener) {
        // Only requests built after this call get the new listener.
        this.listener = listener;
    }

    public void load(Context context, ImageView imageView, Object model) {
        request(context, model).into(imageView);
    }

    public void loadImage(Context context, ImageView imageView, Object model) {
        load(context, imageView, model);
    }

    public void displayImage(Context context, ImageView imageView, Object model) {
        load(context, imageView, model);
    }

    public void loadThumbnail(Context context, ImageView imageView, Object model) {
        request(context, model).centerCrop().into(imageView);
    }

    public void loadCircleImage(Context context, ImageView imageView, Object model) {
        request(context, model).circleCrop().into(imageView);
    }

    public void loadAvatar(Context context, ImageView imageView, Object model) {
        loadCircleImage(context, imageView, model);
    }

    public void displayAvatar(Context context, ImageView imageView, Object model) {
        loadCircleImage(context, imageView, model);
    }

    public void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    private RequestBuilder<Drawable> request(Context context, Object model) {
        // Runs before Glide.with so that, when no request has yet started Glide, it starts with
        // these cache settings.
        configureGlide(context);
        // Glide.with ties the load to the lifecycle of the given context.
        RequestBuilder<Drawable> builder = Glide.with(context).load(model).listener(listener);
        if (config != null) {
            // Resource id 0 is taken as no placeholder.
            if (config.getPlaceholder() != 0) {
                builder = builder.placeholder(config.getPlaceholder());
            }
            if (config.getErrorPlaceholder() != 0) {
                builder = builder.error(config.getErrorPlaceholder());
            }
        }
        return builder;
    }

    /**
     * Synchronized so two threads cannot both pass the check and call Glide.init twice.
     */
    private synchronized void configureGlide(Context context) {
        // A second init with a new config updates the placeholders but not the cache sizes,
        // because this returns early.
        if (glideConfigured || config == null) {
            return;
        }
        glideConfigured = true;
        // The application context, so Glide holds no activity.
        Context app = context.getApplicationContext();
        GlideBuilder glideBuilder = new GlideBuilder();
        if (config.getMemoryCacheSize() > 0) {
            glideBuilder.setMemoryCache(new LruResourceCache(config.getMemoryCacheSize()));
        }
        if (config.getDiskCacheSize() > 0) {
            glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(app, config.getDiskCacheSize()));
        }
        Glide.init(app, glideBuilder);
    }
}
