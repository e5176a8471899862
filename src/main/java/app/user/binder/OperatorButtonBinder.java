package app.user.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvirio.and_user.bean.NavOrderOperatorBtnBean;

import adapter.ItemBinder;
import adapter.ItemViewHolder;
import resource.ResourceUtils;

/**
 * Order action button. The style depends on resType and the click goes to the item's jumper.
 */
public class OperatorButtonBinder extends ItemBinder<NavOrderOperatorBtnBean> {
    @Override
    public void onBind(@NonNull ItemViewHolder holder, @NonNull NavOrderOperatorBtnBean item) {
        holder.setText(2131296424, item.getText());
        // Only 0 and 1 restyle the button. Other values leave whatever background and color the
        // recycled view already had.
        if (item.getResType() == 0) {
            holder.setBackgroundRes(2131296424, 2131231112);
            holder.setTextColor(2131296424, ResourceUtils.getColor(holder.itemView.getContext(), 2131100108));
        } else if (item.getResType() == 1) {
            holder.setBackgroundRes(2131296424, 2131231109);
            holder.setTextColor(2131296424, ResourceUtils.getColor(holder.itemView.getContext(), 2131100082));
        }
        // The whole row is clickable, not only the button view.
        holder.itemView.setOnClickListener(v -> onButtonClick(item, holder, v));
    }

    /**
     * Navigation is up to the item's jumper; a null jumper throws NullPointerException here.
     */
    public static void onButtonClick(NavOrderOperatorBtnBean item, @NonNull ItemViewHolder holder
            , View v) {
        item.getJumper().jump(holder.itemView.getContext(), item);
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(2131493093, parent, false);
    }
}
