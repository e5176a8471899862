/*
 * Binds one order detail line of an evaluation form and writes every edit straight back into its
 * AddEvaluateReqBean, so the caller's bean list always holds what the user entered. A goods star
 * rating and text, a second rating and text for the master, and a draggable picture grid are each
 * tied to bean fields through listeners set again on every bind. Adding or previewing pictures is
 * left to OnAddPicCallback, which receives the bean or the grid view. Because rows are recycled,
 * each EditText keeps its current watcher in a view tag so it can be detached before the next bean
 * is shown.
 */
package com.solvirio.and_user.module.goods.binder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AddEvaluateReqBean;
import com.solvirio.and_user.utils.StringHelper;
import com.solvirio.and_user.widget.RatingBar;
import com.allavex.common.widget.dragVIew.PictureDragView;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

import java.util.List;

public class AddEvaluateGoodsBinder extends LwItemBinder<AddEvaluateReqBean> {

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_add_evaluate, container, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, AddEvaluateReqBean data) {
        Context context = holder.itemView.getContext();
        ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods);
        ImageLoader.getInstance().loadImage(context,iv_goods,data.getGoodsInfo().getPersonOrderDetailGoodsImgs());
        holder.setText(R.id.tv_goods_description, data.getGoodsInfo().getPersonOrderDetailGoodsTitle());
        holder.setText(R.id.tv_price, StringHelper.getPriceStr(data.getGoodsInfo().getPersonOrderDetailDanjiaMoney()));
        // The quantity is shown with an x prefix, so 3 becomes x3.
        holder.setText(R.id.tv_goods_num, String.format("x%d", data.getGoodsInfo().getPersonOrderDetailNum()));
        RatingBar rb_evaluate = (RatingBar) holder.getView(R.id.rb_evaluate);
        // Integer marks only, and the listener casts each star value to int before storing it as
        // the goods score.
        rb_evaluate.setIntegerMark(true);
        rb_evaluate.setStarMark(data.getGoodsScore());
        rb_evaluate.setOnStarChangeListener(star -> data.setGoodsScore((int) star));
        EditText et_evaluate = (EditText) holder.getView(R.id.et_evaluate);
        // A recycled EditText still holds the watcher bound to the previous bean. It must be
        // removed before setText, or that call would write this row's text into the old bean and
        // the watchers would pile up.
        Object oldGoodsWatcher = et_evaluate.getTag(R.id.et_evaluate);
        if (oldGoodsWatcher instanceof TextWatcher) {
            et_evaluate.removeTextChangedListener((TextWatcher) oldGoodsWatcher);
        }
        et_evaluate.setText(data.getGoodsContent());
        TextWatcher goodsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.setGoodsContent(s.toString());
            }
        };
        et_evaluate.addTextChangedListener(goodsWatcher);
        // The watcher is stored under the view's own id so the next bind of this view can find and
        // detach it.
        et_evaluate.setTag(R.id.et_evaluate, goodsWatcher);
        PictureDragView mDragPic = (PictureDragView) holder.getView(R.id.iv_pic);
        // Clearing first stops a recycled grid from showing the previous bean's pictures before
        // this bean's list is added.
        mDragPic.clear();
        if (!data.getCommentImgs().isEmpty()){
            mDragPic.addAll(data.getCommentImgs());
        }
        mDragPic.setOnClickListener(new PictureDragView.OnClickListener() {
            @Override
            public void onItemClick(View view, int position, String url) {
                if (onAddPicCallback != null) {
                    // The receiver gets the grid's current paths, the tapped position, the first
                    // visible position from the grid's layout manager, the grid itself, the path
                    // count and the picture view id.
                    LinearLayoutManager layoutManager= (LinearLayoutManager) mDragPic.getLayoutManager();
                    onAddPicCallback.displayRecyclerViewPic(mDragPic.getPaths(),position,layoutManager.findFirstVisibleItemPosition(),mDragPic,mDragPic.getPaths().size(),R.id.iv_pic);
                }
            }

            @Override
            public void onItemDelete(int position, String url) {
                // Keeps the bean's picture list in step with the view. Dragging reorders only the
                // view, so the picture is removed by its path.
                data.getCommentImgs().remove(url);
            }

            @Override
            public void onPlusClick() {
                if (onAddPicCallback != null) {
                    // The free space in the grid is passed as the maximum number of pictures the
                    // caller may add, together with the row position and the bean to fill.
                    onAddPicCallback.onAddPic(holder.getAdapterPosition(), mDragPic.getFreeSpace(),data);
                }
            }
        });
        // The three master views are switched with setGone(true) only when the goods operator type
        // equals this fixed string, and with setGone(false) otherwise.
        if (TextUtils.equals(data.getGoodsInfo().getJingYingType(), "量体师")) {
            holder.setGone(R.id.layout_master, true);
            holder.setGone(R.id.relativeLayout_main, true);
            holder.setGone(R.id.et_evaluate_master,true);
        } else {
            holder.setGone(R.id.layout_master, false);
            holder.setGone(R.id.relativeLayout_main, false);
            holder.setGone(R.id.et_evaluate_master,false);
        }
        ImageView iv_master = (ImageView) holder.getView(R.id.iv_master);
        ImageLoader.getInstance().loadImage(context,iv_master,data.getGoodsInfo().getPhysicistImg());
        holder.setText(R.id.tv_master_name, data.getGoodsInfo().getPhysicistName());
        holder.setText(R.id.tv_master_description, data.getGoodsInfo().getPhysicistDesc());
        // The master rating follows the same integer rule as the goods rating and stores its value
        // in masterScore.
        RatingBar rb_evaluate_master = (RatingBar) holder.getView(R.id.rb_evaluate_main);
        rb_evaluate_master.setIntegerMark(true);
        rb_evaluate_master.setStarMark(data.getMasterScore());
        rb_evaluate_master.setOnStarChangeListener(star -> data.setMasterScore((int) star));
        EditText et_evaluate_master = (EditText) holder.getView(R.id.et_evaluate_master);
        // Same detach, set, reattach order as the goods text, so recycled rows never write master
        // text into another bean.
        Object oldMasterWatcher = et_evaluate_master.getTag(R.id.et_evaluate_master);
        if (oldMasterWatcher instanceof TextWatcher) {
            et_evaluate_master.removeTextChangedListener((TextWatcher) oldMasterWatcher);
        }
        et_evaluate_master.setText(data.getMasterContent());
        TextWatcher masterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                data.setMasterContent(s.toString());
            }
        };
        et_evaluate_master.addTextChangedListener(masterWatcher);
        et_evaluate_master.setTag(R.id.et_evaluate_master, masterWatcher);
    }

    public void setOnAddPicCallback(OnAddPicCallback onAddPicCallback) {
        this.onAddPicCallback = onAddPicCallback;
    }

    private OnAddPicCallback onAddPicCallback;

    public interface OnAddPicCallback{
        void onAddPic(int pos,int maxNum,AddEvaluateReqBean evaluateReqBean);

        void displayRecyclerViewPic(List<String> imgs, int position, int startIndex, RecyclerView listView,int count,int ViewId);
    }
}
