/*
 * Shows one after-sales request: the order it belongs to, the complaint, its pictures, return and
 * seller shipping details, and a status banner whose value decides which sections are visible.
 * initView reads the orderId extra and asks the presenter to load it; showDetails receives the
 * result, stores it in detailsBean and runs the four bind steps, each of which reads that field.
 * Buttons let the buyer enter return shipping (reloading on success), open the store through the
 * presenter, or confirm a dialog, grant CALL_PHONE and dial a fixed number. detailsBean must be
 * set before any button is used, since all handlers read it.
 */
package com.solvirio.and_user.module.me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import app.user.binder.PictureBinder;

import com.solvirio.and_user.bean.AfterSalesDetailsBean;
import com.solvirio.and_user.module.me.presenter.AfterSalesDetailPresenter;
import com.solvirio.and_user.widget.RightLabelText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import image.ImageLoader;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.common.dialog.DialogHelper;

import resource.ResourceUtils;

import result.ActivityResult2;

import app.coroutine.DisplayTextUtils;

/**
 * 描述: 售后详情
 */
public class AfterSalesDetailsActivity extends BaseActivity<AfterSalesDetailPresenter> {

    /**
     * 订单编号
     */
    public TextView orderNoText;
    /**
     * 下单时间
     */
    public TextView orderTimeText;
    /**
     * 商品图片
     */
    public ImageView goodsImage;
    /**
     * 商品名称
     */
    public TextView goodsTitleText;
    /**
     * 面料名称
     */
    public TextView fabricText;
    /**
     * 商品数量
     */
    public TextView goodsCountText;
    /**
     * 商品价格
     */
    public TextView priceText;
    /**
     * 申诉类型、申请处理方式、问题描述
     */
    public RightLabelText refundInfoLabel;
    /**
     * 图片列表
     */
    public RecyclerView picRecycler;
    /**
     * Hint line for the return section; visible in statuses 1, 2 and 4, hidden in 0 and 5.
     */
    public TextView pendingHintText;
    /**
     * 回寄地址
     */
    public TextView addressText;
    /**
     * 物流按钮
     */
    public TextView logisticButton;
    /**
     * 退货物流布局
     */
    public ConstraintLayout backLogisticLayout;
    /**
     * 退货物流数据填充
     */
    public RightLabelText backLogisticLabel;
    /**
     * 商家发货物流布局
     */
    public ConstraintLayout sendLogisticLayout;
    /**
     * 商家发货数据填充
     */
    public RightLabelText sendLogisticLabel;
    /**
     * 拒绝理由
     */
    public TextView rejectReasonText;
    /**
     * 店铺
     */
    public TextView storeButton;
    /**
     * 联系电话
     */
    public TextView callButton;
    /**
     * 已拒绝时显示
     */
    public LinearLayout actionLayout;
    /**
     * 状态
     */
    public TextView statusText;

    /**
     * Read once from the "orderId" extra and reused to reload after return shipping is entered.
     */
    public String orderId;
    /**
     * Null until showDetails runs; every bind step and click handler dereferences it.
     */
    public AfterSalesDetailsBean detailsBean;

    /**
     * Launches without waiting for a result; the activity argument only supplies the intent's
     * context.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, AfterSalesDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales_details;
    }

    @Override
    public AfterSalesDetailPresenter newP() {
        return new AfterSalesDetailPresenter();
    }

    @Override
    public void initData() {

    }

    public final void findViews() {
        statusText = findViewById(R.id.text_order_status);
        orderNoText = findViewById(R.id.text_order_no);
        orderTimeText = findViewById(R.id.text_order_time);
        goodsImage = findViewById(R.id.image_goods);
        goodsTitleText = findViewById(R.id.text_goods_title);
        fabricText = findViewById(R.id.text_fabric);
        goodsCountText = findViewById(R.id.text_goods_count);
        priceText = findViewById(R.id.text_price);
        refundInfoLabel = findViewById(R.id.rtl_refund_basic_info);
        picRecycler = findViewById(R.id.recycler_pic_list);
        pendingHintText = findViewById(R.id.text_hint);
        addressText = findViewById(R.id.text_address);
        logisticButton = findViewById(R.id.button_logistic);
        backLogisticLayout = findViewById(R.id.back_logistic_layout);
        backLogisticLabel = findViewById(R.id.rtl_back_logistic);
        sendLogisticLayout = findViewById(R.id.send_logistic_layout);
        sendLogisticLabel = findViewById(R.id.rtl_send_logistic);
        rejectReasonText = findViewById(R.id.text_reject_reason);
        storeButton = findViewById(R.id.button_store);
        callButton = findViewById(R.id.button_call);
        actionLayout = findViewById(R.id.action_layout);
        // 以下视图只查找，不再使用
        TextView textView = findViewById(2131297364);
        TitleBar titleBar = findViewById(R.id.titlebar);
        RelativeLayout relativeLayout = findViewById(2131296776);
        NestedScrollView scrollView = findViewById(2131297092);
        ConstraintLayout constraintLayout = findViewById(R.id.rv_order_detail);
        TextView otherTextView = findViewById(2131297300);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: views are found before listeners are bound to them, and the load runs
        // only after orderId is read.
        findViews();

        bindClickListeners();

        super.initView(savedInstanceState);
        // A missing extra leaves orderId null, and it is still passed to loadDetail.
        orderId = getIntent().getStringExtra("orderId");
        getP().loadDetail(orderId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        logisticButton.setOnClickListener(this::onViewClicked);
        storeButton.setOnClickListener(this::onViewClicked);
        callButton.setOnClickListener(this::onViewClicked);
    }

    public void showDetails(AfterSalesDetailsBean detailsBean) {
        // Stored first because every bind step below reads the field rather than the argument.
        this.detailsBean = detailsBean;
        bindRefundStatus();
        bindOrderInfo();
        initPicList();
        bindLogisticInfo();
    }

    /**
     * 绑定售后单数据
     */
    public final void bindRefundStatus() {
        // Hidden up front so only a rejected request shows it, also when a reload changes the
        // status.
        actionLayout.setVisibility(View.GONE);
        // Statuses 0, 1, 2, 4 and 5 each set the banner text and section visibility; any other
        // value, such as 3, keeps the text and visibility from the layout or the previous bind.
        switch (detailsBean.getRefundVO().getStatus()) {
            case 0:
                //待处理-等待卖家处理
                statusText.setText("待处理-等待卖家处理");
                pendingHintText.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                logisticButton.setVisibility(View.GONE);
                backLogisticLayout.setVisibility(View.GONE);
                backLogisticLabel.setVisibility(View.GONE);
                break;
            case 1:
                //处理中-等待买家回寄商品
                statusText.setText("处理中-等待买家回寄商品");
                pendingHintText.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                backLogisticLayout.setVisibility(View.VISIBLE);
                backLogisticLabel.setVisibility(View.VISIBLE);
                sendLogisticLayout.setVisibility(View.GONE);
                // The logistics button appears only in this state, the one case where the buyer
                // still has to send the goods back.
                logisticButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                //处理中-待卖家确认收货
                statusText.setText("处理中-待卖家确认收货");
                pendingHintText.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                backLogisticLayout.setVisibility(View.VISIBLE);
                backLogisticLabel.setVisibility(View.VISIBLE);
                sendLogisticLayout.setVisibility(View.VISIBLE);
                sendLogisticLabel.setVisibility(View.VISIBLE);
                logisticButton.setVisibility(View.GONE);
                break;
            case 4:
                //已完成
                statusText.setText("已完成");
                pendingHintText.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                backLogisticLayout.setVisibility(View.VISIBLE);
                backLogisticLabel.setVisibility(View.VISIBLE);
                sendLogisticLayout.setVisibility(View.VISIBLE);
                sendLogisticLabel.setVisibility(View.VISIBLE);
                logisticButton.setVisibility(View.GONE);
                break;
            case 5:
                //已拒绝
                actionLayout.setVisibility(View.VISIBLE);
                // Besides the reason line, a rejection recolours the banner background; no other
                // branch sets that colour.
                statusText.setText("已拒绝");
                rejectReasonText.setVisibility(View.VISIBLE);
                // If the reason is null, string concatenation prints the word null after the
                // prefix.
                rejectReasonText.setText("拒绝理由：" + detailsBean.getRefundVO().getBackReceiveDescri());
                statusText.setBackgroundColor(ResourceUtils.getColor(this, R.color.color_ff3030));
                sendLogisticLayout.setVisibility(View.GONE);
                logisticButton.setVisibility(View.GONE);
                pendingHintText.setVisibility(View.GONE);
                addressText.setVisibility(View.GONE);
                backLogisticLayout.setVisibility(View.GONE);
                backLogisticLabel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定订单信息
     */
    public final void bindOrderInfo() {
        orderNoText.setText(String.format("订单编号：%s", detailsBean.getPersonOrderVO().getOrderNo()));
        // The creation time is in epoch milliseconds and is formatted with the library's default
        // pattern.
        String date = TimeUtils.millis2String(detailsBean.getPersonOrderVO().getPersonOrderDetailCreateDate());
        orderTimeText.setText(String.format("下单时间：%s", date));

        ImageLoader.getInstance()
                .loadImage(this,
                        goodsImage,
                        detailsBean.getPersonOrderVO()
                                .getPersonOrderDetailGoodsImgs());

        goodsTitleText.setText(detailsBean.getPersonOrderVO().getPersonOrderDetailGoodsTitle());
        // The %d format needs an integral count, for example 3 becomes x3.
        goodsCountText.setText(String.format("x%d", detailsBean.getPersonOrderVO().getPersonOrderDetailNum()));
        priceText.setText(DisplayTextUtils.formatYuan(detailsBean.getPersonOrderVO().getPersonOrderDetailDanjiaMoney()));
        // The fabric line is only made visible when a name exists; it is never hidden here, so its
        // starting state comes from the layout.
        if (!TextUtils.isEmpty(detailsBean.getPersonOrderVO().getFabricName())) {
            fabricText.setVisibility(View.VISIBLE);
            fabricText.setText(detailsBean.getPersonOrderVO().getFabricName());
        }
        // Cleared first so a reload replaces the three rows instead of appending to them.
        refundInfoLabel.clearItems();
        refundInfoLabel.addItem(new RightLabelText.LabelItem("申诉类型：", DisplayTextUtils.refundReasonText(detailsBean.getRefundVO().getType())));
        // Deal way 0 reads as repair; any other value reads as exchange.
        String handleWay = detailsBean.getRefundVO().getDealWay() == 0 ? "返修" : "换货";
        refundInfoLabel.addItem(new RightLabelText.LabelItem("申请处理方式：", handleWay));
        refundInfoLabel.addItem(new RightLabelText.LabelItem("问题描述：", detailsBean.getRefundVO().getDescri()));
    }

    @SuppressLint("MissingPermission")
    public void onViewClicked(View view) {
        // One handler serves all three buttons, told apart by view id.
        int id = view.getId();
        if (id == R.id.button_logistic) {
            // A RESULT_OK from the entry screen reloads the details, so the new status and
            // shipping data appear.
            InputLogisticActivity.start(AfterSalesDetailsActivity.this, detailsBean.getRefundVO().getRefundId())
                    .subscribe(this::onLogisticResult);
        } else if (id == R.id.button_store) {
            getP().loadStore(detailsBean.getRefundVO().getStoreId());
        } else if (id == R.id.button_call) {
            /*
             * 获取拨打电话权限，调用系统拨打电话
             */
            ActivityResultLauncher<String> callPhoneResult = getActivityResultRegistry().register("CALL_PHONE", new ActivityResultContracts.RequestPermission(), AfterSalesDetailsActivity::callPhone);
            // The number shown in the dialog must match the one dialled in callPhone.
            DialogHelper.getCallPhoneDialog("13800000000")
                    .setOnConfirmListener(() -> requestCallPermission(callPhoneResult))
                    .show(this);
        }
    }

    public static void requestCallPermission(ActivityResultLauncher<String> callCkResult) {
        // Shows the system prompt; the answer goes to the callback given at registration, not back
        // to this method.
        callCkResult.launch("android.permission.CALL_PHONE");
    }

    public static void callPhone(Boolean has) {
        // Unboxing the Boolean means a null would throw; the permission contract delivers true or
        // false, and only true dials.
        if (has) {
            PhoneUtils.call("13800000000");
        }
    }

    /**
     * Results other than RESULT_OK leave the screen as it is.
     */
    private void onLogisticResult(ActivityResult2 result) throws Exception {
        if (result.getResultCode() == Activity.RESULT_OK) {
            getP().loadDetail(orderId);
        }
    }

    /**
     * 绑定物流信息
     */
    public final void bindLogisticInfo() {
        // Province, city, district and street are joined without separators, then two spaces, the
        // contact name, two spaces and the phone; a null part appends the word null.
        StringBuffer sb = new StringBuffer()
                .append(detailsBean.getRefundVO().getBackReceiveProvince())
                .append(detailsBean.getRefundVO().getBackReceiveCity())
                .append(detailsBean.getRefundVO().getBackReceiveQu())
                .append(detailsBean.getRefundVO().getBackAddress())
                .append("  ")
                .append(detailsBean.getRefundVO().getBackReceiveName())
                .append("  ")
                .append(detailsBean.getRefundVO().getBackMobile());
        addressText.setText(sb.toString());

        backLogisticLabel.clearItems();
        // With no return tracking code, all three rows show the no-content placeholder; with one,
        // the note row shows the bean's value even if it is empty.
        if (!TextUtils.isEmpty(detailsBean.getRefundVO().getBackLogisticCode())) {
            backLogisticLabel.addItem(new RightLabelText.LabelItem("快递公司：", detailsBean.getRefundVO().getBackCompany()));
            backLogisticLabel.addItem(new RightLabelText.LabelItem("物流单号：", detailsBean.getRefundVO().getBackLogisticCode()));
            backLogisticLabel.addItem(new RightLabelText.LabelItem("处理备注：", detailsBean.getRefundVO().getBackDescri()));
        } else {
            backLogisticLabel.addItem(new RightLabelText.LabelItem("快递公司：", "暂无内容"));
            backLogisticLabel.addItem(new RightLabelText.LabelItem("物流单号：", "暂无内容"));
            backLogisticLabel.addItem(new RightLabelText.LabelItem("处理备注：", "暂无内容"));
        }

        sendLogisticLabel.clearItems();
        // Same rule for the seller's shipment, with only company and tracking number rows.
        if (!TextUtils.isEmpty(detailsBean.getRefundVO().getSendLogisticCode())) {
            sendLogisticLabel.addItem(new RightLabelText.LabelItem("快递公司：", detailsBean.getRefundVO().getSendCompany()));
            sendLogisticLabel.addItem(new RightLabelText.LabelItem("物流单号：", detailsBean.getRefundVO().getSendLogisticCode()));
        } else {
            sendLogisticLabel.addItem(new RightLabelText.LabelItem("快递公司：", "暂无内容"));
            sendLogisticLabel.addItem(new RightLabelText.LabelItem("物流单号：", "暂无内容"));
        }

    }

    private void onPicClick(LinearLayoutManager manager, LwViewHolder holder, String bean) {
        // Hands the presenter the whole image list and its size, the clicked adapter position, the
        // first visible position of the horizontal manager built in initPicList, the list view and
        // the picture view id.
        getP()
                .displayRecyclerViewPic(detailsBean.getRefundVO().getImgList(),
                        holder.getAdapterPosition(),
                        manager.findFirstVisibleItemPosition(),
                        picRecycler,
                        detailsBean.getRefundVO().getImgList().size(),
                        R.id.iv_pic);
    }

    /**
     * 初始化图片列表数据
     */
    public final void initPicList() {
        // Spacing of 16dp on every side, converted to pixels for this screen; at 3x density that
        // is 48px per side.
        int dimension = SizeUtils.dp2px(16.0F);
        LwItemBinder binder = new PictureBinder();
        Rect rect = new Rect(dimension, dimension, dimension, dimension);
        // Each image entry is a String, and String is the type bound to the picture binder below.
        Items items = new Items(detailsBean.getRefundVO().getImgList());
        // A fresh adapter and manager replace the old ones on every reload.
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(String.class, binder);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        picRecycler.setLayoutManager(manager);
        picRecycler.setAdapter(adapter);
        // Decorations accumulate, so adding one on every reload would stack the spacing; the count
        // check keeps a single one.
        if (picRecycler.getItemDecorationCount() == 0) {
            picRecycler.addItemDecoration(new LinearSpaceDecoration(rect));
        }
        // The lambda captures this call's manager, so clicks read positions from the manager
        // currently attached.
        binder.setOnItemClickListener((LwItemBinder.OnItemClickListener<String>) (holder1, bean) -> onPicClick(manager, holder1, bean));
    }
}
