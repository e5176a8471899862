/*
 * Binds one DiyContentBean as a grid cell that shows its value as text and its image, under the
 * single-choice selection provided by BaseSingleCheckBinder. The base class drives check and
 * unCheck, which show or hide the iv_check mark on the cell.
 */
package app.ui.diy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.DiyBean;
import com.allavex.common.base.BaseSingleCheckBinder;

import org.jetbrains.annotations.NotNull;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class DiyImageBinder extends BaseSingleCheckBinder<DiyBean.DiyContentBean> {

    @NonNull
    @Override
    public Class<DiyBean.DiyContentBean> getClassName() {
        return DiyBean.DiyContentBean.class;
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_diy_image, parent, false);
    }

    @Override
    public void check(DiyBean.DiyContentBean item, LwViewHolder holder) {
        holder.setVisible(R.id.iv_check, true);
    }

    /**
     * Gives the base class the root view id, the whole cell, as the view its check handling uses.
     */
    @Override
    public int getCheckViewId() {
        return R.id.rootView;
    }

    @Override
    public void unCheck(DiyBean.DiyContentBean item, LwViewHolder holder) {
        holder.setVisible(R.id.iv_check, false);
    }

    @Override
    public void onBind(@NotNull LwViewHolder holder, @NotNull DiyBean.DiyContentBean item) {
        // Base binding runs first, before this cell's text and image are filled in.
        super.onBind(holder, item);
        holder.setText(R.id.tv_type_name, item.getValue());
        ImageView ivDiyImage = holder.getView(R.id.iv_diy_image);
        ImageLoader.getInstance().load(holder.itemView.getContext(),ivDiyImage,item.getImage());
    }
}
