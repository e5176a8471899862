/*
 * Fills a browsing-history row with the goods name, price and image, reusing the goods list row
 * layout; nothing in the row reacts to taps here.
 */
package app.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.BrowseBean;

import app.coroutine.DisplayTextUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import image.ImageLoader;

/**
 * 产品浏览记录
 */

public class BrowseItem extends LwItemBinder<BrowseBean> {
    @Override
    public void onBind(LwViewHolder holder, BrowseBean item) {
        holder.setText(R.id.tv_goods_name, item.getGoodsName());
        // Unlike GoodsItem, the price is built as a yuan sign plus formatMoney rather than through
        // formatYuan.
        holder.setText(R.id.tv_price, String.format("¥%s", DisplayTextUtils.formatMoney(item.getGoodsMoney())));
        ImageView iv_shop_logo = holder.findView(R.id.iv_goods_logo);
        ImageLoader.getInstance().displayImage(holder.itemView.getContext(), iv_shop_logo, item.getGoodsImg());
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_business_goods_list, parent, false);
    }
}
