/*
 * Banner loader whose pages are store summary cards. createView inflates the card layout against
 * the container given at construction. loadView fills the card from a store record with its front
 * image, main business text, name, monthly sales label and rating.
 */
package com.solvirio.and_user.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreBean;
import com.allavex.ui.banner.loader.BannerLoader;
import image.ImageLoader;

public class StoreBannerLoader implements BannerLoader<StoreBean, View> {

    /**
     * Used only as the parent for inflation, so the card's root layout attributes are resolved
     * against it; the card is never attached to it.
     */
    private ViewGroup parenView;

    public StoreBannerLoader(ViewGroup parenView) {
        this.parenView = parenView;
    }

    @Override
    public void loadView(Context context, StoreBean path,
                         View itemView) {
        TextView tvStoreName = itemView.findViewById(R.id.tv_store_name);
        TextView tvSales = itemView.findViewById(R.id.tv_sales);
        TextView tvStoreDetail = itemView.findViewById(R.id.tv_store_detail);
        ImageView ivBanner = itemView.findViewById(R.id.iv_banner);
        RatingBar rbEvaluate = itemView.findViewById(R.id.rb_evaluate);
        ImageLoader.getInstance().loadImage(context, ivBanner, path.getStoreZhengmianImg());
        tvStoreDetail.setText(path.getStoreZhuyingYewu());
        tvStoreName.setText(path.getStoreName());
        // The sales value is inserted as text, so a value of 120 gives the label 月销120.
        tvSales.setText(String.format("月销%s", path.getYueXiaoliang()));
        // Cast because setRating takes a float; the bar shows the score as stars up to its
        // maximum.
        rbEvaluate.setRating((float) path.getPingfen());
    }

    @Override
    public View createView(Context context) {
        // Because attachToRoot is false, this returns the card itself rather than the parent, and
        // adding it to the page is left to the banner.
        return LayoutInflater.from(context).inflate(R.layout.layout_store_info, parenView, false);
    }
}
