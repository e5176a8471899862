/*
 * Uses the same Glide setup as the plain-URL banner loader, but for banner records: each page
 * takes its image address from the record's getImg value. Images are center-cropped, the default
 * banner drawable serves as both placeholder and error image, and everything is cached on disk.
 */
package com.solvirio.and_user.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BannerBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allavex.ui.banner.loader.BannerLoader;

public class MyBannerLoader implements BannerLoader<BannerBean, View> {

    @Override
    public void loadView(Context context, BannerBean path, View view) {
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_pic);
        Glide.with(context).
                load(path.getImg()).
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
        // Inflated without a parent, so the banner layout's root layout attributes are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.layout_banner_image, null, false);
    }
}
