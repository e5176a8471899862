/*
 * Binds one store row of the shopping cart, with a nested list of that store's goods, and keeps
 * checked goods within a single store at a time. Each bind builds a fresh inner adapter with a
 * ShoppingCartChildBinder, whose callbacks report checkbox and quantity changes back here.
 * Selection state lives in mCheckPos, mAllCheckPos and mCheckBox, which all rows share.
 * checkItemAll writes check flags into the goods beans, getTotalCheckPrice reads them back, and
 * the host gets the new total through OnUpdatePriceCallback before the whole adapter is redrawn.
 * The getCheck… methods and isHasMeasureData read the same bean flags.
 */
package com.solvirio.and_user.module.shop.shopping;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.CartWrapperBean;
import com.solvirio.and_user.bean.GoodsCartBean;
import com.solvirio.and_user.utils.StringHelper;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import java.util.ArrayList;

public class ShoppingBinder extends LwItemBinder<CartWrapperBean> {
    private final static String TAG = ShoppingBinder.class.getSimpleName();
    /* 当前被选中的是哪一个 */
    private int mCheckPos = -1;
    /* 当前是否全选了(这个有可能是空间内部全选也有可能是外部的) */
    private int mAllCheckPos = -1;
    /* 当前被选中的checkBox */
    private CheckBox mCheckBox;

    /**
     * Receives quantity changes and goods taps forwarded from the inner lists; may be null, and
     * every call site checks it.
     */
    private OnGoodsNumCallback onGoodsNumCallback;

    /**
     * Receives the selected total after each selection or quantity change; null is checked before
     * each use.
     */
    private OnUpdatePriceCallback mOnUpdatePriceCallback;

    @Override
    protected View getView(LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.user_item_shopping_car, parent, false);
    }

    @Override
    protected void onBind(final LwViewHolder holder, final CartWrapperBean shopCar) {
        holder.setText(R.id.tv_store_name, shopCar.getStoreName());
        // Only the row whose position equals mAllCheckPos is drawn checked, so after
        // notifyDataSetChanged at most one store box shows as checked.
        holder.setChecked(R.id.cb_check, mAllCheckPos == holder.getBindingAdapterPosition());
        // Shows the sum of all of the store's goods, checked or not.
        calculateFee(holder, shopCar);
        // The inner adapter and its listeners are rebuilt on every bind, so the callbacks always
        // capture the current holder and bean.
        initGoods(holder, shopCar);
        // The checkbox and the price row follow the same storeId condition, and the clear-expired
        // label follows the opposite one.
        holder.setGone(R.id.cb_check, !TextUtils.isEmpty(shopCar.getStoreId()));
        holder.setGone(R.id.tv_clear_expired, TextUtils.isEmpty(shopCar.getStoreId()));
        holder.setGone(R.id.rl_price, !TextUtils.isEmpty(shopCar.getStoreId()));
        holder.setOnClickListener(R.id.cb_check, v -> {
            /* 如果是选中 */
            if (mAllCheckPos == holder.getBindingAdapterPosition()) {
                // Tapping the store that is already fully checked clears its goods, both positions
                // and the remembered checkbox.
                mCheckBox = null;
                /* 取消选中 */
                checkItemAll(false, mAllCheckPos, mCheckPos);
                // Positions are reset only after checkItemAll has used them to find the store to
                // clear.
                mAllCheckPos = -1;
                mCheckPos = -1;

                if (mOnUpdatePriceCallback != null) {
                    mOnUpdatePriceCallback.onUpdatePrice(getTotalCheckPrice());
                }
                // A full redraw is needed so the inner lists show the changed bean flags.
                getAdapter().notifyDataSetChanged();
                return;
            }
            /* 如果是非选中 */
            if (mCheckBox != null) mCheckBox.setChecked(false);
            /* 将上次选中的所有数据取消选中 */
            checkItemAll(false, mAllCheckPos, mCheckPos);
            // The earlier store (mAllCheckPos, else mCheckPos) was cleared above before this one
            // is marked. Example: store 0 is partly checked and store 2 is tapped; store 0's goods
            // go false, then all of store 2's go true.
            final int pos = holder.getBindingAdapterPosition();
            mAllCheckPos = pos;
            mCheckPos = pos;
            mCheckBox = (CheckBox) v;
            checkItemAll(true, mAllCheckPos, mCheckPos);

            if (mOnUpdatePriceCallback != null) {
                mOnUpdatePriceCallback.onUpdatePrice(getTotalCheckPrice());
            }
            getAdapter().notifyDataSetChanged();
        });
    }

    private void initGoods(final LwViewHolder holder, final CartWrapperBean shopCar) {
        final RecyclerView rvProducts = (RecyclerView) holder.getView(R.id.rv_products);
        Items goodsCartBeans = new Items(shopCar.getGoodsCartBeanList());
        LwAdapter adapter = new LwAdapter(goodsCartBeans);
        // A new child binder per bind, so getAdapter inside it refers to this store's inner
        // adapter only.
        final ShoppingCartChildBinder binder = new ShoppingCartChildBinder();
        adapter.register(GoodsCartBean.class, binder);
        rvProducts.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        rvProducts.setAdapter(adapter);

        binder.setOnCartChildCallback(new ShoppingCartChildBinder.OnCartChildCallback() {
            @Override
            public void onGoodsNum(String goodsId, int goodsShopType, int number) {
                // The child has already written the new count into the bean, so the shown sum can
                // be recomputed from the beans.
                calculateFee(holder, shopCar);  // 重新计算总价
                if (onGoodsNumCallback != null) {
                    // The child passes the bean's personShopCarId as the first argument.
                    onGoodsNumCallback.onGoodsNum(goodsId, goodsShopType, number);
                }
                if (mOnUpdatePriceCallback != null) {
                    mOnUpdatePriceCallback.onUpdatePrice(getTotalCheckPrice());
                }
            }

            @Override
            public void checkStatus(boolean isCheckAll, boolean isUnCheckAll) {
                // Every good in this store is now checked: the store box moves to this row, the
                // previously selected store is cleared, then all of this store is marked.
                if (isCheckAll) {
                    if (mCheckBox != null) mCheckBox.setChecked(false);
                    mCheckBox = (CheckBox) holder.getView(R.id.cb_check);
                    mCheckBox.setChecked(true);
                    checkItemAll(false, mAllCheckPos, mCheckPos);
                    mAllCheckPos = holder.getBindingAdapterPosition();
                    mCheckPos = holder.getBindingAdapterPosition();
                    checkItemAll(true, mAllCheckPos, mCheckPos);
                } else if (isUnCheckAll) {
                    // Every good is unchecked: this row's box is unchecked, the selected store's
                    // goods are cleared, and both positions become -1, so the reported total is 0.
                    mCheckBox = (CheckBox) holder.getView(R.id.cb_check);
                    mCheckBox.setChecked(false);
                    checkItemAll(false, mAllCheckPos, mCheckPos);
                    mAllCheckPos = -1;
                    mCheckPos = -1;
                } else {
                    // Partial selection, which also covers an empty inner list because both flags
                    // are false then. If another store held goods, that store and its box are
                    // cleared to keep checks in one store. mAllCheckPos becomes -1 because this
                    // store is not fully checked.
                    if (mCheckPos != holder.getBindingAdapterPosition()) {
                        checkItemAll(false, mCheckPos, mCheckPos);
                        if (mCheckBox != null) mCheckBox.setChecked(false);
                    }
                    mCheckPos = holder.getBindingAdapterPosition();
                    mAllCheckPos = -1;
                }

                if (mOnUpdatePriceCallback != null) {
                    mOnUpdatePriceCallback.onUpdatePrice(getTotalCheckPrice());
                }
                /* 一定要刷新适配器 */
                getAdapter().notifyDataSetChanged();
            }
        });

        // Taps on a good are forwarded to the host unchanged.
        binder.setOnItemClickListener((viewHolder, bean) -> {
            if (onGoodsNumCallback != null) {
                onGoodsNumCallback.onClickGoodsItem(bean);
            }
        });
    }

    /**
     * 获取总商品价钱
     */
    private double getTotalCheckPrice() {
        double allPrice = 0;
        // Uses mAllCheckPos, or mCheckPos when that is -1; a position of -1 or out of range gives
        // 0. Example: checked goods at 12.5 x 2 and 3 x 1, with an unchecked 8 x 1, give 28.0.
        int pos = mAllCheckPos;
        if (mAllCheckPos == -1) pos = mCheckPos;
        if (pos < getAdapter().getItemCount() && pos >= 0) {
            final CartWrapperBean shopCar = (CartWrapperBean) getAdapter().getItems().get(pos);
            for (GoodsCartBean bean : shopCar.getGoodsCartBeanList()) {
                if (bean.isCheck()) {
                    allPrice = allPrice + bean.getGoodsMoney() * bean.getGoodsNum();
                }
            }
        }
        return allPrice;
    }

    /**
     * 选中或者取消选中该空间内部的商品
     */
    private void checkItemAll(boolean isSelectAll, int allCheckPos, int cinemaCheckPos) {
        // Same position fallback as getTotalCheckPrice; when both positions are -1 nothing
        // changes.
        int checkCinema = allCheckPos;
        if (checkCinema == -1) checkCinema = cinemaCheckPos;
        if (checkCinema < getAdapter().getItemCount() && checkCinema >= 0) {
            final CartWrapperBean shopCar = (CartWrapperBean) getAdapter().getItems().get(checkCinema);
            for (GoodsCartBean bean : shopCar.getGoodsCartBeanList()) {
                bean.setCheck(isSelectAll);
            }
        }
    }

    /**
     * 计算某个购物车总价
     */
    private void calculateFee(LwViewHolder holder, CartWrapperBean bean) {
        // Example: goods at 12.5 x 2 and 8 x 1 give 33.0, which is formatted by
        // StringHelper.getPriceStr.
        double sumPrice = 0;
        for (GoodsCartBean goodsCartBean : bean.getGoodsCartBeanList()) {
            sumPrice += (goodsCartBean.getGoodsMoney() * goodsCartBean.getGoodsNum());
        }
        holder.setText(R.id.tv_sum_price, StringHelper.getPriceStr(sumPrice));
    }

    public void resetStatus() {
        // Clears positions and the remembered box but leaves the bean flags as they are; the
        // reported total is 0 because both positions are -1.
        this.mCheckPos = -1;
        this.mAllCheckPos = -1;
        mCheckBox = null;
        if (mOnUpdatePriceCallback != null)
            mOnUpdatePriceCallback.onUpdatePrice(getTotalCheckPrice());
    }

    /** 获取选中商品的购物车ID */
    public ArrayList<String> getCheckShopCarIdList() {
        // Scans stores in order and stops after the first store with checked goods, so all ids
        // come from one store.
        ArrayList<String> goodsList = new ArrayList<>();
        for (Object o : getAdapter().getItems()) {
            for (GoodsCartBean bean : ((CartWrapperBean) o).getGoodsCartBeanList()) {
                if (bean.isCheck()) {
                    goodsList.add(bean.getPersonShopCarId());
                }
            }
            if (!goodsList.isEmpty()) break;
        }
        return goodsList;
    }

    /** 商品中是否包含量体商品 */
    public boolean isHasMeasureData() {
        // Scans every store and returns true at the first checked good whose subscribeType is 1.
        for (Object o : getAdapter().getItems()) {
            for (GoodsCartBean bean : ((CartWrapperBean) o).getGoodsCartBeanList()) {
                if (bean.isCheck() && bean.getSubscribeType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 获取选中商品的ID */
    public ArrayList<String> getCheckGoodsIdList() {
        // Same single-store scan as getCheckShopCarIdList, collecting goodsId instead.
        ArrayList<String> goodsList = new ArrayList<>();
        for (Object o : getAdapter().getItems()) {
            for (GoodsCartBean bean : ((CartWrapperBean) o).getGoodsCartBeanList()) {
                if (bean.isCheck()) {
                    goodsList.add(bean.getGoodsId());
                }
            }
            if (!goodsList.isEmpty()) break;
        }
        return goodsList;
    }

    /**
     * 获取选中商品的购物车ID
     */
    public ArrayList<String> getCheckGoodsPriceList() {
        // Collects personShopCarId with the same single-store scan as getCheckShopCarIdList.
        ArrayList<String> goodsList = new ArrayList<>();
        for (Object o : getAdapter().getItems()) {
            for (GoodsCartBean bean : ((CartWrapperBean) o).getGoodsCartBeanList()) {
                if (bean.isCheck()) {
                    goodsList.add(bean.getPersonShopCarId());
                }
            }
            if (!goodsList.isEmpty()) break;
        }
        return goodsList;
    }

    public void setOnGoodsNumCallback(OnGoodsNumCallback onGoodsNumCallback) {
        this.onGoodsNumCallback = onGoodsNumCallback;
    }

    public void setOnUpdatePriceCallback(OnUpdatePriceCallback onUpdatePriceCallback) {
        mOnUpdatePriceCallback = onUpdatePriceCallback;
    }


    /**
     * number is the new count entered on the stepper.
     */
    public interface OnGoodsNumCallback {
        void onGoodsNum(String goodsId, int goodsShopType, int number);

        void onClickGoodsItem(GoodsCartBean goodsCartBean);
    }

    /**
     * price is the value computed by getTotalCheckPrice.
     */
    public interface OnUpdatePriceCallback {
        void onUpdatePrice(double price);
    }
}
