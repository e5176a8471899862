/*
 * Binds one fabric option of a goods item as a radio button in a single-choice list. The text
 * comes from the fabric name, and the fabric status decides whether the button can be tapped and
 * whether it is drawn dark or pale grey. The base single-check binder drives selection through
 * check and unCheck.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsSpecBean;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class GoodsSpecBinder extends BaseSingleCheckBinder<GoodsSpecBean> {
   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.user_item_spec, parent, false);
   }


   @Override
   protected void onBind(LwViewHolder holder, GoodsSpecBean item) {
      // The base class binding runs first, before the text and enabled state of this row are set.
      super.onBind(holder, item);
      holder.setText(R.id.rb_text, item.getFabricName());
      // 0表示有货  1表示无货
      final RadioButton btn = (RadioButton) holder.getView(R.id.rb_text);
      // Clickable and enabled both follow the same test, so any status other than 0, not only 1,
      // leaves the option unselectable and grey.
      btn.setClickable(item.getFabricStatus() == 0);
      btn.setEnabled(item.getFabricStatus() == 0);
      if (item.getFabricStatus() == 0) {
         holder.setTextColor(R.id.rb_text, ContextCompat.getColor(holder.itemView.getContext(), R.color.user_black_333));
      } else {
         holder.setTextColor(R.id.rb_text, ContextCompat.getColor(holder.itemView.getContext(), R.color.common_grey_e6e6e6));
      }
   }

   @Override
   protected Class<GoodsSpecBean> getClassName() {
      return GoodsSpecBean.class;
   }

   /**
    * The radio button itself is the tap target for the base class selection.
    */
   @Override
   protected int getCheckViewId() {
      return R.id.rb_text;
   }

   @Override
   public void check(GoodsSpecBean item, LwViewHolder viewHolder) {
      viewHolder.setChecked(R.id.rb_text, true);
   }

   @Override
   public void unCheck(GoodsSpecBean item, LwViewHolder viewHolder) {
      viewHolder.setChecked(R.id.rb_text, false);
   }
}
