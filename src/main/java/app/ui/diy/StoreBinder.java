/*
 * Binds one StoreBean as a swipeable store row showing its front image, name, score, main
 * business, distance and monthly sales. Whether the row can be swiped left comes from the
 * binder-wide canLeftSwipe flag, which is applied at each bind.
 */
package app.ui.diy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreBean;
import com.solvirio.and_user.widget.EasySwipeMenuLayout;

import org.jetbrains.annotations.NotNull;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * 商店条目
 */
public class StoreBinder extends LwItemBinder<StoreBean> {

    /**
     * Read in onBind, so a change reaches only rows bound afterwards; rows already on screen keep
     * their old setting until rebound.
     */
    public boolean canLeftSwipe;

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return inflater.inflate(R.layout.item_store, parent, false);
    }


    @Override
    public void onBind(@NotNull LwViewHolder holder, @NotNull StoreBean item) {
        EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.layout);
        easySwipeMenuLayout.setCanLeftSwipe(canLeftSwipe);
        ImageView ivHeader = holder.getView(R.id.iv_header);
        ImageLoader.getInstance().load(holder.itemView.getContext(),ivHeader,item.getStoreZhengmianImg());
        holder.setText(R.id.tv_store_name, item.getStoreName());
        RatingBar ratingBar = holder.getView(R.id.rb_store_score);
        ratingBar.setRating((float) item.getPingfen());
        holder.setText(R.id.tv_manage_content, item.getStoreZhuyingYewu());
        if (item.getStoreShopType() == 1) {
            //店铺类型为1时显示距离
            holder.setText(R.id.tv_distance, item.getJuli() + item.getJuliDanwei());
        } else {
            // Other shop types get an empty string, so a reused row doesn't show a distance left
            // over from a type-1 store.
            holder.setText(R.id.tv_distance, "");
        }
        // The monthly sales figure is placed after a fixed prefix meaning monthly sales.
        holder.setText(R.id.tv_sell_count, String.format("月销%s", item.getYueXiaoliang()));
    }
}
