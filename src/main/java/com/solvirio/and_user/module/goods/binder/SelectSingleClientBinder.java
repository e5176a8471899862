/*
 * Binds records that each carry a person's name, an update time, a header image and a nested list
 * of entries, as a single-choice outer list with an inner list in every row. Checking or
 * unchecking an outer row changes the gone state of its inner list through the view holder. A pick
 * in any inner list is stored in one field shared by all rows, which the host reads through
 * getPersonPhysicist.
 */
package com.solvirio.and_user.module.goods.binder;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.VolumeBodyBean;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.common.utils.MyTimeUtils;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import image.ImageLoader;

public class SelectSingleClientBinder extends BaseSingleCheckBinder<VolumeBodyBean> {
   /**
    * Holds the last selected inner entry across every row's inner list, so selecting in one row
    * replaces a selection made in another. It is null until something is selected, and after the
    * held entry is deselected.
    */
   private VolumeBodyBean.PhysicistListBean mPersonPhysicistId;

   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.item_select_single_client, parent, false);
   }

   @Override
   protected void onBind(LwViewHolder holder, VolumeBodyBean item) {
      super.onBind(holder, item);
      holder.setText(R.id.tv_name, item.getPhysicistName());
      // createTime is in milliseconds and is shown with the dot date format inside the update-time
      // text.
      holder.setText(R.id.tv_phone, String.format("更新时间：%s", MyTimeUtils.msToDateDot(item.getCreateTime())));
      ImageLoader.getInstance()
            .loadCircleImage(holder.itemView.getContext(), (ImageView) holder.getView(R.id.iv_header), item.getPhysicistImg());
      // -----------------------------------初始化内嵌rv-----------------------------------
      initRecyclerVieww(holder, item);
   }

   @Override
   protected Class<VolumeBodyBean> getClassName() {
      return VolumeBodyBean.class;
   }

   @Override
   public void check(VolumeBodyBean item, LwViewHolder viewHolder) {
      viewHolder.setGone(R.id.rv_client, true);
   }

   @Override
   public void unCheck(VolumeBodyBean item, LwViewHolder viewHolder) {
      viewHolder.setGone(R.id.rv_client, false);
   }

   /**
    * This runs on every bind, so each row gets a new layout manager, adapter and inner binder
    * built from that record's list. Selection state held by an inner binder from an earlier bind
    * is not reused.
    */
   private void initRecyclerVieww(LwViewHolder holder, VolumeBodyBean item) {
      final RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_client);
      rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
      final ClientBodyDataBinder binder = new ClientBodyDataBinder();
      Items items = new Items(item.getPhysicistList());
      LwAdapter lwAdapter = new LwAdapter(items);
      lwAdapter.register(VolumeBodyBean.PhysicistListBean.class, binder);
      rv.setAdapter(lwAdapter);
      rv.getHandler();
      binder.getCheckHelper()
            .addOnSelectListener(VolumeBodyBean.PhysicistListBean.class, (physicistListBean, holder1, select) -> {

               // Deselection clears the field only when the deselected entry is the same object
               // that was stored, so deselecting an older entry does not wipe a newer pick from
               // another row.
               if (select) {
                  mPersonPhysicistId = physicistListBean;
               } else {
                  if (mPersonPhysicistId == physicistListBean) {
                     mPersonPhysicistId = null;
                  }
               }
            });
   }

   /**
    * The whole outer row acts as the tap target for the single choice.
    */
   @Override
   protected int getCheckViewId() {
      return R.id.rootView;
   }

   public VolumeBodyBean.PhysicistListBean getPersonPhysicist() {
      return mPersonPhysicistId;
   }

   // ---------------------------- 动画效果 ----------------------------- //
   private void displayRv(final RecyclerView rv) {
      final ValueAnimator va = ValueAnimator.ofInt(0, rv.getHeight()); // 其大小就是条目原有大小
      va.setDuration(1000);

      va.addUpdateListener(animation -> {
         LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv.getLayoutParams();
         lp.height = (Integer) animation.getAnimatedValue(); // 值 就是va中随着动画生成的值
         rv.requestLayout();
      });
      va.start();
   }

   private void hideRv(final View rv) {
      final ValueAnimator va = ValueAnimator.ofInt(rv.getHeight(), 0); // 从当前大小 变成 0
      va.setDuration(1000);

      va.addUpdateListener(animation -> {
         LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv.getLayoutParams();
         lp.height = (Integer) animation.getAnimatedValue(); // 值 就是va中随着动画生成的值
         rv.requestLayout();
      });
      va.start();
   }
   // ---------------------------- 动画效果 ----------------------------- //

}
