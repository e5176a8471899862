/*
 * Lets the user enter return-shipment logistics for a refund and reports success to the activity
 * that opened it. start launches this activity through ActivityResultLauncher and returns an
 * Observable of the result. initData asks the presenter for the courier companies, which come back
 * through setCompanyList. Tapping the company field opens LogisticsDialog with that list and
 * stores the choice. The title bar's right action validates the input and submits it.
 * showSubmitSuccess sets RESULT_OK and finishes, which is what the caller's Observable receives.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.goods.appoint.LogisticsDialog;

import com.solvirio.and_user.bean.LogisticCompanyBean;
import com.solvirio.and_user.module.me.presenter.InputLogisticPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import java.util.List;

import io.reactivex.Observable;

import result.ActivityResult2;
import result.ActivityResultLauncher;

public class InputLogisticActivity extends BaseActivity<InputLogisticPresenter> {
    public String refundId;
    public List<LogisticCompanyBean> companyList;
    public LogisticCompanyBean selectedCompany;

    /**
     * The caller subscribes to the returned Observable to learn how this screen ended. RESULT_OK
     * is only set in showSubmitSuccess.
     */
    public static Observable<ActivityResult2> start(androidx.appcompat.app.AppCompatActivity owner, String refundId) {
        Intent intent = new Intent(owner, InputLogisticActivity.class);
        intent.putExtra("refundId", refundId);
        ActivityResultLauncher resultLauncher = new ActivityResultLauncher(owner);
        return resultLauncher.launch(intent);
    }

    @Override
    public InputLogisticPresenter newP() {
        return new InputLogisticPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_logistic;
    }

    @Override
    public boolean isSetStatus() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        super.initView(savedInstanceState);
        setStatusBarWhite();
        refundId = getIntent().getStringExtra("refundId");
    }

    public void setCompanyList(List<LogisticCompanyBean> companyList) {
        this.companyList = companyList;
    }

    public void showSubmitSuccess() {
        ToastUtils.showShort("填写物流成功");
        // The result must be set before finish() so that the launcher sees RESULT_OK and not the
        // default cancelled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initData() {
        getP().loadCompanies();
    }

    /**
     * Both inputs are trimmed first. The company is checked before the tracking number, so only
     * the first missing field is reported. The remark may be empty and is sent as-is.
     */
    private void submit() {
        String trackingNumber = trackingNumberInput.getText().toString().trim();
        String remark = remarkInput.getText().toString().trim();

        if (selectedCompany == null) {
            ToastUtils.showShort("请选择快递公司");
            return;
        }
        if (TextUtils.isEmpty(trackingNumber)) {
            ToastUtils.showShort("请输入快递单号");
            return;
        }

        // Sends the selected company's code, not its display name, along with the refundId from
        // the launching Intent.
        getP().submitLogistic(refundId, selectedCompany.getExpressCompanyCode(), trackingNumber, remark);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        titleBar.setRightClickListener(this::submit);
        companySelectText.setOnClickListener(this::onSelectCompanyClick);
    }

    private void onSelectCompanyClick(View v) {
        // companyList is whatever setCompanyList last stored. If the load has not returned yet, it
        // is still null when passed to the dialog.
        LogisticsDialog.newInstance(companyList)
                .setOnLogisticsSelectedListener(this::onCompanySelected)
                .show(getSupportFragmentManager(), "LogisticsDialog");
    }

    private void onCompanySelected(LogisticCompanyBean companyBean) {
        selectedCompany = companyBean;
        // The display name is shown, while submit uses the code from the same selectedCompany.
        companySelectText.setText(companyBean.getExpressCompanyName());
    }

    public EditText trackingNumberInput;
    public TitleBar titleBar;
    public TextView companySelectText;
    public EditText remarkInput;

    public final void initViews() {
        trackingNumberInput = findViewById(R.id.il_et_logistic_no);
        titleBar = findViewById(R.id.titlebar);
        companySelectText = findViewById(R.id.il_tv_company);
        remarkInput = findViewById(R.id.il_et_remark);
    }
}
