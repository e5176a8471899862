/*
 * Binds a UserVoucherBean as a store voucher card: an asynchronously loaded background, the store
 * avatar, name and amount, a usage tip, and either the tv_look view or a checkbox. Callers switch
 * to picking mode with setSelectMode and mark the chosen voucher with setSelectItem. Both setters
 * only store a value that onBind reads, so rows change on their next bind.
 */
package com.solvirio.and_user.module.me.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.UserVoucherBean;
import com.solvirio.and_user.utils.PicUrlUtils;
import com.solvirio.and_user.utils.StringHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class VoucherBinder extends LwItemBinder<UserVoucherBean> {
    private boolean selectMode = false;
    private UserVoucherBean mSelectItem;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_card_voucher, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, UserVoucherBean item) {
        Context context = holder.itemView.getContext();
        // The background bitmap arrives later through the SimpleTarget callback, which sets it on
        // rootView once Glide has decoded R.mipmap.icon_voucher_bg. Until then the layout's own
        // background shows.
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load(R.mipmap.icon_voucher_bg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                holder.getView(R.id.rootView).setBackground(new BitmapDrawable(resource));
            }
        });
        ImageView iv_header = (ImageView) holder.getView(R.id.iv_header);
        // The stored image value goes through PicUrlUtils.getStoreUrl before loading, rather than
        // being passed to the loader as is.
        ImageLoader.getInstance().loadCircleImage(context, iv_header, PicUrlUtils.getStoreUrl(item.getFactoryImg()));
        holder.setText(R.id.tv_store_name, item.getFactoryName());
        holder.setText(R.id.tv_voucher_price, StringHelper.doubleFormat(item.getSumCardTicketAmout()));
        // A getUseGoods of 0 gives the whole-store tip; any other value gives the specified-goods
        // tip.
        if (item.getUseGoods() == 0) {
            holder.setText(R.id.tv_voucher_user_tip, "该额度仅限本店商品可用");
        } else {
            holder.setText(R.id.tv_voucher_user_tip, "该额度仅限本店指定商品可用");
        }
        if (selectMode) {
            holder.setGone(R.id.tv_look,false);
            holder.setGone(R.id.checkbox,true);
            // Both ids must match. Two vouchers with the same buying-card id but different
            // card-balance ids are told apart, and only the selected one is checked.
            // TextUtils.equals counts null ids on both sides as equal.
            if(mSelectItem != null && TextUtils.equals(item.getBuyingCardId(), mSelectItem.getBuyingCardId())
                && TextUtils.equals(item.getCardBalanceId(),mSelectItem.getCardBalanceId())){
                holder.setChecked(R.id.checkbox,true);
            }else{
                holder.setChecked(R.id.checkbox,false);
            }
        }else{
            holder.setGone(R.id.tv_look,true);
            holder.setGone(R.id.checkbox,false);
        }
    }

    /**
     * Takes effect only on rows bound after the call.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectItem(UserVoucherBean item){
        this.mSelectItem = item;
    }
}
