/*
 * Shows one review picture string in a small list row through the shared image loader;
 * EvaluateListItem uses it as the binder for each review's picture strip, creating a new one on
 * every bind.
 */
package app.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * 图片列表适配器
 */

public class ImageItem extends LwItemBinder<String> {
    @Override
    public void onBind(LwViewHolder holder, String item) {
        ImageView iv_pic = holder.findView(R.id.iv_pic);
        ImageLoader.getInstance().displayImage(holder.getConvertView().getContext(), iv_pic, item);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_business_evaluate_picture_list, parent, false);
    }

}
