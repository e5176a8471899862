/*
 * Shows a bottom dialog where a shopper picks a goods spec and a quantity, then adds the goods to
 * the cart or buys. onCreateView reads the GoodsDetailsBean stored by newInstance, fills in the
 * name, image and price, and creates one AppointTimeBean order draft. hanlderSpec builds the spec
 * list and its binder, and initEvent runs after it because it hooks that binder's selection
 * helper. Spec selection, quantity and DIY results all write into the same draft. The cart and buy
 * buttons hand that draft to OnSpecCallback, while the collect and service clicks are forwarded
 * with no data.
 */
package com.solvirio.and_user.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.GoodsSpecBean;
import session.UserSession;
import com.solvirio.and_user.module.goods.binder.GoodsSpecBinder;
import com.solvirio.and_user.module.store.activity.SelectDiyActivity;
import com.solvirio.and_user.utils.StringHelper;
import com.solvirio.and_user.widget.NumberButton;
import com.blankj.utilcode.util.ToastUtils;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.ui.dialog.BaseDialog;
import com.allavex.ui.dialog.DialogViewHolder;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpeDialog extends BaseDialog {
    private GoodsDetailsBean mGoodsDetailsBean;
    /**
     * Merged spec list: fabric specs come first, then one built bean for each plain spec string;
     * whether it is empty decides if a spec must be chosen before cart or buy.
     */
    private List<GoodsSpecBean> mSpecList = new ArrayList<>();
    private OnSpecCallback onSpecCallback;
    private NumberButton mNumberButton;
    private GoodsSpecBinder mSpecBinder;
    private boolean mCollect;
    /**
     * Order draft shared by every listener; the callbacks receive this same instance, so later
     * edits made in this dialog change the object the caller holds.
     */
    private AppointTimeBean mAppointTimeBean;
    private ImageView mIvSpecImg;
    private Button mBtnDiy;
    private String mName;
    private String mImgUrl;
    private double mPrice;
    /**
     * Last quantity reported by the NumberButton, starting at 1; it is put back on the button when
     * the spec changes and copied into the draft on cart or buy.
     */
    private int mBuyNum = 1;

    /**
     * onCreateView reads the goods back from the arguments under the same "data" key.
     */
    public static GoodsSpeDialog newInstance(GoodsDetailsBean data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        GoodsSpeDialog fragment = new GoodsSpeDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_goods_spec;
    }

    @Override
    public void onStart() {
        setGravity(Gravity.BOTTOM);
        super.onStart();
    }

    @Override
    public void onCreateView(DialogViewHolder holder, BaseDialog dialog) {
        mGoodsDetailsBean = getArguments().getParcelable("data");
        mBtnDiy = holder.getView(R.id.btn_diy);
        // The first goods image is used if there is one, otherwise the first fabric spec's image;
        // mImgUrl stays null when both lists are empty. Both lists must be non-null, since isEmpty
        // is called on them directly.
        mName = mGoodsDetailsBean.getGoodsInfo().getGoodsMaxLengthTitle();
        if (!mGoodsDetailsBean.getGoodsImgs().isEmpty()) {
            mImgUrl = mGoodsDetailsBean.getGoodsImgs().get(0);
        }
        if (TextUtils.isEmpty(mImgUrl) && !mGoodsDetailsBean.getGoodsInfo().getFabricSpec().isEmpty()) {
            mImgUrl = mGoodsDetailsBean.getGoodsInfo().getFabricSpec().get(0).getFabricImg();
        }
        mPrice = mGoodsDetailsBean.getGoodsInfo().getGoodsMoney();
        // A goods money of exactly 0 means the price comes from the specs: for example, min 10 and
        // max 20 show "¥" with both formatted values joined by "-", and equal values show a single
        // price.
        if (mPrice == 0) {
            String min = com.solvirio.and_user.utils.StringHelper.doubleFormat(mGoodsDetailsBean.getGoodsInfo().getMinSpecMoney());
            String max = StringHelper.doubleFormat(mGoodsDetailsBean.getGoodsInfo().getMaxSpecMoney());
            if (mGoodsDetailsBean.getGoodsInfo().getMinSpecMoney() != mGoodsDetailsBean.getGoodsInfo().getMaxSpecMoney()) {
                holder.setText(R.id.tv_price, String.format("¥%s-%s", min, max));
            } else {
                holder.setText(R.id.tv_price, String.format("¥%s", min));
            }
        } else {
            holder.setText(R.id.tv_price, String.format("¥%s", StringHelper.doubleFormat(mPrice)));
        }
        // Only the exact string "YES" checks the collect box; any other value, or null, leaves it
        // unchecked.
        mCollect = TextUtils.equals(mGoodsDetailsBean.getIsShouCangGoods(), "YES");
        mAppointTimeBean = new AppointTimeBean();
        mAppointTimeBean.setPersonOrderDetailGoodsTitle(mName);
        mAppointTimeBean.setPersonOrderDetailGoodsImgs(mImgUrl);
        mAppointTimeBean.setGoodsShopType(mGoodsDetailsBean.getGoodsInfo().getGoodsShopType());
        // The DIY button is shown only when the goods DIY status is 0.
        mBtnDiy.setVisibility(mGoodsDetailsBean.getGoodsInfo().getGoodsDiyStatus() == 0 ? View.VISIBLE : View.GONE);
        if (mAppointTimeBean.getDiySubmitBeans() != null && !mAppointTimeBean.getDiySubmitBeans().isEmpty()) {
            mBtnDiy.setText("已添加定制专属");
        }
        mBtnDiy.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        CheckBox cbCollect = holder.getView(R.id.tv_collect);
        cbCollect.setChecked(mCollect);
        holder.setText(R.id.tv_goods_name, mName);
        mIvSpecImg = holder.getView(R.id.iv_goods);
        ImageLoader.getInstance().loadImage(getContext(), mIvSpecImg, mImgUrl);
        TextView tvBuy = holder.getView(R.id.tv_buy_now);
        if (mGoodsDetailsBean.isSubscribe()) {
            tvBuy.setText("立即购买");
        } else {
            tvBuy.setText("预约购买");
        }
        mNumberButton = holder.getView(R.id.btn_num);
        mNumberButton.setCurrentNumber(mBuyNum);
        // The draft starts with the base price as both total and unit money, and a spec selection
        // overwrites both; when mPrice is 0 the draft keeps 0 until a spec is picked.
        mAppointTimeBean.setGoodsMoney(mPrice);
        mAppointTimeBean.setUnivalentMoney(mPrice);
        // hanlderSpec must come before initEvent, because initEvent reads mSpecBinder, which is
        // still null until hanlderSpec creates it.
        hanlderSpec(holder, dialog);
        initEvent(holder);
    }

    private void hanlderSpec(DialogViewHolder holder, BaseDialog dialog) {
        // The list is cleared first so that running onCreateView again does not duplicate its
        // entries.
        mSpecList.clear();
        mSpecList.addAll(mGoodsDetailsBean.getGoodsInfo().getFabricSpec());
        if (mGoodsDetailsBean.getGoodsInfo().getGoodsSpec() != null && !mGoodsDetailsBean.getGoodsInfo().getGoodsSpec().isEmpty()) {
            // Each plain spec string becomes a bean that shares the main image and the single
            // goods spec price; no fabric spec id is set on these beans.
            for (String spec : mGoodsDetailsBean.getGoodsInfo().getGoodsSpec()) {
                GoodsSpecBean goodsSpecBean = new GoodsSpecBean();
                goodsSpecBean.setFabricImg(mImgUrl);
                goodsSpecBean.setFabricName(spec);
                goodsSpecBean.setPrice(mGoodsDetailsBean.getGoodsInfo().getGoodsSpecPrice());
                mSpecList.add(goodsSpecBean);
            }
        }
        // With no specs, the label, list, divider and selected-spec text are hidden, and the cart
        // and buy buttons skip their spec check.
        if (mSpecList.isEmpty()) {
            holder.setVisibility(R.id.tv_spec_label, false);
            holder.setVisibility(R.id.rv_spec, false);
            holder.setVisibility(R.id.view_line2, false);
            holder.setVisibility(R.id.tv_spec, false);
        }
        Items items = new Items();
        if (mSpecList != null && mSpecList.size() > 0) {
            items.addAll(mSpecList);
        }
        LwAdapter adapter = new LwAdapter(items);

        mSpecBinder = new GoodsSpecBinder();
        adapter.register(GoodsSpecBean.class, mSpecBinder);

        RecyclerView recyclerView = holder.getView(R.id.rv_spec);
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        recyclerView.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent(DialogViewHolder holder) {
        // Keeps mBuyNum and the draft quantity in step with the number button.
        mNumberButton.setOnTextChangeListener(buyNum -> {
            mBuyNum = buyNum;
            mAppointTimeBean.setGooodsNum(buyNum);
        });
        mSpecBinder.getCheckHelper().addOnSelectListener(GoodsSpecBean.class, (goodsSpecBean, lwViewHolder, select) -> {
            // Deselection events are ignored, so the draft keeps the name, id and price of the
            // last spec that was selected.
            if (!select) {
                return;
            }
            ImageLoader.getInstance().loadImage(getContext(), mIvSpecImg, goodsSpecBean.getFabricImg());
            holder.setText(R.id.tv_price, String.format("¥%s", StringHelper.doubleFormat(goodsSpecBean.getPrice())));
            holder.setText(R.id.tv_spec, String.format("已选：%s", goodsSpecBean.getFabricName()));
            mAppointTimeBean.setFabricName(goodsSpecBean.getFabricName());
            mAppointTimeBean.setFabricSpecId(goodsSpecBean.getFabricSpecId());
            mAppointTimeBean.setGoodsMoney(goodsSpecBean.getPrice());
            mAppointTimeBean.setUnivalentMoney(goodsSpecBean.getPrice());
            //切换商品需要把数量重新设置一下
            mNumberButton.setCurrentNumber(mBuyNum);
        });
        holder.setOnClickListener(R.id.btn_diy, v -> {
            // Only a logged-in user reaches the DIY picker; its activity result arrives through
            // the subscription, keyed by the goods category.
            if (UserStatusManager.isLoginOrToLogin()) {
                SelectDiyActivity.toSelectDiyActivity(mGoodsDetailsBean.getGoodsInfo().getGoodsCategoryId(), this)
                        .subscribe(result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent intent = result.getData();
                                List diyData = intent.getParcelableArrayListExtra("diyData");
                                // A missing or empty result keeps any earlier DIY list instead of
                                // clearing it; the button label changes once the draft holds DIY
                                // data.
                                if (diyData != null && !diyData.isEmpty()) {
                                    mAppointTimeBean.setDiySubmitBeans(diyData);
                                }
                                if (mAppointTimeBean.getDiySubmitBeans() != null && !mAppointTimeBean.getDiySubmitBeans().isEmpty()) {
                                    mBtnDiy.setText("已添加定制专属");
                                }
                            }
                        });
            }
        });
        holder.setOnClickListener(R.id.iv_close, v -> dismiss());
        holder.setOnClickListener(R.id.tv_collect, v -> {
            if (onSpecCallback != null) {
                onSpecCallback.onClickCollect();
            }
        });
        holder.setOnClickListener(R.id.tv_service, v -> {
            if (onSpecCallback != null) {
                onSpecCallback.onClickService();
            }
        });
        holder.setOnClickListener(R.id.tv_add_to_cart, v -> {
            // The quantity is copied again at click time. A spec is required only when the list
            // has entries, and a draft with an empty fabric name counts as no spec chosen.
            mAppointTimeBean.setGooodsNum(mBuyNum);
            if (!mSpecList.isEmpty()) {
                if (TextUtils.isEmpty(mAppointTimeBean.getFabricName())) {
                    ToastUtils.showShort("未选择规格");
                    return;
                }
            }
            if (onSpecCallback != null) {
                onSpecCallback.onClickAddCart(mAppointTimeBean);
            }
        });
        // Same checks as the cart button, but the dialog then closes, even when no callback is
        // set; a missing spec returns before the dialog is dismissed.
        holder.setOnClickListener(R.id.tv_buy_now, v -> {
            mAppointTimeBean.setGooodsNum(mBuyNum);
            if (!mSpecList.isEmpty()) {
                if (TextUtils.isEmpty(mAppointTimeBean.getFabricName())) {
                    ToastUtils.showShort("未选择规格");
                    return;
                }
            }
            if (onSpecCallback != null) {
                onSpecCallback.onClickAppoint(mAppointTimeBean);
            }
            dismiss();
        });
    }

    /**
     * While no callback is set, the collect, service, cart and buy clicks send nothing out.
     */
    public void setOnSpecCallback(OnSpecCallback onSpecCallback) {
        this.onSpecCallback = onSpecCallback;
    }

    public interface OnSpecCallback {
        void onClickCollect();

        void onClickService();

        void onClickAddCart(AppointTimeBean appointTimeBean);

        void onClickAppoint(AppointTimeBean appointTimeBean);
    }
}
