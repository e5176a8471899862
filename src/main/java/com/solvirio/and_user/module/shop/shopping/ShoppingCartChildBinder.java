/*
 * Binds one cart good inside a store's nested list: image, name, spec or unavailable note, unit
 * price, a checkbox and a quantity stepper. A goodsStatus of 0 is the only state that shows the
 * checkbox and stepper. Each checkbox tap writes the flag into the bean, scans the inner adapter
 * for all checked and none checked, and passes both answers to OnCartChildCallback. Each stepper
 * change writes the new count into the bean before reporting it.
 */
package com.solvirio.and_user.module.shop.shopping;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsCartBean;
import com.solvirio.and_user.utils.StringHelper;
import com.solvirio.and_user.widget.NumberButton;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

public class ShoppingCartChildBinder extends LwItemBinder<GoodsCartBean> {

    private OnCartChildCallback onCartChildCallback;

    @Override
    protected View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.item_card_goods, parent, false);
    }

    @Override
    protected void onBind(LwViewHolder holder, GoodsCartBean goodsCartBean) {
        // Any nonzero goodsStatus hides the checkbox and stepper and shows the expired icon.
        holder.setVisible(R.id.cb_check_goods, goodsCartBean.getGoodsStatus() == 0);
        holder.setVisible(R.id.btn_num, goodsCartBean.getGoodsStatus() == 0);
        holder.setGone(R.id.icon_expired, goodsCartBean.getGoodsStatus() != 0);
        CheckBox cbCheckGoods = (CheckBox) holder.getView(R.id.cb_check_goods);
        ImageView ivGoods = (ImageView) holder.getView(R.id.iv_goods);
        TextView tvGoodsDescription = (TextView) holder.getView(R.id.tv_goods_description);
        TextView tvSuitStyle = (TextView) holder.getView(R.id.tv_spec);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);

        // 赋值
        tvGoodsDescription.setText(goodsCartBean.getGoodsName());
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(), ivGoods, goodsCartBean.getGoodsImg());
        // The unavailable note takes precedence over the fabric name; with neither, the spec line
        // is hidden.
        if (goodsCartBean.getGoodsStatus() != 0) {
            tvSuitStyle.setVisibility(View.VISIBLE);
            tvSuitStyle.setText("该商品已不能购买");
        } else if (!TextUtils.isEmpty(goodsCartBean.getFabricName())) {
            tvSuitStyle.setVisibility(View.VISIBLE);
            tvSuitStyle.setText(goodsCartBean.getFabricName());
        } else {
            tvSuitStyle.setVisibility(View.GONE);
        }

        tvPrice.setText(StringHelper.getPriceStr(goodsCartBean.getGoodsMoney()));

        final NumberButton btnNum = (NumberButton) holder.getView(R.id.btn_num);
        btnNum.setCurrentNumber(goodsCartBean.getGoodsNum());

        // 根据数据设置状态
        cbCheckGoods.setChecked(goodsCartBean.isCheck());
        // The tap has already toggled the view, so its state is copied into the bean before
        // isCheckAll and isUnCheckAll scan the beans.
        cbCheckGoods.setOnClickListener(v -> {
            goodsCartBean.setCheck(cbCheckGoods.isChecked());
            if (onCartChildCallback != null) {
                onCartChildCallback.checkStatus(isCheckAll(), isUnCheckAll());
            }
        });
        // 设置商品数量
        btnNum.setOnTextChangeListener(currentNumber -> {
            // The bean is updated first so the parent's calculateFee sees the new count;
            // personShopCarId goes in as the id argument.
            goodsCartBean.setGoodsNum(currentNumber);
            if (onCartChildCallback != null) {
                onCartChildCallback.onGoodsNum(goodsCartBean.getPersonShopCarId(), goodsCartBean.getGoodsShopType(), currentNumber);
            }
        });
    }


    /**
     * 是否完全选择了,所有信息
     */
    private boolean isCheckAll() {
        // An empty list returns false here and in isUnCheckAll, so the parent takes its
        // partial-selection branch.
        if (getAdapter().getItemCount() <= 0) return false;
        for (Object o : getAdapter().getItems()) {
            if (!((GoodsCartBean) o).isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: three goods with none checked give true; one checked gives false.
     */
    private boolean isUnCheckAll() {
        if (getAdapter().getItemCount() <= 0) return false;
        for (Object o : getAdapter().getItems()) {
            if (((GoodsCartBean) o).isCheck()) {
                return false;
            }
        }
        return true;
    }

    public void setOnCartChildCallback(OnCartChildCallback onCartChildCallback) {
        this.onCartChildCallback = onCartChildCallback;
    }

    /**
     * 设置各种回调
     */
    public interface OnCartChildCallback {
        // 设置父购物车中商品的选中状态
        void checkStatus(boolean isCheckAll, boolean isUnCheckAll);

        // 设置商品数量
        void onGoodsNum(String goodsId, int goodsShopType, int currentNumber);
    }
}
