/*
 * Fills one review row from a MasterEvaluateListBean: the reviewer's avatar through ImageLoader's
 * avatar loader, the nickname, the comment text, a formatted comment date and the score on a
 * RatingBar. Every field is written on each bind, so reused rows never keep an earlier review's
 * values.
 */
package app.ui.diy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.MasterEvaluateListBean;

import org.jetbrains.annotations.NotNull;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;
import date.DateFormatter;

/**
 *
 * 大师评价项
 */
public class MasterEvaluateBinder extends LwItemBinder<MasterEvaluateListBean> {

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_master_evaluate, parent, false);
    }

    @Override
    public void onBind(@NotNull LwViewHolder holder, @NotNull MasterEvaluateListBean item) {
        // The row's own context is used for image loading rather than one held by the binder.
        Context context = holder.itemView.getContext();
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageLoader.getInstance().loadAvatar(context,ivAvatar,item.getPersonImg());
        holder.setText(R.id.tv_name, item.getPersonNickName());
        holder.setText(R.id.tv_content, item.getCommentMsg());
        holder.setText(R.id.tv_create_date, DateFormatter.formatDate(item.getCommentDate()));
        RatingBar ratingBar = holder.getView(R.id.rb_score);
        ratingBar.setRating(item.getCommentScore());
    }
}
