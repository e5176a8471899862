/*
 * Binds one order line of an add-evaluation form to a row: goods summary, a star score and text
 * for the goods, a picture strip, and a second score and text for the master shown only for one
 * job type. Every input writes straight back into the bound request bean, so the bean list itself
 * holds the form state. Picture taps and add requests go to the public listener set through
 * setListener; while it is null those taps do nothing.
 */
package app.goods.binder;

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

import com.solvirio.and_user.bean.AddEvaluateReqBean;
import com.solvirio.and_user.widget.RatingBar;
import com.solvirio.and_user.R;
import com.allavex.common.widget.dragVIew.PictureDragView;

import java.util.List;

import app.coroutine.DisplayTextUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * 添加评价列表适配器
 */

public class AddEvaluateItem extends LwItemBinder<AddEvaluateReqBean> {
    @Override
    public void onBind(LwViewHolder holder, AddEvaluateReqBean item) {
        Context context = holder.itemView.getContext();
        ImageView iv_good_logo = holder.findView(R.id.iv_goods_logo);
        ImageLoader.getInstance().displayImage(context, iv_good_logo, item.getGoodsInfo().getPersonOrderDetailGoodsImgs());
        holder.setText(R.id.tv_name, item.getGoodsInfo().getPersonOrderDetailGoodsTitle());
        holder.setText(R.id.tv_price, DisplayTextUtils.formatYuan(item.getGoodsInfo().getPersonOrderDetailDanjiaMoney()));
        holder.setText(R.id.tv_num, String.format("x%d", item.getGoodsInfo().getPersonOrderDetailNum()));
        RatingBar satisfaction = holder.findView(R.id.ratingBar);
        satisfaction.setIntegerMark(true);
        satisfaction.setStarMark(item.getGoodsScore());
        // The star view keeps one change listener, so setting it here replaces the one bound to
        // the previous bean of a recycled row.
        satisfaction.setOnStarChangeListener(mark -> {
            applyGoodsScore(item, mark);
        });

        EditText introduce = holder.findView(R.id.et_introduce);
        // Order matters: the old watcher is removed before setText, or setText would fire it and
        // write this text into the bean the view was last bound to; the new watcher is attached
        // only after the text is in place.
        detachWatcher(introduce);
        introduce.setText(item.getGoodsContent());
        attachWatcher(introduce, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setGoodsContent(editable.toString());//用户评价内容
            }
        });
        PictureDragView pic_add = holder.findView(R.id.iv_pic);
        // Paths are cleared first because a recycled picture view still holds the previous row's
        // images.
        pic_add.clearPaths();
        if (!item.getCommentImgs().isEmpty()) {
            pic_add.addPaths(item.getCommentImgs());
        }
        pic_add.setOnClickListener(new PictureDragView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String path) {
                if (listener != null) {
                    LinearLayoutManager manager = (LinearLayoutManager) pic_add.getLayoutManager();
                    // Sends the current paths, the tapped index, the strip's first visible index,
                    // the strip itself, the path count and the picture view id.
                    listener.onPictureClick(pic_add.getPaths(), position,
                            manager.findFirstVisibleItemPosition(), pic_add, pic_add.getPaths().size(), R.id.iv_pic);
                }
            }

            @Override
            public void onItemDelete(int position, String bean) {
                // The item's own image list is not reordered by dragging, so the picture is
                // removed by its path, which keeps the item in step with what is shown.
                item.getCommentImgs().remove(bean);
            }

            @Override
            public void onAddClick() {
                if (listener != null) {
                    // Passes the row's adapter position and the free slots reported by the picture
                    // view, so the host knows how many images it may add to this bean.
                    listener.onAddPicture(holder.getAdapterPosition(), pic_add.getFreeSpace(), item);
                }
            }
        });
        // The master section is shown only when the job type equals this fixed label; the master
        // fields below are filled either way.
        if (TextUtils.equals(item.getGoodsInfo().getJingYingType(), "量体师")) {
            holder.setVisible(R.id.line, true);
            holder.setVisible(R.id.ll_master, true);
            holder.setVisible(R.id.et_master_introduce, true);
        } else {
            holder.setVisible(R.id.line, false);
            holder.setVisible(R.id.ll_master, false);
            holder.setVisible(R.id.et_master_introduce, false);
        }
        ImageView iv_master_icon = holder.findView(R.id.iv_master_icon);
        ImageLoader.getInstance().displayImage(context, iv_master_icon, item.getGoodsInfo().getPhysicistImg());
        holder.setText(R.id.tv_master_name, item.getGoodsInfo().getPhysicistName());
        holder.setText(R.id.tv_master_desc, item.getGoodsInfo().getPhysicistDesc());
        RatingBar rb_master = holder.findView(R.id.rb_master);
        rb_master.setIntegerMark(true);
        rb_master.setStarMark(item.getMasterScore());
        rb_master.setOnStarChangeListener(mark -> {
            applyMasterScore(item, mark);
        });

        EditText et_master_introduce = holder.findView(R.id.et_master_introduce);
        detachWatcher(et_master_introduce);
        et_master_introduce.setText(item.getMasterContent());
        attachWatcher(et_master_introduce, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setMasterContent(editable.toString());//用户评价内容
            }
        });
    }

    /**
     * The float mark is truncated to an int, so 4.6 is stored as 4.
     */
    private static void applyGoodsScore(AddEvaluateReqBean item, float mark) {
        item.setGoodsScore((int) mark);
    }

    private static void applyMasterScore(AddEvaluateReqBean item, float mark) {
        item.setMasterScore((int) mark);
    }

    /**
     * Looks up the watcher stored in the view's tag under the view's own id and removes it; a view
     * with no such tag is left unchanged.
     */
    private static void detachWatcher(EditText view) {
        Object old = view.getTag(view.getId());
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * The watcher is remembered under the view id so the next bind's detachWatcher can find and
     * remove it.
     */
    private static void attachWatcher(EditText view, TextWatcher watcher) {
        view.addTextChangedListener(watcher);
        view.setTag(view.getId(), watcher);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_add_evaluate, parent, false);
    }


    public interface PictureActionListener {
        void onPictureClick(List<String> paths, int position, int start, RecyclerView parent, int size, int targetViewResId);

        void onAddPicture(int type, int freeSize, AddEvaluateReqBean reqBean);
    }

    public PictureActionListener listener;

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }
}
