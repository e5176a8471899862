/*
 * Binds one garment from a WardrobeBean into user_item_clothes. The title comes from
 * getGoodsMaxLengthTitle, getThreeCategoryName fills the size slot, and a thumbnail from
 * getGoodsImgs is loaded through ImageLoader.
 */
package app.user.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.WardrobeBean;

import image.ImageLoader;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class WardrobeBinder extends LwItemBinder<WardrobeBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull WardrobeBean item) {
        holder.setText(R.id.tv_clothes_name, item.getGoodsMaxLengthTitle());
        holder.setText(R.id.tv_clothes_size, item.getThreeCategoryName());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_clothes);
        // The thumbnail request uses the holder root's Context and the shared ImageLoader
        // instance, and replaces any image a recycled holder showed.
        ImageLoader.getInstance().loadThumbnail(holder.getRoot().getContext(),
                imageView, item.getGoodsImgs());
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.user_item_clothes, parent, false);
    }
}
