/*
 * Binds one review in a review list: author avatar, name, text, date and score, plus a horizontal
 * strip of review pictures. Each bind builds a fresh adapter for the strip with ImageItem as the
 * String binder, and a tap on a picture is forwarded with the review's full image list to the
 * public listener set through setListener; while it is null taps are ignored.
 */
package app.goods.binder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.EvaluateListBean;
import com.solvirio.and_user.R;

import java.util.List;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;
import image.ImageLoader;

/**
 * 全局评价列表适配器
 */

public class EvaluateListItem extends LwItemBinder<EvaluateListBean> {

    public PictureClickListener listener;

    @Override
    public void onBind(final LwViewHolder holder, final EvaluateListBean item) {
        ImageView ivUserLogo = holder.findView(R.id.iv_user_logo);
        ImageLoader.getInstance().displayAvatar(holder.itemView.getContext(), ivUserLogo, item.getPersonHeadImg());
        holder.setText(R.id.tv_user_name, item.getPersonNickName());
        holder.setText(R.id.tv_content, item.getCommentMsg());
        holder.setText(R.id.tv_last_update, item.getCommentDate());
        RatingBar rb = holder.findView(R.id.ratingBar);
        rb.setRating(item.getCommentScore());
        RecyclerView rv_picture_list = holder.findView(R.id.rv_picture);
        LwItemBinder<String> binder = new ImageItem();
        Items list = new Items();
        // A null or empty image list leaves the strip with no items.
        if (item.getCommentImgs() != null && !item.getCommentImgs().isEmpty()) {
            list.addAll(item.getCommentImgs());
        }
        LwAdapter patambaseAdapter = new LwAdapter(list);
        patambaseAdapter.register(String.class, binder);
        rv_picture_list.setAdapter(patambaseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The strip view is reused with recycled rows, so the spacing decoration is added only
        // once; adding it on every bind would stack the spacing.
        if (rv_picture_list.getItemDecorationCount() == 0) {
            rv_picture_list.addItemDecoration(new LinearSpaceDecoration(new Rect(5, 5, 25, 25)));
        }
        rv_picture_list.setLayoutManager(layoutManager);
        // The click listener is set on the new binder each bind, so it always refers to this row's
        // review and layout manager.
        binder.setOnItemClickListener((vh, path) ->
                onPictureAction(item, layoutManager, rv_picture_list, vh, path));
    }

    private void onPictureAction(EvaluateListBean item, LinearLayoutManager layoutManager,
                                 RecyclerView rv_picture_list, LwViewHolder vh, String path) {
        // A tap can only come from a shown picture, so the image list is non-empty here; the other
        // arguments are the tapped position, the first visible position, the strip, the count and
        // the picture view id.
        if (listener != null) {
            listener.onPictureClick(item.getCommentImgs(), vh.getAdapterPosition(),
                    layoutManager.findFirstVisibleItemPosition(), rv_picture_list, item.getCommentImgs().size(), R.id.iv_pic);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_business_evaluate_list, parent, false);
    }

    public interface PictureClickListener {
        void onPictureClick(List<String> paths, int position, int start, RecyclerView parent, int size, int targetViewResId);
    }

    public void setListener(PictureClickListener listener) {
        this.listener = listener;
    }
}
