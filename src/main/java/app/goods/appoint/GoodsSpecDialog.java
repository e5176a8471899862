/*
 * Lets the user pick a product spec and quantity before adding the product to the cart or buying
 * it. onBindView reads a GoodsDetailsBean from the "data" argument and works out the title, image
 * and displayed price. It then creates a fresh AppointTimeBean in orderInfo and calls initSpecs,
 * then bindListeners. bindListeners must run last because it uses the specItemBinder and
 * quantityButton set before it. orderInfo is the shared order state: the quantity counter, the
 * spec check and the customization result all write into it. The cart and buy handlers check it
 * and then pass it to SpecActionListener.
 */
package app.goods.appoint;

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

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.GoodsSpecBean;
import com.solvirio.and_user.module.store.activity.SelectDiyActivity;
import com.solvirio.and_user.widget.FlowLayoutManager;
import com.solvirio.and_user.widget.NumberButton;
import com.blankj.utilcode.util.ToastUtils;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import base.BaseDialogFragment;

import app.coroutine.DisplayTextUtils;

import image.ImageLoader;

import resource.ResourceUtils;

import result.ActivityResult2;

import session.UserSession;

import app.goods.binder.GoodsSpecItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择
 */

public class GoodsSpecDialog extends BaseDialogFragment {

    /**
     * 商品详情数据
     */
    public GoodsDetailsBean goodsDetails;
    /**
     * 规格列表条目
     */
    public GoodsSpecItem specItemBinder;
    /**
     * 商品图片
     */
    public String imageUrl;
    /**
     * 商品名称
     */
    public String title;
    /**
     * 商品加入购物车的参数
     */
    public AppointTimeBean orderInfo;
    /**
     * 商品规格列表
     */
    public List<GoodsSpecBean> specs = new ArrayList<>();
    /**
     * 商品数量
     */
    public int quantity = 1;

    /**
     * Holds the customization button but_goodsInfo_buy, not the purchase button; the purchase
     * button is a separate local TextView in onBindView.
     */
    public Button buyButton;

    /**
     * 商品当前参考价格
     */
    public double goodsMoney;
    /**
     * True only when getIsShouCangGoods equals "YES". It only sets the checkbox's initial state,
     * because favorite clicks go to listener.onCollect without updating it.
     */
    public boolean collected;
    /**
     * Its text-change listener copies each new count into both quantity and orderInfo.
     */
    public NumberButton quantityButton;
    /**
     * May be null; every handler that uses it checks first.
     */
    public SpecActionListener listener;
    /**
     * Kept so that checking a spec can reload it with that spec's image.
     */
    public ImageView goodsImage;

    /**
     * Keeps the field and orderInfo in step. orderInfo already exists here, because the listener
     * is only attached at the end of onBindView.
     */
    private void setQuantity(int quantity) {
        this.quantity = quantity;
        orderInfo.setGooodsNum(quantity);
    }

    /**
     * Uncheck events are ignored, so only the newly checked spec updates the view. Its price
     * replaces any min-max range shown, and it becomes both the goods price and the unit price in
     * orderInfo.
     */
    private void onSpecChecked(LwViewHolder holder, GoodsSpecBean checkedGoodsSpecBean, RecyclerView.ViewHolder item, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        //加载图片
        ImageLoader.getInstance().load(getContext(), goodsImage, checkedGoodsSpecBean.getFabricImg());
        //选中规格的价格
        holder.setText(R.id.tv_appoint_sure_price, String.format("¥%s", DisplayTextUtils.formatMoney(checkedGoodsSpecBean.getPrice())));
        //选中的规格
        holder.setText(R.id.tv_gg_size, String.format("已选：%s", checkedGoodsSpecBean.getFabricName()));
        //保存选中的规格
        orderInfo.setFabricName(checkedGoodsSpecBean.getFabricName());
        orderInfo.setFabricSpecId(checkedGoodsSpecBean.getFabricSpecId());
        double unLockPrice = checkedGoodsSpecBean.getPrice();
        orderInfo.setGoodsMoney(unLockPrice);
        orderInfo.setUnivalentMoney(unLockPrice);
        //刷新数量显示
        quantityButton.setNumber(quantity);
    }

    /**
     * 订阅对定制活动结果
     */
    private void onDiyResult(ActivityResult2 result) throws Exception {
        // A cancelled result leaves any earlier customization in orderInfo untouched.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        //已选定制数据
        List diyData = data.getParcelableArrayListExtra("diyData");
        // A missing or empty list does not clear an earlier selection, so the label below can
        // still reflect beans saved earlier.
        if (diyData != null && !diyData.isEmpty()) {
            orderInfo.setDiySubmitBeans(diyData);
        }
        if (orderInfo.getDiySubmitBeans() != null && !orderInfo.getDiySubmitBeans().isEmpty()) {
            buyButton.setText("已添加定制专属");
        }
    }

    private void onDiyClick(View view) {
        // When the user is not logged in, the click does nothing. When logged in, the
        // customization screen's result arrives through the subscription.
        if (UserSession.isLoggedIn()) {
            SelectDiyActivity.start(goodsDetails.getGoodsInfo().getGoodsCategoryId(), GoodsSpecDialog.this)
                    .subscribe(result -> onDiyResult(result));
        }
    }

    private void onCloseClick(View view) {
        dismissDialog();
    }

    private void onFavoriteClick(View view) {
        if (listener != null) {
            listener.onCollect();
        }
    }

    private void onContactClick(View view) {
        if (listener != null) {
            listener.onContactStore();
        }
    }

    private void onAddToCartClick(View view) {
        orderInfo.setGooodsNum(quantity);
        // The order passes when the product has no specs or a spec has been checked, which sets
        // the fabric name. Example: two specs and none checked leaves the name empty, so the toast
        // shows and the listener is not called. Unlike buying, adding to the cart keeps the dialog
        // open.
        if (specs.isEmpty() || (!specs.isEmpty() && !TextUtils.isEmpty(orderInfo.getFabricName()))) {
            if (listener != null) {
                listener.onAddToCart(orderInfo);
            }
        } else {
            ToastUtils.showShort("未选择规格");
        }
    }

    private void onBuyNowClick(View view) {
        orderInfo.setGooodsNum(quantity);
        // Uses the same spec check as adding to the cart. On failure, return keeps the dialog
        // open. On success it is dismissed even when no listener is set.
        if (specs.isEmpty() || (!specs.isEmpty() && !TextUtils.isEmpty(orderInfo.getFabricName()))) {
            if (listener != null) {
                listener.onBuy(orderInfo);
            }
        } else {
            ToastUtils.showShort("未选择规格");
            return;
        }
        dismissDialog();
    }

    public GoodsSpecDialog() {
        super();
    }

    /**
     * The listener is not part of the bundle, so callers attach it afterwards with
     * setOnActionListener.
     */
    public static GoodsSpecDialog newInstance(GoodsDetailsBean goodsDetails) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", goodsDetails);
        GoodsSpecDialog dialog = new GoodsSpecDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onBindView(LwViewHolder holder, BaseDialogFragment dialog) {
        // Reads the arguments on every bind, and orderInfo is rebuilt below, so earlier choices
        // are dropped.
        goodsDetails = getArguments().getParcelable("data");
        //定制专属按钮
        buyButton = holder.getView(R.id.but_goodsInfo_buy);
        //标题
        title = goodsDetails.getGoodsInfo().getGoodsMaxLengthTitle();
        //图片
        if (!goodsDetails.getGoodsImgs().isEmpty()) {
            imageUrl = goodsDetails.getGoodsImgs().get(0);
        }
        // Falls back to the first fabric spec image when the goods image list is empty or its
        // first entry is empty. If both are empty, imageUrl keeps its previous value.
        if (TextUtils.isEmpty(imageUrl) && !goodsDetails.getGoodsInfo().getFabricSpec().isEmpty()) {
            imageUrl = goodsDetails.getGoodsInfo().getFabricSpec().get(0).getFabricImg();
        }
        //商品价格
        goodsMoney = goodsDetails.getGoodsInfo().getGoodsMoney();
        // A price of 0 means there is no single price, so a spec range is shown instead. Example:
        // min 10 and max 25 gives "¥<10>-<25>" as formatted by formatMoney, while equal bounds
        // show one value. The bounds are compared with exact double equality.
        if (goodsMoney==0){
            //取区间价
            String minMoney = DisplayTextUtils.formatMoney(goodsDetails.getGoodsInfo().getMinSpecMoney());
            String maxMoney = DisplayTextUtils.formatMoney(goodsDetails.getGoodsInfo().getMaxSpecMoney());

            //如果最大值等于最小值，只显示最小值
            if (goodsDetails.getGoodsInfo().getMinSpecMoney()==goodsDetails.getGoodsInfo().getMaxSpecMoney()){
                holder.setText(R.id.tv_appoint_sure_price, String.format("¥%s", minMoney));
            }else {
                holder.setText(R.id.tv_appoint_sure_price, String.format("¥%s-%s", minMoney,maxMoney));
            }
        }else {
            holder.setText(R.id.tv_appoint_sure_price, String.format("¥%s", DisplayTextUtils.formatMoney(goodsMoney)));
        }
        //收藏状态
        collected = TextUtils.equals(goodsDetails.getIsShouCangGoods(), "YES");
        //创建订单数据
        orderInfo = new AppointTimeBean();
        //标题
        orderInfo.setPersonOrderDetailGoodsTitle(title);
        //图片
        orderInfo.setPersonOrderDetailGoodsImgs(imageUrl);
        //店铺类型
        orderInfo.setGoodsShopType(goodsDetails.getGoodsInfo().getGoodsShopType());
        //定制按钮隐藏
        buyButton.setVisibility(goodsDetails.getGoodsInfo().getGoodsDiyStatus() != 0 ? View.GONE : View.VISIBLE);

        //有已选定制设置
        if (orderInfo.getDiySubmitBeans() != null && !orderInfo.getDiySubmitBeans().isEmpty()) {
            buyButton.setText("已添加定制专属");
        }

        buyButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.white));
        //设置收藏状态
        CheckBox checkBox = holder.getView(R.id.cb_appoint_is_collected);
        checkBox.setChecked(collected);
        //设置商品标题
        holder.setText(R.id.tv_appoint_goods_desc, title);
        //设置商品图片
        goodsImage = holder.getView(R.id.iv_appoint_goods_img);
        // Shows the goods-level image until a spec is checked.
        ImageLoader.getInstance().load(getContext(), goodsImage, imageUrl);
        //如果是立即购买的商品，则修改按钮文字
        TextView buyButton = holder.getView(R.id.tv_appoint_buy_type);
        // A local TextView that hides the buyButton field. isSubscribe true labels it "立即购买",
        // otherwise "预约购买".
        if (goodsDetails.isSubscribe()) {
            buyButton.setText("立即购买");
        } else {
            buyButton.setText("预约购买");
        }
        //数量选择
        quantityButton = holder.getView(R.id.goods_quantity_displayer);
        // Starts from the field's current value, which is 1 on a new instance.
        quantityButton.setNumber(quantity);
        //缓存数据
        orderInfo.setGoodsMoney(goodsMoney);
        orderInfo.setUnivalentMoney(goodsMoney);
        initSpecs(holder, dialog);
        bindListeners(holder);
    }

    /**
     * 初始化规格列表
     */
    public final void initSpecs(LwViewHolder holder, BaseDialogFragment dialog) {
        // Cleared first so binding again does not duplicate entries.
        specs.clear();
        // 原有规格列表
        specs.addAll(goodsDetails.getGoodsInfo().getFabricSpec());
        //新增简易规格
        if (goodsDetails.getGoodsInfo().getGoodsSpec() != null && !goodsDetails.getGoodsInfo().getGoodsSpec().isEmpty()) {
            // Each plain string spec shares the goods image and one getGoodsSpecPrice price. No
            // fabric spec id is set on it.
            for (String string : goodsDetails.getGoodsInfo().getGoodsSpec()) {
                GoodsSpecBean goodsSpecBean = new GoodsSpecBean();
                goodsSpecBean.setFabricImg(imageUrl);
                goodsSpecBean.setFabricName(string);
                goodsSpecBean.setPrice(goodsDetails.getGoodsInfo().getGoodsSpecPrice());
                specs.add(goodsSpecBean);
            }
        }
        // With no specs, the spec header, list, divider and selected-spec text are hidden. Cart
        // and buy then skip the spec check.
        if (specs.isEmpty()) {
            //隐藏选项标题
            holder.setVisible(R.id.tv_guige_header, false);
            //列表区
            holder.setVisible(R.id.rv_guige_specs, false);
            //隐藏分隔条
            holder.setVisible(R.id.v_8, false);
            //隐藏已选规格文案
            holder.setVisible(R.id.tv_gg_size, false);
        }
        /*
        规格列表适配器
         */
        Items items = new Items();
        if (specs != null && specs.size() > 0) {
            items.addAll(specs);
        }
        LwAdapter adapter = new LwAdapter(items);
        // Kept in a field because bindListeners registers the spec check listener on this binder's
        // check helper.
        specItemBinder = new GoodsSpecItem();
        adapter.register(GoodsSpecBean.class, specItemBinder);
        RecyclerView specList = holder.getView(R.id.rv_guige_specs);
        //Flow布局
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        //间距
        specList.addItemDecoration(new FlowLayoutManager.SpaceItemDecoration(dpToPx(5F)));
        //注册布局管理器
        specList.setLayoutManager(flowLayoutManager);
        // 注册适配器
        specList.setAdapter(adapter);
    }

    /**
     * 绑定事件监听器
     *
     * @param holder ViewHolder
     */
    public final void bindListeners(LwViewHolder holder) {
        //数量
        quantityButton.setOnTextChangeListener(quantity -> setQuantity(quantity));
        //规格选择
        specItemBinder.getCheckHelper().addOnCheckListener(GoodsSpecBean.class,
                (checkedGoodsSpecBean, item, isChecked) -> onSpecChecked(holder, checkedGoodsSpecBean, item, isChecked));
        //定制按钮事件
        holder.setOnClickListener(R.id.but_goodsInfo_buy, view -> onDiyClick(view));
        //关闭按钮事件
        holder.setOnClickListener(R.id.iv_appoint_close, view -> onCloseClick(view));
        //收藏事件
        holder.setOnClickListener(R.id.cb_appoint_is_collected, view -> onFavoriteClick(view));
        //联系商家
        holder.setOnClickListener(R.id.tv_appoint_contacts_stores, view -> onContactClick(view));
        //加入购物车
        holder.setOnClickListener(R.id.tv_appoint_add_shopping_cart, view -> onAddToCartClick(view));
        //立即购买/预约购买
        holder.setOnClickListener(R.id.tv_appoint_buy_type, view -> onBuyNowClick(view));
    }

    /**
     * Unlike the other dialogs' setters, this one returns nothing, so it cannot be chained.
     */
    public void setOnActionListener(SpecActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Anchors the dialog window to the bottom of the screen.
        setWindowGravity(Gravity.BOTTOM);
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_appoint_time;
    }

    /**
     * onBuy and onAddToCart receive the same orderInfo instance the dialog keeps editing.
     */
    public interface SpecActionListener {
        //商家联系
        void onContactStore();

        //收藏
        void onCollect();

        //立即购买
        void onBuy(AppointTimeBean info);

        //加入购物车
        void onAddToCart(AppointTimeBean info);
    }

}
