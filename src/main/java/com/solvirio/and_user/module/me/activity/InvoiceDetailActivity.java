/*
 * Shows one invoice's status, amount and details as label/value rows. initView binds the views and
 * asks InvoiceDetailPresenter to load the id passed under the "orderId" extra. showInvoice then
 * sets the status and amount and appends rows to the RightLabelText list. Whole groups of rows are
 * included or skipped depending on which fields are non-empty and on the invoice state.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.coroutine.DisplayTextUtils;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.InvoiceDetailBean;
import com.solvirio.and_user.module.me.presenter.InvoiceDetailPresenter;
import com.solvirio.and_user.widget.RightLabelText;
import com.allavex.common.base.BaseActivity;

public class InvoiceDetailActivity extends BaseActivity<InvoiceDetailPresenter> {
    public static void start(Context context, String uuid) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        // The uuid parameter is stored under the "orderId" key, which initView reads back.
        intent.putExtra("orderId", uuid);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public InvoiceDetailPresenter newP() {
        return new InvoiceDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        super.initView(savedInstanceState);
        getP().loadDetail(getIntent().getStringExtra("orderId"));
    }

    /**
     * Adds a row only when the value is non-null and non-empty, so blank optional fields take up
     * no space.
     */
    public final void addOptionalRow(String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            infoList.addItem(new RightLabelText.LabelItem(label, value));
        }
    }

    /**
     * Rows are only appended, never cleared, so each call adds a full new set below any earlier
     * ones. The order-number, store and type rows are always added, even when their values are
     * empty.
     */
    public void showInvoice(InvoiceDetailBean detailBean) {
        stateText.setText(DisplayTextUtils.invoiceStatusText(detailBean.getInvoiceState()));
        // The amount's default string form is appended without formatting, so the value appears
        // exactly as its toString gives it.
        moneyText.setText("¥" + detailBean.getInvoiceMoney());
        infoList.addItem(new RightLabelText.LabelItem("订单编号", detailBean.getOrderNo()));
        infoList.addItem(new RightLabelText.LabelItem("商家", detailBean.getStoreName()));
        infoList.addItem(new RightLabelText.LabelItem("开票类型", DisplayTextUtils.invoiceTypeText(detailBean.getInvoiceType())));
        if (!TextUtils.isEmpty(detailBean.getInvoicePayable())) {
            infoList.addItem(new RightLabelText.LabelItem("开票抬头", detailBean.getInvoicePayable()));
        }
        if (!TextUtils.isEmpty(detailBean.getPersonalName())) {
            infoList.addItem(new RightLabelText.LabelItem("个人姓名", detailBean.getPersonalName()));
        }

        // A non-empty unit name brings in the name and taxpayer-number rows unconditionally. The
        // four rows after them are only added when each has a value.
        if (!TextUtils.isEmpty(detailBean.getUnitName())) {
            infoList.addItem(new RightLabelText.LabelItem("单位名称", detailBean.getUnitName()));
            infoList.addItem(new RightLabelText.LabelItem("纳税人编号", detailBean.getTaxpayerNumber()));
            addOptionalRow("单位地址", detailBean.getUnitAddress());
            addOptionalRow("电话号码", detailBean.getPhone());
            addOptionalRow("开户行", detailBean.getOpeningBank());
            addOptionalRow("银行账号", detailBean.getBankAccount());
        }
        if (!TextUtils.isEmpty(detailBean.getInvoiceSendEmail())) {
            infoList.addItem(new RightLabelText.LabelItem("邮箱", detailBean.getInvoiceSendEmail()));
        }
        // The consignee name gates all three delivery rows. Address and phone are added even if
        // they are empty.
        if (!TextUtils.isEmpty(detailBean.getConsigneeName())) {
            infoList.addItem(new RightLabelText.LabelItem("收件人", detailBean.getConsigneeName()));
            infoList.addItem(new RightLabelText.LabelItem("收件地址", detailBean.getInvoiceDeliveryAdress()));
            infoList.addItem(new RightLabelText.LabelItem("手机号码", detailBean.getConsigneePhone()));
        }
        // The invoice code, number and shipping rows are only shown when the invoice state equals
        // 1.
        if (detailBean.getInvoiceState() == 1) {
            infoList.addItem(new RightLabelText.LabelItem("发票代码", detailBean.getInvoiceCode()));
            infoList.addItem(new RightLabelText.LabelItem("发票号码", detailBean.getInvoiceNumber()));
            infoList.addItem(new RightLabelText.LabelItem("物流公司", detailBean.getInvoiceLogisticsCompany()));
            infoList.addItem(new RightLabelText.LabelItem("物流单号", detailBean.getInvoiceLogisticsNumber()));
        }
    }

    public RightLabelText infoList;
    public TextView stateText, moneyText;

    public final void initViews() {
        moneyText = findViewById(R.id.tv_goods_price);
        infoList = findViewById(R.id.rlt_invoice_info);
        stateText = findViewById(R.id.tv_invoice_state);
    }
}
