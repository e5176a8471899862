/*
 * Banner page loader for plain image URLs. createView inflates one image page. loadView loads the
 * given path into that page's image view through Glide, center-cropped, showing the default banner
 * drawable while loading and on failure.
 */
package com.solvirio.and_user.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allavex.ui.banner.loader.BannerLoader;

public class BannerImageLoader implements BannerLoader<String, View> {

    @Override
    public void loadView(Context context, String path, View view) {
        // The cast relies on the view coming from createView, whose layout holds iv_pic.
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_pic);
        Glide.with(context).
                load(path).
                apply(new RequestOptions()
                        .centerCrop()
                        .error(R.mipmap.icon_default_banner)
                        .placeholder(R.mipmap.icon_default_banner)
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).
                into(mImageView);
    }

    @Override
    public View createView(Context context) {
        // With no parent, the layout's root layout attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.layout_banner_image, null, false);
    }
}
