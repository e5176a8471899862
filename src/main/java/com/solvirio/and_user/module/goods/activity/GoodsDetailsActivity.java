/*
 * Shows one goods item and lets the user follow its store, favourite it, add it to the cart or buy
 * it. initData reads the store and goods ids from the launch intent and asks GoodsDetailsPresenter
 * to load them. showGoodsDetails fills price, title, store, rating, follow and favourite state,
 * banner, image-text list and parameters, and it builds the spec dialog once. setStoreDetails must
 * run before showGoodsDetails, because the buy label there and the route in onBuy both read
 * storeDetails. Clicks go through onViewClicked, which checks login for most actions, and the
 * dialog reports back through the overridden callbacks onAddToCart, onBuy, onCollect and
 * onContactStore.
 */
package com.solvirio.and_user.module.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.WebviewActivity;
import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.GoodsBean;
import com.solvirio.and_user.bean.GoodsDetailsBean;
import com.solvirio.and_user.bean.GoodsParamsBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.bean.StoreDetailsBean;
import com.solvirio.and_user.module.cart.CartActivity;
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.banner.Banner;
import com.allavex.ui.view.TitleBar;

import image.ImageLoader;

import com.solvirio.and_user.module.shop.binder.ParamBinder;

import session.UserSession;

import java.util.List;

import app.goods.appoint.AppointSheetFragment;
import app.goods.appoint.GoodsSpecDialog;

import m4.StoreInfoCache;

import app.model.SpacerItem;

import app.goods.binder.GlideImageItem;
import app.goods.binder.SimilarGoodsAdapter;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.goods.presenter.GoodsDetailsPresenter;

import app.coroutine.DisplayTextUtils;

import span.CustomTextSpan;

import com.allavex.rxbus.RxBus;

import com.solvirio.and_user.widget.banner.BannerImageLoader;

public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsPresenter> implements GoodsSpecDialog.SpecActionListener {

    public ConstraintLayout contentLayout;
    public TextView commentText;
    public RecyclerView storeRecycler;
    public Banner banner;
    public TitleBar titleBar;
    public TextView specSelectText;
    public TextView priceText;
    public TextView titleText;
    public RatingBar ratingBar;
    public ImageView storeIcon;
    public TextView storeNameText;
    public TextView mainBusinessText;
    public TextView freightText;
    public TextView dingzhiText;
    public TextView followText;
    public TextView buyButton;
    public RecyclerView imageTextRecycler;
    public TextView specButton;
    public RecyclerView paramsRecycler;
    public View emptyParamsView;
    public TextView salesText;
    public CheckBox favoriteBox;
    public TextView consultText;

    /**
     * storeId and goodsId come from the intent and are sent with every follow, collect and store
     * request. specDialog is built lazily. isFollowing matches the follow label. goodsDetails
     * stays null until showGoodsDetails runs, and onContactStore and the comment entry check for
     * that.
     */
    public String storeId;
    public String goodsId;
    public DialogFragment specDialog;
    public boolean isFollowing;
    public GoodsDetailsBean goodsDetails;
    public StoreDetailsBean storeDetails;

    /**
     * Both launchers store the ids under "storeId" and "goodsId", and initData reads them back
     * under the same keys, so renaming a key on only one side breaks the load.
     */
    public static void launchFromActivity(Activity activity, String storeId, String goodsId) {
        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodsId", goodsId);
        ActivityUtils.startActivity(intent);
    }

    public static void launchFromContext(Context context, String storeId, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodsId", goodsId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Clicking any page opens the presenter's image preview for the whole url list, starting at
     * the clicked position and anchored on the banner view.
     */
    public final void setupBanner(final List<String> imageUrls) {
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(imageUrls);
        banner.start();
        banner.setImages(imageUrls);
        banner.setDelayTime(3000);
        banner.setOnBannerClickListener(position -> previewBannerImages(imageUrls, position));
    }

    private void previewBannerImages(List<String> urls, int position) {
        getP().showImagePreview(urls, position, banner);
    }

    /**
     * Fills the similar-goods row for the given store. Tapping an item opens another detail screen
     * for that item's own store and goods ids, stacked on top of this one.
     */
    public void setupStoreInfo(String storeId) {
        SimilarGoodsAdapter.setSimilarGoods(storeRecycler, storeId,
                this, this::launchWithBean);
    }

    private void launchWithBean(GoodsBean bean) {
        launchFromActivity(GoodsDetailsActivity.this, bean.getStoreId(), bean.getGoodsId());
    }

    /**
     * GlideImageItem binds each url as a String row in a vertical list. A click passes the full
     * list and this list's layout manager to onGoodsImageClick.
     */
    public final void setupImageTextList(final List<String> imageUrls) {
        Items itemList = new Items(imageUrls);
        LwAdapter adapter = new LwAdapter(itemList);
        GlideImageItem imageItem = new GlideImageItem();
        adapter.register(String.class, imageItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        imageTextRecycler.setLayoutManager(layoutManager);
        imageTextRecycler.setAdapter(adapter);
        imageItem.setOnItemClickListener((LwItemBinder.OnItemClickListener<String>) (holder, data) ->
                onGoodsImageClick(imageUrls, layoutManager, holder, data));
    }

    /**
     * While the holder is unbound or waiting for an update, getBindingAdapterPosition returns
     * NO_POSITION (-1), and that value is passed on unchanged with the first visible position and
     * R.id.iv_pic.
     */
    private void onGoodsImageClick(List<String> imageUrls, LinearLayoutManager layoutManager, LwViewHolder holder, String data) {
        getP().displayRecyclerViewPic(imageUrls, holder.getBindingAdapterPosition(), layoutManager.findFirstVisibleItemPosition(), imageTextRecycler, imageUrls.size(), R.id.iv_pic);
    }

    /**
     * Null and empty lists are treated alike: both the list and the empty placeholder become
     * INVISIBLE, so they keep their space but show nothing, and no adapter is set.
     */
    public final void setupParamList(List<GoodsParamsBean> params) {
        if (params == null || params.isEmpty()) {
            paramsRecycler.setVisibility(View.INVISIBLE);
            emptyParamsView.setVisibility(View.INVISIBLE);
            return;
        }
        Items itemList = new Items(params);
        LwAdapter adapter = new LwAdapter(itemList);
        adapter.register(GoodsParamsBean.class, new ParamBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        paramsRecycler.setLayoutManager(layoutManager);
        paramsRecycler.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public GoodsDetailsPresenter newP() {
        return new GoodsDetailsPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initData() {
        //获取传递过来的id
        storeId = getIntent().getStringExtra("storeId");
        // Either id is null if the caller left that extra out, and it is passed to the presenter
        // unchanged.
        goodsId = getIntent().getStringExtra("goodsId");
        getP().loadGoodsDetails(storeId, goodsId);
    }

    public void onDataReady() {

    }

    public void onLoadFailed() {

    }

    /**
     * Works only once specDialog exists, which is after showGoodsDetails has run. After closing
     * the dialog it posts a SpacerItem on RxBus for any subscriber.
     */
    public void dismissSpecDialog() {
        specDialog.dismiss();
        RxBus.getInstance().post(new SpacerItem());
    }

    /**
     * isFollowing and the follow label change together, because onViewClicked reads isFollowing to
     * choose between follow and unfollow.
     */
    public void setUnfollowedState() {
        isFollowing = false;
        followText.setText(getString(R.string.goods_follow));
    }

    /**
     * A CheckBox flips its checked state before the click listener runs, so isChecked is already
     * the new state: checked sends collect and unchecked sends uncollect. Without login the box is
     * forced back to unchecked and nothing is sent.
     */
    private void onFavoriteClick(View view) {
        if (!UserSession.checkLogin()) {
            favoriteBox.setChecked(false);
            return;
        }
        if (favoriteBox.isChecked()) {
            getP().collect(goodsId, storeId);
        } else {
            getP().uncollect(goodsId, storeId);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        favoriteBox.setOnClickListener(this::onFavoriteClick);
        // openCart is static and needs no instance; it opens the cart only when the user is logged
        // in.
        titleBar.setRightClickListener(GoodsDetailsActivity::openCart);
    }

    public static void openCart() {
        if (UserSession.checkLogin()) {
            ActivityUtils.startActivity(CartActivity.class);
        }
    }

    public void setFollowedState() {
        isFollowing = true;
        followText.setText(getString(R.string.goods_followed));
    }

    public void showGoodsDetails(GoodsDetailsBean gdetails) {
        goodsDetails = gdetails;
        // 保存店铺信息
        StoreInfoCache.saveStoreImage(gdetails.getStoreId(), goodsDetails.getStoreZhengMian());
        StoreInfoCache.saveStoreName(goodsDetails.getStoreId(), goodsDetails.getStoreName());
        //设置运费
        freightText.setText("运费：" + gdetails.getGoodsInfo().getExpressCost() + "元");
        // 设置首部标题
        titleBar.setTitleText(gdetails.getGoodsInfo().getGoodsMaxLengthTitle());
        //加载店铺的正面图片
        ImageLoader.getInstance().load(this, storeIcon, gdetails.getStoreZhengMian());
        // %d needs an integral value, so getMonthlySales must return an integer type, or format
        // throws.
        salesText.setText(String.format("销量%d", gdetails.getGoodsInfo().getMonthlySales()));

        //设置商品的价格
        double goodsMoney = gdetails.getGoodsInfo().getGoodsMoney();
        if (goodsMoney == 0) {
            String minYuan = DisplayTextUtils.formatMoney(gdetails.getGoodsInfo().getMinSpecMoney());
            String maxYuan = DisplayTextUtils.formatMoney(gdetails.getGoodsInfo().getMaxSpecMoney());
            if (gdetails.getGoodsInfo().getGoodsSpecPrice() != 0 &&
                    gdetails.getGoodsInfo().getGoodsSpec() != null &&
                    !gdetails.getGoodsInfo().getGoodsSpec().isEmpty()) {
                minYuan = DisplayTextUtils.formatMoney(Math.min(gdetails.getGoodsInfo().getMinSpecMoney(),
                        gdetails.getGoodsInfo().getGoodsSpecPrice()));
                maxYuan = DisplayTextUtils.formatMoney(Math.max(gdetails.getGoodsInfo().getMaxSpecMoney(),
                        gdetails.getGoodsInfo().getGoodsSpecPrice()));
            }
            priceText.setText(String.format("¥%s-%s", minYuan, maxYuan));
            if (!minYuan.equals(maxYuan)) {
                priceText.setText(String.format("¥%s-%s", minYuan, maxYuan));
            } else {
                priceText.setText(String.format("¥%s", minYuan));
            }
        } else {
            priceText.setText(DisplayTextUtils.formatYuan(goodsMoney));
        }
        // For shop type 2, two spaces are appended first and covered by a CustomTextSpan carrying
        // "定制" over offsets 0 to 2, so the tag sits in front of the title appended below.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (gdetails.getGoodsInfo().getGoodsShopType() == 2) {
            builder.append("  ");
            builder.setSpan(new CustomTextSpan(this, R.color.base_title_color, "定制"),
                    0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Equal start and end days show a single count, so 7 and 7 give "7天". Otherwise 7 and
            // 15 give "定制周期：7-15天".
            if (gdetails.getGoodsInfo().getDingzhiStartDay() == gdetails.getGoodsInfo().getDingzhiEndDay()) {
                dingzhiText.setText(gdetails.getGoodsInfo().getDingzhiStartDay() + "天");
            } else {
                dingzhiText.setText(String.format("定制周期：%d-%d天",
                        gdetails.getGoodsInfo().getDingzhiStartDay(),
                        gdetails.getGoodsInfo().getDingzhiEndDay()));
            }
        } else {
            // Other shop types hide the custom-period text. They also clone the current
            // constraints, clear freightText's RIGHT side and apply the result back to
            // contentLayout.
            dingzhiText.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(contentLayout);
            constraintSet.clear(freightText.getId(), ConstraintSet.RIGHT);
            constraintSet.applyTo(contentLayout);
        }
        builder.append(gdetails.getGoodsInfo().getGoodsMaxLengthTitle());
        titleText.setText(builder);
        storeNameText.setText(gdetails.getStoreName());
        commentText.setText(String.format("精彩评价(%d)", gdetails.getPersonCommentCount()));
        // With no comments the rating bar is hidden rather than showing zero stars. Otherwise the
        // total score is cast to float for the bar.
        if (gdetails.getPersonCommentCount() > 0) {
            ratingBar.setRating((float) gdetails.getGoodsCommentTotalScore());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        mainBusinessText.setText(gdetails.getStoreZhuyingYewu());
        // TextUtils.equals returns false for null, so a missing flag reads as not followed; the
        // favourite flag below works the same way.
        isFollowing = TextUtils.equals(gdetails.getIsGuanzhuStore(), "YES");
        if (!isFollowing) {
            followText.setText(getString(R.string.goods_follow));
        } else {
            followText.setText(getString(R.string.goods_followed));
        }
        favoriteBox.setChecked(TextUtils.equals(gdetails.getIsShouCangGoods(), "YES"));
        setupBanner(gdetails.getGoodsImgs());
        // The dialog is built only once, from the first details shown, and later calls keep it.
        // Shop type 2 gets the spec dialog, which reports to this activity. Other types get the
        // appointment sheet, whose confirm action adds to the cart and whose second action buys.
        if (specDialog == null) {
            if (gdetails.getGoodsInfo().getGoodsShopType() == 2) {
                GoodsSpecDialog d = GoodsSpecDialog.newInstance(gdetails);
                d.setOnActionListener(this);
                specDialog = d;
            } else {
                AppointSheetFragment dateSheet = AppointSheetFragment.Companion.newInstance(gdetails);
                dateSheet.setConfirmListener(this::onAddToCart);
                dateSheet.setSecondaryListener(this::onBuy);
                specDialog = dateSheet;
            }
        }
        // storeDetails must already be set through setStoreDetails, since it is read here
        // unguarded. onBuy uses the same condition to choose its route, so the label
        // and the route must stay in step.
        if (goodsDetails.getGoodsInfo().getGoodsShopType() == 1 ||
                goodsDetails.isSubscribe() ||
                storeDetails.getStoreInfo().getStoreIsCustomizedGoods() == 0) {
            buyButton.setText("立即购买");
        } else {
            buyButton.setText("预约购买");
        }
        // Both lists get new adapters on every call, so showing details again replaces their
        // contents.
        setupImageTextList(gdetails.getGoodsImgTextList());
        setupParamList(gdetails.getGoodsInfo().getGoodsParameList());
    }

    public void setStoreDetails(StoreDetailsBean storeDetails) {
        this.storeDetails = storeDetails;
    }

    /**
     * Reads the box's current state without changing it: checked sends uncollect and unchecked
     * sends collect. Without login nothing happens.
     */
    @Override
    public void onCollect() {
        if (!UserSession.checkLogin()) {
            return;
        }
        if (favoriteBox.isChecked()) {
            getP().uncollect(goodsId, storeId);
        } else {
            getP().collect(goodsId, storeId);
        }
    }

    /**
     * All eight views route through onViewClicked, which has a case for each of their ids.
     */
    public final void bindClickListeners() {
        followText.setOnClickListener(this::onViewClicked);
        consultText.setOnClickListener(this::onViewClicked);
        specSelectText.setOnClickListener(this::onViewClicked);
        buyButton.setOnClickListener(this::onViewClicked);
        specButton.setOnClickListener(this::onViewClicked);
        storeIcon.setOnClickListener(this::onViewClicked);
        storeNameText.setOnClickListener(this::onViewClicked);
        commentText.setOnClickListener(this::onViewClicked);
    }

    /**
     * Needs both login and loaded details, because the store name for the customer service page
     * comes from goodsDetails.
     */
    @Override
    public void onContactStore() {
        if (UserSession.checkLogin() && goodsDetails != null) {
            WebviewActivity.startCustomerService(this, goodsDetails.getStoreName());
        }
    }

    /**
     * Writes the store and goods ids from the loaded details onto the bean before passing it to
     * the presenter. Without login the bean is dropped.
     */
    @Override
    public void onAddToCart(AppointTimeBean dateBean) {
        if (!UserSession.checkLogin()) {
            return;
        }
        dateBean.setStoreId(goodsDetails.getStoreId());
        dateBean.setGoodsId(goodsDetails.getGoodsId());
        getP().addToCart(dateBean);
    }

    /**
     * Fills the bean with the ids, the goods number and the store's getStoreIsShangmenLiangti flag
     * (true when it equals 1), and builds a MasterBean that uses the store id as physicist id. The
     * same three-way test as the buy label picks the route: shop type 1, a subscribed item, or a
     * store without customized goods goes straight to order submission. Otherwise the bean gets
     * the physicist id and reservation type 1, and the appointment page opens.
     */
    @Override
    public void onBuy(AppointTimeBean dateBean) {
        if (!UserSession.checkLogin()) {
            return;
        }
        dateBean.setStoreId(goodsDetails.getStoreId());
        dateBean.setGoodsId(goodsDetails.getGoodsId());
        dateBean.setGoodsNo(goodsDetails.getGoodsInfo().getGoodsNo());
        dateBean.setShangmeng(storeDetails.getStoreInfo().getStoreIsShangmenLiangti() == 1);
        MasterBean masterBean = new MasterBean();
        masterBean.setStoreName(goodsDetails.getStoreName());
        masterBean.setStoreZhengmianImg(goodsDetails.getStoreZhengMian());
        masterBean.setPhysicistId(goodsDetails.getStoreId());
        masterBean.setStoreIsSubscribe("0");
        masterBean.setReservationNumber(0);

        masterBean.setStoreStaff(true);
        if (goodsDetails.getGoodsInfo().getGoodsShopType() == 1 ||
                goodsDetails.isSubscribe() ||
                storeDetails.getStoreInfo().getStoreIsCustomizedGoods() == 0) {
            SubmitOrderActivity.start(this, dateBean);
        } else {
            dateBean.setPhysicistId(masterBean.getPhysicistId());
            dateBean.setReservationType(1);
            AppointInfoActivity.launchWithFlags(this, masterBean,
                    dateBean, true).subscribe();
        }
    }

    /**
     * Views are found first and listeners attached next, because bindClickListeners uses the view
     * fields; super.initView runs after both.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        bindClickListeners();
        super.initView(savedInstanceState);
    }

    /**
     * findViewById returns null for an id that is not in the inflated layout, and the first use of
     * that field then throws.
     */
    public final void bindViews() {
        freightText = (TextView) findViewById(R.id.tv_freight);
        dingzhiText = (TextView) findViewById(R.id.tv_dingzhi);
        ratingBar = (RatingBar) findViewById(R.id.rb_goods_score);
        favoriteBox = (CheckBox) findViewById(R.id.cb_collect);
        specSelectText = (TextView) findViewById(R.id.tv_spec_select);
        storeIcon = findViewById(R.id.iv_store_icon);
        mainBusinessText = (TextView) findViewById(R.id.tv_main_business);
        emptyParamsView = (View) findViewById(R.id.v_params_empty);
        commentText = (TextView) findViewById(R.id.tv_comment);
        priceText = (TextView) findViewById(R.id.tv_goods_price);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_goods_content);
        storeRecycler = findViewById(R.id.rv_similar_goods);
        salesText = (TextView) findViewById(R.id.tv_sales);
        paramsRecycler = (RecyclerView) findViewById(R.id.rv_params);
        storeNameText = (TextView) findViewById(R.id.tv_store_name);
        banner = (Banner) findViewById(R.id.banner);
        consultText = findViewById(R.id.tv_consult);
        titleText = (TextView) findViewById(R.id.tv_goods_title);
        imageTextRecycler = findViewById(R.id.rv_image_text);
        buyButton = (TextView) findViewById(R.id.tv_buy);
        specButton = (TextView) findViewById(R.id.tv_spec);
        followText = (TextView) findViewById(R.id.tv_follow);
    }

    /**
     * Every other id, including consult, spec select, buy and follow, runs only after checkLogin
     * passes. Spec, spec select and buy all open the dialog under the tag "选择规格", if it has been
     * built.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        // 评价、规格和店铺入口无需登录
        if (id == R.id.tv_comment ||
                id == R.id.tv_spec ||
                id == R.id.iv_store_icon ||
                id == R.id.tv_store_name ||
                UserSession.checkLogin()) {
            switch (id) {
                case R.id.tv_consult:
                    onContactStore();
                    break;
                case R.id.tv_spec:
                case R.id.tv_spec_select:
                case R.id.tv_buy:
                    if (specDialog != null) {
                        specDialog.show(getSupportFragmentManager(), "选择规格");
                    }
                    break;
                case R.id.tv_follow:
                    if (!isFollowing) {
                        getP().follow(storeId);
                    } else {
                        getP().unfollow(storeId);
                    }
                    break;
                case R.id.tv_store_name:
                case R.id.iv_store_icon:
                    // The store page opens with the store id from the intent, not the one in
                    // goodsDetails.
                    CustomStoreDetailActivity.start(this, storeId);
                    break;

                case R.id.tv_comment:
                    if (goodsDetails != null) {
                        // The comment count is passed on so the evaluate page can show it in its
                        // title.
                        GoodsEvaluateActivity.launch(this, goodsId, storeId,
                                goodsDetails.getPersonCommentCount());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
