/*
 * Collects an invoice request for one order. The start method packs the order id, order number,
 * goods amount and store id into the intent. initView shows the amount and number and asks the
 * presenter for the store's invoice support. onSupportInfoLoaded then builds two tab rows: one for
 * delivery form (paper mail or electronic) and one for invoice kind (common or VAT). Tab and radio
 * listeners keep invoiceTypeIndex and invoiceKindIndex in step with the visible panels, and
 * submitInvoice passes those indices with every text field to the presenter.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.StoreSupportInvoiceBean;
import com.solvirio.and_user.module.me.presenter.ApplyInvoicePresenter;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.tabs.TabLayout;
import com.allavex.common.base.BaseActivity;

import io.reactivex.Observable;
import resource.ResourceUtils;
import result.ActivityResult2;
import result.ActivityResultLauncher;

/**
 * Description:发票申请
 */
public class ApplyInvoiceActivity extends BaseActivity<ApplyInvoicePresenter> {
    /**
     * Store id read from the "mStoreId" extra; it is the key the presenter uses to load which
     * invoice options the store offers.
     */
    public String storeId;

    /**
     * 发票类型：默认是纸质邮寄0
     */
    public int invoiceTypeIndex = 0;
    /**
     * 发票种类选项：默认是普通发票0
     */
    public int invoiceKindIndex = 0;
    public TextView moneyText;
    public TextView orderNoText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_invoice;
    }

    @Override
    public void initData() {

    }

    /**
     * The keys written here are the ones read back by initView, finishWithResult and
     * submitInvoice; detailGoodsMoney is stored as a double, so it must be read with
     * getDoubleExtra.
     */
    public static Observable<ActivityResult2> start(androidx.appcompat.app.AppCompatActivity activity, String orderNo, String orderId, double detailGoodsMoney, String mStoreId) {
        Intent intent = new Intent(activity, ApplyInvoiceActivity.class);
        intent.putExtra("personOrderId", orderId);
        intent.putExtra("personOrderNo", orderNo);
        intent.putExtra("detailGoodsMoney", detailGoodsMoney);
        intent.putExtra("mStoreId", mStoreId);
        return new ActivityResultLauncher(activity).launch(intent);
    }

    /**
     * 申请完成
     */
    public void finishWithResult() {
        // -1 is Activity.RESULT_OK, so the caller sees a successful result; the detail screen is
        // started before finish so it takes this screen's place, keyed by the same order id given
        // to start.
        setResult(-1);
        InvoiceDetailActivity.start(this, getIntent().getStringExtra("personOrderId"));
        finish();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public EditText remarks;
    /**
     * Null until onSupportInfoLoaded; the no-argument initView returns early while it is null, so
     * no tabs exist before the support info arrives.
     */
    public StoreSupportInvoiceBean supportInvoiceInfo;
    public TabLayout invoiceTypeTabs;
    public TabLayout invoiceKindTabs;

    public RelativeLayout paperMailPanel;
    public RelativeLayout paperMailDetailPanel;
    public RelativeLayout electronicPanel;
    public RelativeLayout electronicDetailPanel;
    public RelativeLayout commonPanel;
    public RelativeLayout companyPanel;
    public RelativeLayout bankPanel;
    public RelativeLayout taxNumberPanel;
    public RelativeLayout addressPanel;
    public RelativeLayout phonePanel;
    public RelativeLayout emailPanel;
    public RelativeLayout receiverPanel;

    public RadioButton companyRadio;
    public RadioButton personalRadio;

    public EditText invoiceTitle;
    public EditText taxNumber;
    public EditText bankName;
    public EditText bankAccount;
    public EditText companyAddress;
    public EditText companyPhone;

    public EditText receiverName;
    public EditText receiverPhone;
    public EditText receiverAddress;
    public EditText receiverRemark;
    /**
     * Position of each option in its tab row, or -1 when the store does not offer it; TabLayout
     * positions start at 0, so -1 never matches a selected tab and the listeners skip that branch.
     */
    public int commonTabIndex = -1;
    public int vatTabIndex = -1;
    public int paperTabIndex = -1;
    public int electronicTabIndex = -1;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are bound and the submit listener is set before any field is used below; the text
        // and label styling calls would otherwise hit null fields.
        bindViews();
        bindClickListeners();
        super.initView(savedInstanceState);
        storeId = getIntent().getStringExtra("mStoreId");
        // Tabs and panels are built only after the support info reaches onSupportInfoLoaded, not
        // here.
        getP().loadInvoice(storeId);
        // The amount is a double joined to the symbol as is, so 12.5 shows as ¥12.5 and 12 as
        // ¥12.0; a missing extra shows ¥0.0.
        moneyText.setText("¥" + getIntent().getDoubleExtra("detailGoodsMoney", 0d));
        orderNoText.setText(getIntent().getStringExtra("personOrderNo"));
        // These six labels get their first character recoloured by styleLabel, so each must have
        // non-empty text in the layout.
        styleLabel(R.id.common_company);
        styleLabel(R.id.common_personal);
        styleLabel(R.id.vat_bank);
        styleLabel(R.id.vat_taxnumber);
        styleLabel(R.id.vat_address);
        styleLabel(R.id.vat_phone);
    }

    @Override
    public ApplyInvoicePresenter newP() {
        return new ApplyInvoicePresenter();
    }

    /**
     * Stores the support flags and builds both tab rows from them through the no-argument
     * initView.
     */
    public void onSupportInfoLoaded(StoreSupportInvoiceBean storeSupportInvoice) {
        this.supportInvoiceInfo = storeSupportInvoice;
        initView();
    }

    /**
     * Shows only the company panel when isCompany is true; otherwise it hides that panel and shows
     * the bank, tax number, address, phone, email and receiver panels. buttonView is not read.
     */
    private void toggleCompanyFields(CompoundButton buttonView, boolean isCompany) {
        if (isCompany) {
            companyPanel.setVisibility(View.VISIBLE);
            bankPanel.setVisibility(View.GONE);
            taxNumberPanel.setVisibility(View.GONE);
            addressPanel.setVisibility(View.GONE);
            phonePanel.setVisibility(View.GONE);
            emailPanel.setVisibility(View.GONE);
            receiverPanel.setVisibility(View.GONE);
        } else {
            companyPanel.setVisibility(View.GONE);
            bankPanel.setVisibility(View.VISIBLE);
            taxNumberPanel.setVisibility(View.VISIBLE);
            addressPanel.setVisibility(View.VISIBLE);
            phonePanel.setVisibility(View.VISIBLE);
            emailPanel.setVisibility(View.VISIBLE);
            receiverPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one tab per option the store supports, counting with i so positions are packed from 0.
     * For example, paper unsupported and electronic supported gives electronicTabIndex 0 and
     * paperTabIndex -1.
     */
    public final void initView() {
        if (supportInvoiceInfo == null) {
            return;
        }
        int i = 0;
        // A flag counts as supported only when it equals exactly 1.
        if (supportInvoiceInfo.getIsSupportPaperInvoiceMail() == 1) {
            paperTabIndex = i;
            invoiceTypeTabs.addTab(invoiceTypeTabs.newTab());
            invoiceTypeTabs.getTabAt(paperTabIndex).setText("纸质邮寄");
            i++;
        }
        if (supportInvoiceInfo.getIsSupportElectronInvoice() == 1) {
            electronicTabIndex = i;
            invoiceTypeTabs.addTab(invoiceTypeTabs.newTab());
            invoiceTypeTabs.getTabAt(electronicTabIndex).setText("电子发票");
            i++;
            // When electronic is the only delivery option it becomes the default, so the submitted
            // type is 1 even if the user never touches the tabs.
            if (electronicTabIndex == 0) {
                invoiceTypeIndex = 1;
            }
        }
        // With no delivery option at all, the tab row and all four delivery panels are hidden, and
        // invoiceTypeIndex stays at its default of 0.
        if (i == 0) {
            invoiceTypeTabs.setVisibility(View.GONE);
            paperMailPanel.setVisibility(View.GONE);
            paperMailDetailPanel.setVisibility(View.GONE);
            electronicPanel.setVisibility(View.GONE);
            electronicDetailPanel.setVisibility(View.GONE);
        }
        // TabLayout selects the first added tab before the listener below is attached, so the
        // listener never runs for that first selection; this block applies the electronic layout
        // directly when electronic sits at position 0.
        if (electronicTabIndex == 0) {
            paperMailPanel.setVisibility(View.GONE);
            paperMailDetailPanel.setVisibility(View.GONE);
            electronicPanel.setVisibility(View.GONE);
            electronicDetailPanel.setVisibility(View.VISIBLE);
        }
        invoiceTypeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab g_) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab g_) {
                // Positions are compared with the stored indices rather than fixed numbers,
                // because a tab's position depends on which options are supported.
                if (g_.getPosition() == paperTabIndex) {
                    invoiceTypeIndex = 0;
                    paperMailPanel.setVisibility(View.VISIBLE);
                    paperMailDetailPanel.setVisibility(View.VISIBLE);
                    electronicPanel.setVisibility(View.VISIBLE);
                    electronicDetailPanel.setVisibility(View.GONE);
                } else if (g_.getPosition() == electronicTabIndex) {
                    invoiceTypeIndex = 1;
                    paperMailPanel.setVisibility(View.GONE);
                    paperMailDetailPanel.setVisibility(View.GONE);
                    electronicPanel.setVisibility(View.GONE);
                    electronicDetailPanel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab g_) {

            }
        });
        // The counter restarts so the invoice kind tabs are numbered from 0 in their own row,
        // following the same pattern as the delivery tabs.
        i = 0;
        if (supportInvoiceInfo.getIsSupportCommonInvoice() == 1) {
            commonTabIndex = i;
            invoiceKindTabs.addTab(invoiceKindTabs.newTab());
            invoiceKindTabs.getTabAt(commonTabIndex).setText("普通发票");
            i++;
        }
        if (supportInvoiceInfo.getIsSupportVatInvoice() == 1) {
            vatTabIndex = i;
            invoiceKindTabs.addTab(invoiceKindTabs.newTab());
            invoiceKindTabs.getTabAt(vatTabIndex).setText("增值税专用发票");
            i++;
            // With VAT as the only kind, it becomes the default, so submitInvoice sends kind 1
            // without a tab click.
            if (vatTabIndex == 0) {
                invoiceKindIndex = 1;
            }
        }
        // No invoice kind is supported, so the title choice and every detail panel are hidden.
        if (i == 0) {
            commonPanel.setVisibility(View.GONE);
            companyPanel.setVisibility(View.GONE);
            bankPanel.setVisibility(View.GONE);
            taxNumberPanel.setVisibility(View.GONE);
            addressPanel.setVisibility(View.GONE);
            phonePanel.setVisibility(View.GONE);
            emailPanel.setVisibility(View.GONE);
            receiverPanel.setVisibility(View.GONE);
        }
        // Same reason as the delivery block: the auto-selected first tab never reaches the
        // listener. So the VAT layout is applied here: common and company panels hidden; bank, tax
        // number, address, phone, email and receiver panels shown.
        if (vatTabIndex == 0) {
            commonPanel.setVisibility(View.GONE);
            companyPanel.setVisibility(View.GONE);
            bankPanel.setVisibility(View.VISIBLE);
            taxNumberPanel.setVisibility(View.VISIBLE);
            addressPanel.setVisibility(View.VISIBLE);
            phonePanel.setVisibility(View.VISIBLE);
            emailPanel.setVisibility(View.VISIBLE);
            receiverPanel.setVisibility(View.VISIBLE);
        }
        invoiceKindTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab g_) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab g_) {
                if (g_.getPosition() == commonTabIndex) {
                    invoiceKindIndex = 0;
                    commonPanel.setVisibility(View.VISIBLE);
                    // Returning to the common kind restores the panels for whichever title radio
                    // is current, matching what toggleCompanyFields shows for that radio.
                    if (personalRadio.isChecked()) {
                        companyPanel.setVisibility(View.GONE);
                        bankPanel.setVisibility(View.VISIBLE);
                        taxNumberPanel.setVisibility(View.VISIBLE);
                        addressPanel.setVisibility(View.VISIBLE);
                        phonePanel.setVisibility(View.VISIBLE);
                        emailPanel.setVisibility(View.VISIBLE);
                        receiverPanel.setVisibility(View.VISIBLE);
                    } else {
                        companyPanel.setVisibility(View.VISIBLE);
                        bankPanel.setVisibility(View.GONE);
                        taxNumberPanel.setVisibility(View.GONE);
                        addressPanel.setVisibility(View.GONE);
                        phonePanel.setVisibility(View.GONE);
                        emailPanel.setVisibility(View.GONE);
                        receiverPanel.setVisibility(View.GONE);
                    }
                } else if (g_.getPosition() == vatTabIndex) {
                    invoiceKindIndex = 1;
                    commonPanel.setVisibility(View.GONE);
                    companyPanel.setVisibility(View.GONE);
                    bankPanel.setVisibility(View.VISIBLE);
                    taxNumberPanel.setVisibility(View.VISIBLE);
                    addressPanel.setVisibility(View.VISIBLE);
                    phonePanel.setVisibility(View.VISIBLE);
                    emailPanel.setVisibility(View.VISIBLE);
                    receiverPanel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab g_) {

            }
        });
        // Only companyRadio is watched; toggling it switches the panels through
        // toggleCompanyFields whatever invoice kind tab is selected.
        companyRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleCompanyFields(buttonView, isChecked);
        });
    }

    public final void bindClickListeners() {
        findViewById(R.id.submitButton).setOnClickListener(this::onSubmitClicked);
    }

    public final void bindViews() {
        invoiceTypeTabs = (TabLayout) findViewById(R.id.invoice_type_tabs);
        paperMailPanel = (RelativeLayout) findViewById(R.id.paper_mail_panel);
        paperMailDetailPanel = (RelativeLayout) findViewById(R.id.paper_mail_detail_panel);
        electronicPanel = (RelativeLayout) findViewById(R.id.electronic_panel);
        electronicDetailPanel = (RelativeLayout) findViewById(R.id.electronic_detail_panel);
        invoiceKindTabs = (TabLayout) findViewById(R.id.invoice_kind_tabs);
        commonPanel = (RelativeLayout) findViewById(R.id.common_panel);
        companyPanel = (RelativeLayout) findViewById(R.id.company_panel);
        bankPanel = (RelativeLayout) findViewById(R.id.bank_panel);
        taxNumberPanel = (RelativeLayout) findViewById(R.id.taxnumber_panel);
        addressPanel = (RelativeLayout) findViewById(R.id.address_panel);
        phonePanel = (RelativeLayout) findViewById(R.id.phone_panel);
        emailPanel = (RelativeLayout) findViewById(R.id.email_panel);
        receiverPanel = (RelativeLayout) findViewById(R.id.receiver_panel);
        companyRadio = (RadioButton) findViewById(R.id.company_Radio);
        personalRadio = (RadioButton) findViewById(R.id.common_Radio);
        invoiceTitle = (EditText) findViewById(R.id.invoice_company);
        taxNumber = (EditText) findViewById(R.id.invoice_taxnumber);
        bankName = (EditText) findViewById(R.id.invoice_bank);
        bankAccount = (EditText) findViewById(R.id.invoice_bank_number);
        companyAddress = (EditText) findViewById(R.id.invoice_company_address);
        companyPhone = (EditText) findViewById(R.id.invoice_phone);
        receiverName = (EditText) findViewById(R.id.invoice_receiver_name);
        receiverPhone = (EditText) findViewById(R.id.invoice_receiver_phone);
        receiverAddress = (EditText) findViewById(R.id.invoice_receiver_address);
        receiverRemark = (EditText) findViewById(R.id.receiver_remark);
        remarks = (EditText) findViewById(R.id.remarks);

        orderNoText = findViewById(R.id.ai_order_number_text);
        moneyText = findViewById(R.id.ai_order_goodsmoney_text);

    }

    private void onSubmitClicked(View view) {
        submitInvoice();
    }

    /**
     * Splits the label text after its first character: that character gets color_invoice_star and
     * the rest common_grey_444. So a label "*Bank" would show a coloured star before grey text,
     * while an empty label would make charAt(0) throw.
     */
    public final void styleLabel(int id) {
        TextView label = (TextView) findViewById(id);
        CharSequence text = label.getText();
        label.setText(new SpanUtils().append(String.valueOf(text.charAt(0)))
                .setForegroundColor(ResourceUtils.getColor(this, R.color.color_invoice_star))
                .append(text.subSequence(1, text.length()))
                .setForegroundColor(ResourceUtils.getColor(this, R.color.common_grey_444))
                .create());
    }

    /**
     * Sends every field whether or not its panel is visible, so hidden fields contribute their
     * current text, which may be empty. The order number comes from the start intent, not from the
     * on-screen text.
     */
    public void submitInvoice() {
        getP().submitInvoice(getIntent().getStringExtra("personOrderNo"), invoiceTypeIndex,//发票类型：纸质邮寄-0、电子发票-1
                invoiceKindIndex, //开票种类：普通发票-0、增值税发票-1
                companyRadio.isChecked(),
                receiverName.getText().toString(),
                receiverAddress.getText().toString(),
                receiverPhone.getText().toString(),
                remarks.getText().toString(),
                invoiceTitle.getText().toString(),
                receiverRemark.getText().toString(),
                taxNumber.getText().toString(),
                companyAddress.getText().toString(),
                companyPhone.getText().toString(),
                bankName.getText().toString(),
                bankAccount.getText().toString());
    }

    /**
     * These static accessors read the tab positions and overwrite the chosen indices of a given
     * instance. A setter changes only the index sent on submit, not the selected tab or the
     * visible panels.
     */
    public static int getCommonTabIndex(ApplyInvoiceActivity activity) {
        return activity.commonTabIndex;
    }

    public static int getVatTabIndex(ApplyInvoiceActivity activity) {
        return activity.vatTabIndex;
    }

    public static int getPaperTabIndex(ApplyInvoiceActivity activity) {
        return activity.paperTabIndex;
    }

    public static int getElectronicTabIndex(ApplyInvoiceActivity activity) {
        return activity.electronicTabIndex;
    }

    public static void setInvoiceKindIndex(ApplyInvoiceActivity activity, int invoiceKindIndex) {
        activity.invoiceKindIndex = invoiceKindIndex;
    }

    public static void setInvoiceTypeIndex(ApplyInvoiceActivity activity, int invoiceTypeIndex) {
        activity.invoiceTypeIndex = invoiceTypeIndex;
    }

}
