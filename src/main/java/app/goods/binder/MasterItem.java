/*
 * Binds one store entry in a booking list: front image as avatar, store name, a level label, the
 * booking count and a booking button whose state follows the store's subscribe flag.
 */
package app.goods.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.MasterBean;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * 门店预约条目适配器
 */

public class MasterItem extends LwItemBinder<MasterBean> {
    @Override
    public void onBind(LwViewHolder holder, MasterBean item) {
        Context context = holder.itemView.getContext();
        ImageView iv_shop = holder.findView(R.id.iv_physicist_logo);
        ImageLoader.getInstance().displayAvatar(context, iv_shop, item.getStoreZhengmianImg());
        holder.setText(R.id.tv_physicist_name, item.getStoreName());
        // Staff stores get the master label resource and all others the normal label.
        if (item.isStoreStaff()) {
            holder.setTextRes(R.id.level, R.string.shark_label_master);
        } else {
            holder.setTextRes(R.id.level, R.string.shark_label_normal);
        }
        holder.setText(R.id.order_fans_count, String.format("预约次数%d", item.getReservationNumber()));
        Button button = holder.findView(R.id.reservation);
        // Only the string "0" allows booking: the button shows the booking text and is selected
        // and enabled; any other value, including null, which TextUtils.equals handles, shows the
        // rest text and disables the button.
        if (TextUtils.equals(item.getStoreIsSubscribe(), "0") /*表示可预约*/) {
            button.setText("预约");
            button.setSelected(true);
            button.setEnabled(true);
        } else {
            button.setText("休息");
            button.setSelected(false);
            button.setEnabled(false);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_business_master, parent, false);
    }
}
