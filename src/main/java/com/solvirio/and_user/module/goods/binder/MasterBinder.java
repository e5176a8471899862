/*
 * Binds one provider row with a circular header image, the store name, a staff or real-name label,
 * the booking count, and a booking button whose text and state depend on whether booking is open.
 */
package com.solvirio.and_user.module.goods.binder;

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

public class MasterBinder extends LwItemBinder<MasterBean> {
   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.user_item_master, parent, false);
   }

   @Override
   protected void onBind(LwViewHolder holder, MasterBean item) {
      Context context = holder.itemView.getContext();
      ImageLoader.getInstance().loadCircleImage(context, (ImageView) holder.getView(R.id.iv_header), item.getStoreZhengmianImg());
      holder.setText(R.id.tv_name, item.getStoreName());
      // Store staff get the staff label, and everyone else gets the real-name label.
      if (item.isStoreStaff()) {
         holder.setText(R.id.tv_master_type, R.string.text_store_staff);
      } else {
         holder.setText(R.id.tv_master_type, R.string.text_real_name);
      }
      // For a booking count of 5 the text reads 预约次数5.
      holder.setText(R.id.tv_times, String.format("预约次数%d", item.getReservationNumber()));
      Button btn = (Button) holder.getView(R.id.btn_appoint);
      // 是否能够预约
      if (TextUtils.equals(item.getStoreIsSubscribe(), "0")) {
         btn.setText("预约");
         btn.setSelected(true);
         btn.setEnabled(true);
      } else {
         btn.setText("休息");
         btn.setSelected(false);
         btn.setEnabled(false);
      }

   }
}
