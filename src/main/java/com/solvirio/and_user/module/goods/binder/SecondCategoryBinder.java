/*
 * Binds category names into a single-choice list whose layout can be replaced through the
 * constructor, and any layout used needs the rb_text and rootView ids. Besides taps, a selection
 * can be forced from code. checkFirst selects the row at position 0, and setCheckPos selects a
 * given position, each when that row is next bound.
 */
package com.solvirio.and_user.module.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsCategoryBean;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

public class SecondCategoryBinder extends BaseSingleCheckBinder<GoodsCategoryBean> {
   private int mLayoutId = R.layout.user_item_text_filter;

   public SecondCategoryBinder() {

   }

   public SecondCategoryBinder(int layoutId) {
      mLayoutId = layoutId;
   }

   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(mLayoutId, parent, false);
   }

   /**
    * One-shot flag that is cleared right after row 0 is selected, so later rebinds of row 0 do not
    * force it again.
    */
   private boolean checkFirst = false;

   /**
    * -1 means no pending selection, and the value is reset to -1 once used. A position whose row
    * is never bound keeps the request pending.
    */
   private int checkPos = -1;

   @Override
   protected void onBind(LwViewHolder holder, GoodsCategoryBean item) {
      super.onBind(holder, item);
      if (checkFirst && holder.getAdapterPosition() == 0) {
         getCheckHelper().select(item, holder, true);
         checkFirst = false;
      }

      if (checkPos == holder.getAdapterPosition()) {
         getCheckHelper().select(item, holder, true);
         checkPos = -1;
      }
      holder.setText(R.id.rb_text, item.getGoodsCategoryName());
   }

   @Override
   protected Class<GoodsCategoryBean> getClassName() {
      return GoodsCategoryBean.class;
   }

   public void setCheckPos(int checkPos) {
      this.checkPos = checkPos;
   }

   @Override
   protected int getCheckViewId() {
      // Taps are taken on the whole row, while the checked state is shown on rb_text.
      return R.id.rootView;
   }

   @Override
   public void check(GoodsCategoryBean item, LwViewHolder viewHolder) {
      viewHolder.setChecked(R.id.rb_text, true);
   }

   @Override
   public void unCheck(GoodsCategoryBean item, LwViewHolder viewHolder) {
      viewHolder.setChecked(R.id.rb_text, false);
   }

   public void checkFirst(boolean b) {
      this.checkFirst = b;
   }
}
