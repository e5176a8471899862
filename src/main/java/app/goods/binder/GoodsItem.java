/*
 * Binds one goods card in a goods list: title with an inline tag for custom goods, a price, an
 * optional recommendation line, and the cover image loaded through Glide with a default image
 * shown while loading and on failure.
 */
package app.goods.binder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.GoodsBean;

import app.coroutine.DisplayTextUtils;
import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import span.CustomTextSpan;

/**
 * 商品列表条目
 */

public class GoodsItem extends LwItemBinder<GoodsBean> {
    @Override
    public void onBind(LwViewHolder holder, GoodsBean item) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Shop type 2 gets two spaces covered by the tag span from 0 to 2, the exclusive bounds
        // keeping the appended title outside it.
        if (item.getGoodsShopType() == 2) {
            builder.append("  ");
            builder.setSpan(new CustomTextSpan(
                    holder.itemView.getContext(), R.color.common_darkred_bf1f3d, "定制"),
                    0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(item.getGoodsMaxLengthTitle());
        holder.setText(R.id.tv_goods_name, builder);
        // With spec status 0 and a positive price, the lower of minimum spec price and goods price
        // is shown when the goods price is positive, else the minimum spec price; 80 and 100 show
        // 80, 80 and 0 show 80. Any other case shows the goods price.
        if (item.getSpecStatus() == 0 && (item.getMinSpecMoney() > 0 || item.getGoodsMoney() > 0)) {
            double minSpecMoney = item.getMinSpecMoney();
            holder.setText(R.id.tv_price, DisplayTextUtils.formatYuan(item.getGoodsMoney() > 0 ? Math.min(item.getMinSpecMoney(), item.getGoodsMoney()) : minSpecMoney));
        } else {
            holder.setText(R.id.tv_price, DisplayTextUtils.formatYuan(item.getGoodsMoney()));
        }
        holder.setText(R.id.tv_recommendation, item.getGoodsDesc());
        // An empty description hides the line rather than leaving a blank gap.
        holder.setVisible(R.id.tv_recommendation, !TextUtils.isEmpty(item.getGoodsDesc()));
        ImageView iv_goods_logo = holder.findView(R.id.iv_goods_logo);
        Glide.with(holder.itemView.getContext())
                .load(item.getGoodsImgs())
                .apply(new RequestOptions()
                        .error(R.drawable.default_image)
                        .placeholder(R.drawable.default_image)
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(iv_goods_logo);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_business_goods_list, parent, false);
    }
}
