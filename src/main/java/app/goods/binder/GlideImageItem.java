package app.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lljjcoder.style.citypickerview.R;

import binder.ItemBinder;
import binder.ItemViewHolder;

/**
 * 图片列表适配器
 */

public class GlideImageItem extends ItemBinder<String> {
    /**
     * Loads the string directly with Glide, without the placeholder options GoodsItem applies.
     */
    @Override
    public void onBind(ItemViewHolder holder, String item) {
        ImageView iv_pic = holder.findView(R.id.iv_pic);
        com.bumptech.glide.b_2.u(holder.itemView.getContext()).u(item).u0(iv_pic);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_glide_image_list, parent, false);
    }
}
