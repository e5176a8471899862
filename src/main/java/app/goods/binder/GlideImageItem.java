/*
 * Shows one image string in a list row by loading it with Glide into the row's picture view; no
 * placeholder, error image or click handling is set here, unlike GoodsItem.
 */
package app.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.bumptech.glide.Glide;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * 图片列表适配器
 */

public class GlideImageItem extends LwItemBinder<String> {
    @Override
    public void onBind(LwViewHolder holder, String item) {
        ImageView iv_pic = holder.findView(R.id.iv_pic);
        Glide.with(holder.itemView.getContext()).load(item).into(iv_pic);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_glide_image_list, parent, false);
    }
}
