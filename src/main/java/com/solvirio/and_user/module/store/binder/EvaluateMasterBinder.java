/*
 * Fills one review row for a master: the reviewer's round avatar, nickname, comment text,
 * formatted comment time and a star score. It only shows these values and never reads input back.
 */
package com.solvirio.and_user.module.store.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.MasterEvaluateListBean;
import com.allavex.common.utils.MyTimeUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class EvaluateMasterBinder extends LwItemBinder<MasterEvaluateListBean> {
    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_evaluate_master_new, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, MasterEvaluateListBean item) {
        Context context = holder.itemView.getContext();// 图片加载的上下文
        ImageView ivHeader = holder.getView(R.id.iv_header_master);
        ImageLoader.getInstance().loadCircleImage(context, ivHeader, item.getPersonImg()); // 头像
        holder.setText(R.id.tv_name_master, item.getPersonNickName()); // 昵称
        holder.setText(R.id.tv_evaluate_master, item.getCommentMsg()); // 评论内容
        // The comment date is passed through MyTimeUtils.msToDateDot before it is displayed.
        holder.setText(R.id.tv_time_master, MyTimeUtils.msToDateDot(item.getCommentDate())); // 评论时间
        RatingBar ratingBar = holder.getView(R.id.cb_evaluate_master);
        // The score is set straight from the bean as the bar's rating.
        ratingBar.setRating(item.getCommentScore());// 评分只用显示即可
    }
}
