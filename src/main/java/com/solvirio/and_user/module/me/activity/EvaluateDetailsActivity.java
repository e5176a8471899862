/*
 * Shows the detail screen for one submitted review: the ordered goods, the customer's rating and
 * text, any store reply, the review pictures, and an optional second review block with its own
 * reply. initView binds the views, reads the "orderId" extra and asks EvaluateDetailPresenter to
 * load it. showEvaluate then fills every section from an EvaluateDetailsBean and keeps that bean
 * in evaluateBean. The order-details button and picture taps read from evaluateBean, so the
 * order-details button does nothing until the data has arrived.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import app.coroutine.DisplayTextUtils;
import app.coroutine.ImageUrlUtils;
import app.goods.binder.ImageItem;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.solvirio.and_user.bean.EvaluateDetailsBean;
import com.solvirio.and_user.module.me.order.OrderDetailsActivity;
import com.solvirio.and_user.module.me.presenter.EvaluateDetailPresenter;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import image.ImageLoader;

import resource.ResourceUtils;

public class EvaluateDetailsActivity extends BaseActivity<EvaluateDetailPresenter> {
    public ImageView avatarImage;
    public TextView nickName;
    public TextView commentDate;
    public RatingBar commentRatingBar;
    public TextView commentMsg;
    public RecyclerView picRecycler;
    public ImageView storeImage;
    public TextView storeName;
    public TextView storeReplyDate;
    public TextView storeReplyMsg;
    public ConstraintLayout storeReplyLayout;
    public ImageView volumeAvatar;
    public TextView volumeNickName;
    public TextView volumeDate;
    public RatingBar commentRating;
    public TextView volumeMsg;
    public ConstraintLayout volumeReplyLayout;
    public TextView volumeName;
    public TextView volumeReplyDate;
    public TextView volumeReplyMsg;
    public ImageView volumeReplyImage;
    /**
     * Value of the "orderId" extra, which is passed to loadDetail; openOrderDetails does not use
     * it.
     */
    public String orderId;
    /**
     * Null until showEvaluate runs. openOrderDetails checks it for null; onPicClick relies on a
     * picture list that only exists once it is set.
     */
    public EvaluateDetailsBean evaluateBean;
    public ConstraintLayout volumeLayout;

    /**
     * The id is stored under "orderId", the same key initView reads back. mContext is only used to
     * build the Intent, because ActivityUtils starts it.
     */
    public static void start(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, EvaluateDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public EvaluateDetailPresenter newP() {
        return new EvaluateDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_details;
    }

    @Override
    public boolean isSetStatus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The fields must be bound before this method uses them, and before initEvent sets a
        // listener on orderDetailsButton.
        initViews();
        super.initView(savedInstanceState);
        setStatusBarWhite();
        orderId = getIntent().getStringExtra("orderId");
        // If the extra is missing, getStringExtra returns null and null is passed to the
        // presenter.
        getP().loadDetail(orderId);
        // These three views come from the shared order-item layout and are always hidden on this
        // screen.
        hiddenTextTwo.setVisibility(View.GONE);
        hiddenTextOne.setVisibility(View.GONE);
        goodsSubtitle.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    /**
     * Opens the order detail by the order id from the loaded comment (the orderId extra holds the line's id).
     */
    private void openOrderDetails(View view) {
        if (evaluateBean == null) {
            return;
        }
        OrderDetailsActivity.start2(this, evaluateBean.getPersonComment().getPersonOrderId());
    }

    /**
     * Fills the order summary, the customer comment, the store reply, the pictures and then the
     * second review block. getPersonComment() is read without a null check at the start, so data
     * and its person comment must be non-null.
     */
    public void showEvaluate(EvaluateDetailsBean data) {
        evaluateBean = data;
        orderNo.setText(String.valueOf(data.getPersonComment().getPersonOrdeNo()));
        payDate.setText(TimeUtils.millis2String(data.getPersonComment().getPersonOrderPayDate()));
        payMoney.setText(DisplayTextUtils.formatYuan(data.getPersonComment().getPersonOrderPayMoney()));
        goodsTitle.setText(data.getPersonComment().getPersonOrderDetailGoodsTitle());
        goodsPrice.setText(DisplayTextUtils.formatYuan(data.getPersonComment().getPersonOrderDetailDanJiaMoney()));
        // %d needs an integral value. For example, a quantity of 3 is shown as "x3".
        goodsNum.setText(String.format("x%d", data.getPersonComment().getPersonOrderDetailNum()));
        ImageLoader.getInstance().loadImage(this, goodsImage, data.getPersonComment().getPersonOrderDetailGoodsImgs());
        ImageLoader.getInstance().loadAvatar(this, avatarImage,
                ImageUrlUtils.toFullImageUrl(data.getPersonComment().getPersonHeadImg()));
        nickName.setText(data.getPersonComment().getPersonNickName());
        commentDate.setText(data.getPersonComment().getCommentDate());
        commentRatingBar.setRating(data.getPersonComment().getCommentScore());
        String msg;
        // A null or empty comment is replaced by a fixed placeholder message, so the text view is
        // never left blank.
        if (TextUtils.isEmpty(data.getPersonComment().getCommentMsg())) {
            msg = "用户没有填写评价";
        } else {
            msg = data.getPersonComment().getCommentMsg();
        }
        commentMsg.setText(msg);
        // The store reply block is only made visible when there is reply text. Otherwise
        // storeReplyLayout keeps whatever visibility the layout file gives it.
        if (!TextUtils.isEmpty(data.getPersonComment().getCommentStoreReplyMsg())) {
            storeReplyLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadAvatar(this, storeImage,
                    ImageUrlUtils.toFullImageUrl(data.getPersonComment().getStoreZhengMianImg()));
            storeReplyDate.setText(TimeUtils.millis2String(data.getPersonComment().getCommentStoreReplyDate()));
            // Each setForegroundColor colours the segment appended just before it. For example,
            // nickname "Amy" and reply "Thanks" give the label "回复", then " @Amy " in color_rmb,
            // then "Thanks" in color_price_label.
            SpanUtils utils = new SpanUtils();
            utils.append("回复").setForegroundColor(ResourceUtils.getColor(this, R.color.color_price_label)).
                    append(String.format(" @%s ", data.getPersonComment().getPersonNickName()))
                    .setForegroundColor(ResourceUtils.getColor(this,
                            R.color.color_rmb)).append(data.getPersonComment().getCommentStoreReplyMsg())
                    .setForegroundColor(ResourceUtils.getColor(this, R.color.color_price_label));
            storeReplyMsg.setText(utils.create());
            storeName.setText(data.getPersonComment().getStoreName() + "商家");
        }
        // The recycler only gets an adapter when the picture list is non-null and non-empty.
        // Otherwise it is left as the layout created it.
        if (evaluateBean.getPersonComment() != null && evaluateBean.getPersonComment().getCommentImgLit() != null) {
            if (!evaluateBean.getPersonComment().getCommentImgLit().isEmpty()) {
                ImageItem imageItem = new ImageItem();
                Items list = new Items(evaluateBean.getPersonComment().getCommentImgLit());
                LwAdapter adapter = new LwAdapter(list);
                // Only String items are registered, so each element of the picture list must be a
                // String for ImageItem to bind it.
                adapter.register(String.class, imageItem);
                picRecycler.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                        LinearLayoutManager.HORIZONTAL, false);

                picRecycler.addItemDecoration(new LinearSpaceDecoration(new Rect(5, 5, 25, 25)));

                picRecycler.setLayoutManager(layoutManager);
                // The lambda captures this layoutManager so that onPicClick can ask it for the
                // first visible position at the moment of the tap.
                imageItem.setOnItemClickListener((holder, item) -> onPicClick(layoutManager, holder, item));
            }
        }
        /*
       量体师  回复
         */
        EvaluateDetailsBean.VolumedivisionCommentBean volumedivisionComment = data.getVolumedivisionComment();
        // When there is no second review, both its block and its reply block are hidden. When
        // there is one, the avatar comes from the person comment's head image.
        if (volumedivisionComment != null) {
            ImageLoader.getInstance().loadAvatar(this, volumeAvatar,
                    ImageUrlUtils.toFullImageUrl(data.getPersonComment().getPersonHeadImg()));
            volumeNickName.setText(volumedivisionComment.getPersonNickName());
            volumeDate.setText(TimeUtils.millis2String(volumedivisionComment.getCommentDate()));
            commentRating.setRating(volumedivisionComment.getCommentScore());
            String msgs;
            if (TextUtils.isEmpty(volumedivisionComment.getCommentMsg())) {
                msgs = "用户没有填写评价";
            } else {
                msgs = volumedivisionComment.getCommentMsg();
            }
            volumeMsg.setText(msgs);
            // The reply block, with its coloured "回复 @nickname message" text built the same way as
            // the store reply, only appears when the reply text is non-empty.
            if (!TextUtils.isEmpty(volumedivisionComment.getCommentVdReplyMsg())) {
                volumeReplyLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(this, volumeReplyImage,
                        ImageUrlUtils.toFullImageUrl(volumedivisionComment.getVolumeDivisionImg()));
                volumeReplyDate.setText(TimeUtils.millis2String(volumedivisionComment.getCommentVdReplyDate()));
                SpanUtils utils = new SpanUtils();
                utils.append("回复").setForegroundColor(ResourceUtils.getColor(this, R.color.color_price_label)).
                        append(String.format(" @%s ", data.getPersonComment().getPersonNickName()))
                        .setForegroundColor(ResourceUtils.getColor(this,
                            R.color.color_rmb)).append(volumedivisionComment.getCommentVdReplyMsg())
                        .setForegroundColor(ResourceUtils.getColor(this, R.color.color_price_label));
                volumeReplyMsg.setText(utils.create());
                volumeName.setText(volumedivisionComment.getVolumeDivisionName() + "量体师");
            }
        } else {
            volumeLayout.setVisibility(View.GONE);
            volumeReplyLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Sends the full image list, the tapped adapter position, the value from layoutManager.findFirstVisibleItemPosition(),
     * the recycler, the list size and the iv_pic id to the presenter.
     */
    private void onPicClick(LinearLayoutManager layoutManager, LwViewHolder holder, String
            item) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's position is
        // not currently known, and that value is passed on unchanged. The list is read from
        // evaluateBean again, not from the tapped item.
        getP().displayRecyclerViewPic(
                evaluateBean.getPersonComment().getCommentImgLit(),
                holder.getAdapterPosition(), layoutManager.findFirstVisibleItemPosition(),
                picRecycler,
                evaluateBean.getPersonComment().getCommentImgLit().size(),
                R.id.iv_pic);
    }


    @Override
    public void initEvent() {
        super.initEvent();
        // A tap before showEvaluate has run finds evaluateBean null and returns without
        // navigating.
        orderDetailsButton.setOnClickListener(this::openOrderDetails);
    }

    public TextView goodsTitle, goodsSubtitle, goodsPrice;
    public ImageView goodsImage;
    public TextView orderDetailsButton, hiddenTextOne, hiddenTextTwo, goodsNum, orderNo, payDate,
            payMoney;

    /**
     * Binds every view field by id. Each later method, and every listener set in initEvent,
     * depends on this running first.
     */
    public final void initViews() {
        goodsTitle = findViewById(R.id.tv_order_goods_title);
        goodsSubtitle = findViewById(R.id.tv_check_massing_data);
        goodsPrice = findViewById(R.id.tv_goods_price);
        goodsImage = findViewById(R.id.iv_goods_image);
        orderDetailsButton = findViewById(R.id.tv_order_details);
        hiddenTextOne = findViewById(R.id.btn_evaluate);
        hiddenTextTwo = findViewById(R.id.btn_aftersale);
        goodsNum = findViewById(R.id.tv_goods_num);
        orderNo = findViewById(R.id.tv_order_no);
        payDate = findViewById(R.id.tv_pay_date);
        payMoney = findViewById(R.id.tv_pay_amount);
        avatarImage = findViewById(R.id.iv_master_avatar);
        nickName = findViewById(R.id.tv_goods_title);
        commentDate = findViewById(R.id.tv_time);
        commentRatingBar = findViewById(R.id.rb_comment);
        commentMsg = findViewById(R.id.tv_comment);
        picRecycler = findViewById(R.id.rv_comment_pics);
        storeImage = findViewById(R.id.iv_reply_store_image);
        storeName = findViewById(R.id.tv_reply_store_name);
        storeReplyDate = findViewById(R.id.tv_store_reply_date);
        storeReplyMsg = findViewById(R.id.tv_store_reply_msg);
        storeReplyLayout = findViewById(R.id.cl_store_reply);
        volumeReplyLayout = findViewById(R.id.cl_volume_reply);
        volumeAvatar = findViewById(R.id.iv_volume_avatar);
        volumeNickName = findViewById(R.id.tv_volume_nick_name);
        volumeDate = findViewById(R.id.tv_volume_date);
        commentRating = findViewById(R.id.rb_volume_comment);
        volumeMsg = findViewById(R.id.tv_volume_comment);

        volumeName = findViewById(R.id.tv_volume_name);
        volumeReplyDate = findViewById(R.id.tv_volume_reply_date);
        volumeReplyMsg = findViewById(R.id.tv_volume_reply_msg);
        volumeReplyImage = findViewById(R.id.iv_volume_reply);
        volumeLayout = findViewById(R.id.cl_volume);
        TitleBar titleBar;
        titleBar = findViewById(R.id.titlebar);

        TextView goodsSpec, payType, payDateLabel, orderNoLabel, orderLabel, volumeLabel;
        RelativeLayout goodsLayout;
        goodsSpec = findViewById(2131297405);
        payType = findViewById(R.id.tv_spec);
        payDateLabel = findViewById(2131297408);
        orderNoLabel = findViewById(2131297402);
        orderLabel = findViewById(2131297400);
        goodsLayout = findViewById(2131297031);
        volumeLabel = findViewById(2131297469);

    }
}
