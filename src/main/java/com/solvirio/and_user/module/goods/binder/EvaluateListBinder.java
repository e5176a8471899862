/*
 * Shows one published review: the reviewer's avatar as a circle, nickname, text, date, star score,
 * and a horizontal strip of the review's pictures. The strip is a nested RecyclerView that gets a
 * fresh LwAdapter, with an ImageBinder registered for String URLs, on every bind. Tapping a
 * picture passes the picture list, the tapped position and the strip's first fully visible
 * position to OnClickImageCallback, which is left to display them.
 */
package com.solvirio.and_user.module.goods.binder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.EvaluateListBean;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;
import image.ImageLoader;

import java.util.List;

public class EvaluateListBinder extends LwItemBinder<EvaluateListBean> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_evaluate_list, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, EvaluateListBean data) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_evaluator);
        ImageLoader.getInstance().loadCircleImage(holder.itemView.getContext(), imageView, data.getPersonHeadImg());
        holder.setText(R.id.tv_evaluator_name, data.getPersonNickName());
        holder.setText(R.id.tv_evaluate, data.getCommentMsg());
        holder.setText(R.id.tv_time, data.getCommentDate());
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_evaluate);
        ratingBar.setRating(data.getCommentScore());

        RecyclerView rv_evaluatePhoto = (RecyclerView) holder.getView(R.id.rv_evaluate_photo);
        // A new binder and adapter per bind mean a recycled row never keeps the previous review's
        // pictures or click handler.
        ImageBinder imageBinder = new ImageBinder();
        Items items = new Items();
        // A null or empty picture list leaves items empty, so the strip binds an adapter with no
        // rows.
        if (data != null && data.getCommentImgs() != null && !data.getCommentImgs().isEmpty()){
            items.addAll(data.getCommentImgs());
        }
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(String.class, imageBinder);
        rv_evaluatePhoto.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Decorations stay on the view through recycling, so one is added only when none exists.
        // Adding it on every bind would stack the spacing each time the row is reused.
        if (rv_evaluatePhoto.getItemDecorationCount() == 0) {
            rv_evaluatePhoto.addItemDecoration(new LinearSpaceDecoration(new Rect(5, 5, 25, 25)));
        }
        // The same manager instance is captured by the click handler below, so the visible
        // position it reports always refers to this strip.
        rv_evaluatePhoto.setLayoutManager(manager);
        imageBinder.setOnItemClickListener((headViewHolder, s) -> {
            if (onClickImageCallback != null){
                // The count passed is the size of the same picture list, and R.id.iv_pic is
                // forwarded as the view id for the receiver to use.
                onClickImageCallback.displayRecyclerViewPic(data.getCommentImgs(),headViewHolder.getAdapterPosition(),manager.findFirstCompletelyVisibleItemPosition(),rv_evaluatePhoto,data.getCommentImgs().size(),R.id.iv_pic);
            }
        });
    }

    public void setOnClickImageCallback(OnClickImageCallback onClickImageCallback) {
        this.onClickImageCallback = onClickImageCallback;
    }

    private OnClickImageCallback onClickImageCallback;

    public interface OnClickImageCallback {
        void displayRecyclerViewPic(List<String> imgs ,int position ,int startIndex, RecyclerView view,int count,int ViewId);
    }
}
