/*
 * Binds shopping-cart rows with an image, name, price, optional fabric label, a check box and a
 * quantity stepper, and writes user edits straight back into each GoodsCartBean. Check and
 * quantity changes are then forwarded to optional listeners set by the host. checkAll and
 * getCheckList work on the whole list of the adapter the binder is attached to, not on one row.
 */
package com.solvirio.and_user.module.goods.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsCartBean;
import com.solvirio.and_user.utils.StringHelper;
import com.solvirio.and_user.widget.NumberButton;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsBinder extends LwItemBinder<GoodsCartBean> {

   public interface TextChangeListener {
      void onTextChange(String goodsId, int num);
   }

   /**
    * Only the new state is passed, not the item, so a listener that needs the selection reads it
    * back through getCheckList.
    */
   public interface ItemCheckListener {
      void onItemCheck(boolean isChecked);
   }

   private TextChangeListener mTextChangeListener;
   private ItemCheckListener mItemCheckListener;

   @Override
   protected View getView(LayoutInflater inflater, ViewGroup parent) {
      return inflater.inflate(R.layout.item_order_goods, parent, false);
   }

   @Override
   protected void onBind(LwViewHolder holder, GoodsCartBean item) {
      ImageView iv = (ImageView) holder.getView(R.id.iv_goods);
      ImageLoader.getInstance().loadImage(holder.itemView.getContext(), iv, item.getGoodsImg());
      NumberButton btn = (NumberButton) holder.getView(R.id.btn_num);
      btn.setCurrentNumber(item.getGoodsNum());
      holder.setText(R.id.tv_goods_description, item.getGoodsName());
      holder.setText(R.id.tv_price, StringHelper.getPriceStr(item.getGoodsMoney()));
      if (!TextUtils.isEmpty(item.getFabricName())) {
         holder.setText(R.id.tv_spec, item.getFabricName());
         holder.setVisible(R.id.tv_spec, true);
      } else {
         holder.setVisible(R.id.tv_spec, false);
      }
      ((CompoundButton) holder.getView(R.id.cb_check_goods)).setOnCheckedChangeListener(null);
      holder.setChecked(R.id.cb_check_goods, item.isCheck());
      holder.setOnCheckedChangeListener(R.id.cb_check_goods, (buttonView, isChecked) -> {
         item.setCheck(isChecked);
         if (mItemCheckListener != null) {
            mItemCheckListener.onItemCheck(isChecked);
         }
      });
      // This is set on every bind so the callback captures the current item, and the bean's count
      // is updated even when no listener is set.
      btn.setOnTextChangeListener(textChange -> {
         item.setGoodsNum(textChange);
         if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(item.getGoodsId(), textChange);
         }
      });

   }

   public void checkAll(boolean isCheckAll) {
      // The raw cast assumes every adapter item is a GoodsCartBean, and any other type fails with
      // ClassCastException in the loop. notifyDataSetChanged rebinds the rows so the check boxes
      // show the new state.
      List<GoodsCartBean> items = (List<GoodsCartBean>) (List) getAdapter().getItems();
      for (GoodsCartBean item : items) {
         item.setCheck(isCheckAll);
      }
      getAdapter().notifyDataSetChanged();
   }

   public List<GoodsCartBean> getCheckList() {
      // Returns a new list in adapter order, which is empty when nothing is checked.
      List<GoodsCartBean> datas = new ArrayList<>();
      List<GoodsCartBean> items = (List<GoodsCartBean>) (List) getAdapter().getItems();
      for (GoodsCartBean item : items) {
         if (item.isCheck()) {
            datas.add(item);
         }
      }
      return datas;
   }

   public void setTextChangeListener(TextChangeListener textChangeListener) {
      mTextChangeListener = textChangeListener;
   }

   public void setItemCheckListener(ItemCheckListener itemCheckListener) {
      mItemCheckListener = itemCheckListener;
   }
}
