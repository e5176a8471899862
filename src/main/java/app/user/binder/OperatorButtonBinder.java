/*
 * Binds an order action button from a NavOrderOperatorBtnBean. It sets the text, then a style
 * chosen by getResType, then a click listener on the whole item. The listener passes the item to
 * the jumper from its own getJumper, so navigation is decided by the bean, not by this binder.
 */
package app.user.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.NavOrderOperatorBtnBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import resource.ResourceUtils;
import com.solvirio.and_user.R;

public class OperatorButtonBinder extends LwItemBinder<NavOrderOperatorBtnBean> {
    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull NavOrderOperatorBtnBean item) {
        holder.setText(R.id.btn_operator, item.getText());
        // Only the two named types are styled. Any other type leaves the background and text
        // colour as the layout or the recycled view left them.
        if (item.getResType() == NavOrderOperatorBtnBean.TYPE_HIGH_LIGHT) {
            holder.setBackgroundRes(R.id.btn_operator, R.drawable.bg_operator_primary);
            holder.setTextColor(R.id.btn_operator, ResourceUtils.getColor(holder.itemView.getContext(), R.color.color_price_text));
        } else if (item.getResType() == NavOrderOperatorBtnBean.TYPE_DARK) {
            holder.setBackgroundRes(R.id.btn_operator, R.drawable.bg_operator_normal);
            holder.setTextColor(R.id.btn_operator, ResourceUtils.getColor(holder.itemView.getContext(), R.color.color_operator_text));
        }
        // The listener is replaced on each bind, so it captures the current item and not one from
        // an earlier binding.
        holder.itemView.setOnClickListener(v -> onButtonClick(item, holder, v));
    }

    /**
     * Public and static, so it can be called without a binder instance. holder supplies the
     * Context passed to the jumper; v is not read.
     */
    public static void onButtonClick(NavOrderOperatorBtnBean item, @NonNull LwViewHolder holder
            , View v) {
        item.getJumper().jump(holder.itemView.getContext(), item);
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_order_operator, parent, false);
    }
}
