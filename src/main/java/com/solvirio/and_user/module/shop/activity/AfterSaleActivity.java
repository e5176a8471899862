/*
 * Collects an after-sale request for one order line. It shows the line's goods with the order
 * number and time, and lets the user choose a request type and a handling party, fill two text
 * fields and attach pictures. It then submits an AfterSaleReqBean through
 * AfterSaleSubmitPresenter. The radio listeners write codes into the bean as choices change, while
 * text and picture paths are read only at submit time. Pictures pass from selection to upload, and
 * only the uploaded list reaches PictureDragView; onSubmitSuccess closes with RESULT_OK for the
 * caller of start.
 */
package com.solvirio.and_user.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvirio.and_user.bean.AfterSaleReqBean;
import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.widget.CommonRadioGroup;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseSelectImageActivity;
import com.allavex.common.widget.dragVIew.PictureDragView;

import app.coroutine.DisplayTextUtils;
import app.shop.presenter.AfterSaleSubmitPresenter;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import image.ImageLoader;

import date.DateFormatter;

import io.reactivex.Observable;

import java.util.List;

public class AfterSaleActivity extends BaseSelectImageActivity<AfterSaleSubmitPresenter> {

    public OrderDetailsBean.OrderDetailListBean orderBean;
    public TextView mTvOrderCode;
    public TextView mTvOrderTime;
    public ImageView mIvPic;
    public TextView mTvTitle;
    public TextView mTvNum;
    public TextView mTvPrice;
    public CommonRadioGroup mRgType;
    public EditText mEtReason;
    public RadioGroup mRgWayHandle;
    public EditText mEtFeedback;
    public PictureDragView mPdvPic;
    public String orderNo;
    public long nowTime;

    /**
     * Created in initView and filled in stages: the type and deal-way codes come from the radio
     * listeners, everything else from submit.
     */
    public AfterSaleReqBean afterSaleReqBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The check runs before the listener is attached, so this default selection does not call
        // onReturnTypeChanged.
        mRgType.check(R.id.as_rb_no_goods_refund);
        mRgType.setOnCheckedChangeListener(this::onReturnTypeChanged);
        // Same order here: the default seller choice is applied without calling onDealWayChanged.
        mRgWayHandle.check(R.id.as_rb_the_seller);
        mRgWayHandle.setOnCheckedChangeListener(this::onDealWayChanged);
        mPdvPic.setOnClickListener(new PictureDragView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String pic) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mPdvPic.getLayoutManager();
                // Sends the presenter all paths, the tapped index, the first fully visible index,
                // the count and the iv_pic id. The cast assumes PictureDragView is laid out by a
                // LinearLayoutManager.
                getP().displayRecyclerViewPic(
                        mPdvPic.getPaths(),
                        position,
                        layoutManager.findFirstCompletelyVisibleItemPosition(),
                        mPdvPic,
                        mPdvPic.getPaths().size(),
                        R.id.iv_pic);
            }

            @Override
            public void onItemDelete(int position, String pic) {

            }

            @Override
            public void onAddClick() {
                // Starts the select-then-upload chain that ends in onUploadMultiFileSuc, passing
                // PictureDragView's free space.
                getP().selectMultiPic(mPdvPic.getFreeSpace());
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        initClickListeners();
        super.initView(savedInstanceState);
        afterSaleReqBean = new AfterSaleReqBean();
        // orderBean is dereferenced a few lines below, so the "data" extra is required. A missing
        // "time" becomes 0 and is still formatted.
        orderBean = getIntent().getParcelableExtra("data");
        orderNo = getIntent().getStringExtra("order_no");
        nowTime = getIntent().getLongExtra("time", 0);
        mTvOrderCode.setText("订单编号：" + orderNo);
        mTvOrderTime.setText("提交时间：" + DateFormatter.formatDateTime(nowTime));
        // Links the request to this order line through the line's detail id.
        afterSaleReqBean.setStoreOrderDetailId(orderBean.getPersonOrderDetailId());
        showGoodsInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    /**
     * Maps the chosen button to a type code: goods_refund gives 1, refund_goods 2, no_goods_refund
     * 0 and only_refund 3. Any other id leaves the stored type unchanged.
     */
    private void onReturnTypeChanged(RadioGroup radioGroup, int id) {

        if (id == R.id.as_rb_goods_refund) {
            afterSaleReqBean.setType(1);
        } else if (id == R.id.as_rb_refund_goods) {
            afterSaleReqBean.setType(2);
        } else if (id == R.id.as_rb_no_goods_refund) {
            afterSaleReqBean.setType(0);
        } else if (id == R.id.as_rb_only_refund) {
            afterSaleReqBean.setType(3);
        }
    }

    /**
     * Seller maps to 0 and platform to 1; any other id keeps the previous value.
     */
    private void onDealWayChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.as_rb_the_seller) {
            afterSaleReqBean.setDealWay(0);
        } else if (id == R.id.as_rb_platform) {
            afterSaleReqBean.setDealWay(1);
        }

    }

    private void onSubmitClick(View view) {
        submit();
    }

    @Override
    public AfterSaleSubmitPresenter newP() {
        return new AfterSaleSubmitPresenter();
    }

    /**
     * The selected local paths are uploaded first. PictureDragView receives the list delivered to
     * onUploadMultiFileSuc, not these items.
     */
    @Override
    public void onSelectMultiImageSuc(List<String> items) {
        getP().uploadMultiFile(items);
    }

    @Override
    public void onUploadMultiFileSuc(List<String> fileList) {
        mPdvPic.addPaths(fileList);

    }


    /**
     * The three extras written here are the ones initView reads back. The returned Observable from
     * ActivityResultLauncher carries this screen's result to the caller.
     */
    public static Observable<ActivityResult2> start(
            AppCompatActivity activity,
            OrderDetailsBean.OrderDetailListBean orderBean, String orderNo, long nowTime) {
        Intent intent = new Intent(activity, AfterSaleActivity.class);
        intent.putExtra("data", orderBean);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("time", nowTime);
        return new ActivityResultLauncher(activity).launch(intent);
    }


    /**
     * Text and pictures are read at submit time, so edits made up to that moment are included.
     * Type and deal way are whatever the listeners last stored.
     */
    public void submit() {
        afterSaleReqBean.setDescri(mEtFeedback.getText().toString());
        afterSaleReqBean.setOtherReason(mEtReason.getText().toString());
        afterSaleReqBean.setImages(mPdvPic.getPaths());
        getP().submitAfterSale(afterSaleReqBean);
    }

    public void showGoodsInfo() {
        ImageLoader.getInstance().loadImage(this,
                mIvPic, orderBean.getPersonOrderDetailGoodsImgs());
        mTvTitle.setText(orderBean.getPersonOrderDetailGoodsTitle());
        // A quantity of 3 shows as "x3".
        mTvNum.setText(String.format("x%d", orderBean.getPersonOrderDetailNum()));
        mTvPrice.setText(DisplayTextUtils.formatYuan(orderBean.getPersonOrderDetailDanjiaMoney()));
    }

    /**
     * RESULT_OK is what the caller of start receives as this screen's result before it closes.
     */
    public void onSubmitSuccess(Object t) {
        setResult(RESULT_OK);
        finish();
    }

    public final void initClickListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(this::onSubmitClick);

    }

    /**
     * Must run before initClickListeners and before any field use in initView.
     */
    public final void bindViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_order_goods_title);
        mRgType = (CommonRadioGroup) findViewById(R.id.as_rg_type);
        mIvPic = (ImageView) findViewById(R.id.iv_goods_image);
        mRgWayHandle = (RadioGroup) findViewById(R.id.rg_appoint_tab);
        mTvOrderTime = (TextView) findViewById(R.id.as_tv_order_time);
        mEtFeedback = (EditText) findViewById(R.id.as_et_feedback);
        mPdvPic = (PictureDragView) findViewById(R.id.as_pdv_pic);
        mTvOrderCode = (TextView) findViewById(R.id.tv_order_no);
        mTvPrice = (TextView) findViewById(R.id.tv_goods_price);
        RadioButton mRbPlatform = (RadioButton) findViewById(R.id.as_rb_platform);
        RadioButton mRbRefundGoods = (RadioButton) findViewById(R.id.as_rb_refund_goods);
        RadioButton mRbGoodsRefund = (RadioButton) findViewById(R.id.as_rb_goods_refund);
        RadioButton mRbTheSeller = (RadioButton) findViewById(R.id.as_rb_the_seller);
        RadioButton mRbOnlyRefund = (RadioButton) findViewById(R.id.as_rb_only_refund);
        RadioButton mRbNoGoodsRefund = (RadioButton) findViewById(R.id.as_rb_no_goods_refund);
        mTvNum = (TextView) findViewById(R.id.tv_goods_num);
        mEtReason = (EditText) findViewById(R.id.as_et_reason);
    }


}
