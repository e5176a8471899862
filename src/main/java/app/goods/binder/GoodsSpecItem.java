/*
 * Binds one spec option of a goods detail as a radio button in a single-choice list; the base
 * binder drives selection and calls check and unCheck, which only set the radio's checked state. A
 * fabric status of 0 marks the option as selectable; any other status disables it and greys its
 * text.
 */
package app.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.solvirio.and_user.bean.GoodsSpecBean;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseSingleCheckBinder;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import resource.ResourceUtils;

/**
 * <pre>
 *     desc   : 产品详情规格
 * </pre>
 */
public class GoodsSpecItem extends BaseSingleCheckBinder<GoodsSpecBean> {

    @Override
    public void check(GoodsSpecBean item, LwViewHolder holder) {
        holder.setChecked(R.id.normal_style_rv_item_rb, true);
    }

    @Override
    public void unCheck(GoodsSpecBean item, LwViewHolder holder) {
        holder.setChecked(R.id.normal_style_rv_item_rb, false);
    }

    @Override
    public void onBind(LwViewHolder holder, GoodsSpecBean item) {
        super.onBind(holder, item);
        holder.setText(R.id.normal_style_rv_item_rb, item.getFabricName());
        RadioButton button = holder.findView(R.id.normal_style_rv_item_rb);
        // Clickable and enabled are both tied to status 0, so a disabled option neither takes taps
        // nor shows as active.
        button.setClickable(item.getFabricStatus() == 0);
        button.setEnabled(item.getFabricStatus() == 0);
        if (item.getFabricStatus() == 0) {
            holder.setTextColor(R.id.normal_style_rv_item_rb, ResourceUtils.getColor(holder.itemView.getContext(), R.color.common_black_666666));
        } else {
            holder.setTextColor(R.id.normal_style_rv_item_rb, ResourceUtils.getColor(holder.itemView.getContext(), R.color.common_grey_e6e6e6));
        }
    }

    @Override
    public Class<GoodsSpecBean> getClassName() {
        return GoodsSpecBean.class;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_goods_detail_spec, parent, false);
    }

    @Override
    public int getCheckViewId() {
        // The radio button is named as the check view for the base binder.
        return R.id.normal_style_rv_item_rb;
    }
}
