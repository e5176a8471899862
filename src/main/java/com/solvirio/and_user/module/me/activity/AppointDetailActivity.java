/*
 * Shows one reservation by id. initView reads the id from the intent and asks the presenter for
 * the detail; onDetailLoaded stores the result, fills the status text and the label list, and
 * picks which actions are visible. Clicks are ignored until that detail is stored. The call
 * buttons confirm the number in a dialog, then request CALL_PHONE and dial only if it is granted.
 * The cancel button confirms in a dialog, then asks the presenter to cancel using the loaded
 * reservation's own id.
 */
package com.solvirio.and_user.module.me.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.AppointDetailBean;
import com.solvirio.and_user.module.me.presenter.AppointDetailPresenter;
import com.solvirio.and_user.widget.RightLabelText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.allavex.common.base.BaseActivity;

import com.allavex.common.dialog.DialogHelper;

import app.coroutine.DisplayTextUtils;

public class AppointDetailActivity extends BaseActivity<AppointDetailPresenter> {
    public RightLabelText infoList;
    public String reservationId;
    public AppointDetailBean appointDetail;
    public TextView statusText;

    /**
     * Only the reservation id is passed; everything else is loaded by the presenter.
     */
    public static void start(Context context, String reservationId) {
        Intent intent = new Intent(context, AppointDetailActivity.class);
        intent.putExtra("physicistReservationId", reservationId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Uses the id from the loaded detail rather than the intent extra, so appointDetail must be
     * set; onViewClicked checks that before showing the cancel dialog.
     */
    private void cancelAppointment() {
        getP().cancelAppoint(appointDetail.getPhysicistReservationId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appoint_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public AppointDetailPresenter newP() {
        return new AppointDetailPresenter();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        bindClickListeners();
        super.initView(savedInstanceState);
        reservationId = getIntent().getStringExtra("physicistReservationId");
        getP().loadDetail(reservationId);
    }

    public final void bindClickListeners() {
        callPhoneButton.setOnClickListener(this::onViewClicked);
        callPhoneAltButton.setOnClickListener(this::onViewClicked);
        cancelButton.setOnClickListener(this::onViewClicked);
    }

    @SuppressLint({"MissingPermission", "CheckResult"})
    public void onViewClicked(View view) {
        // Guards every button: before the detail loads there is no phone number or id to act on.
        if (appointDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.call_phone_button:
            case R.id.call_phone_alt_button:
                // Registers a launcher under the key "CALL_PHONE" whose result goes to
                // onCallPermissionResult; it is launched only after the user confirms the call
                // dialog.
                ActivityResultLauncher<String> requestPermission = getActivityResultRegistry().register("CALL_PHONE", new ActivityResultContracts.RequestPermission(), this::onCallPermissionResult);
                DialogHelper.getCallPhoneDialog(appointDetail.getPhysicistPhone()).setOnConfirmListener(() -> {
                    requestCallPermission(requestPermission);
                }).show(this);
                break;
            case R.id.cancel_button:
                DialogHelper.getCancelAppointDialog().setOnConfirmListener(this::cancelAppointment).show(this);
                break;
        }
    }

    /**
     * Dials the loaded phone number only when the permission result is true; a denial ends without
     * any message.
     */
    private void onCallPermissionResult(Boolean isGranted) {
        if (isGranted) {
            PhoneUtils.call(appointDetail.getPhysicistPhone());
        }
    }

    public static void requestCallPermission(ActivityResultLauncher<String> requestPermission) {
        requestPermission.launch("android.permission.CALL_PHONE");
    }

    public LinearLayout actionPanel;
    public LinearLayout callPhoneButton;
    public LinearLayout callPhoneAltButton;
    public LinearLayout cancelButton;

    public final void bindViews() {
        infoList = (RightLabelText) findViewById(R.id.ai_info_list);
        statusText = (TextView) findViewById(R.id.ai_status_text);
        callPhoneButton = (LinearLayout) findViewById(R.id.call_phone_button);
        callPhoneAltButton = (LinearLayout) findViewById(R.id.call_phone_alt_button);
        actionPanel = (LinearLayout) findViewById(R.id.action_panel);
        cancelButton = (LinearLayout) findViewById(R.id.cancel_button);
    }

    public void onDetailLoaded(AppointDetailBean detail) {
        this.appointDetail = detail;
        statusText.setText(DisplayTextUtils.orderStatusText(detail.getResevationStatus()));
        showDetail(detail);
        updateActionVisibility(detail.getResevationStatus());
    }

    /**
     * Statuses 0 and 1 hide the main call button and show the action panel; any other value, such
     * as 2, shows the call button and hides the panel.
     */
    public void updateActionVisibility(int status) {
        if (status == 0 || status == 1) {
            callPhoneButton.setVisibility(View.GONE);
            actionPanel.setVisibility(View.VISIBLE);
        } else {
            callPhoneButton.setVisibility(View.VISIBLE);
            actionPanel.setVisibility(View.GONE);
        }
    }

    public void showDetail(AppointDetailBean detail) {
        // Clearing first means a second load replaces the rows instead of appending seven more.
        infoList.clearItems();
        infoList.addItem(new RightLabelText.LabelItem("客户姓名", detail.getPersonName()));
        infoList.addItem(new RightLabelText.LabelItem("客户电话", detail.getReservationPhone()));
        infoList.addItem(new RightLabelText.LabelItem("预约类型", DisplayTextUtils.deliveryTypeText(detail.getResevationType())));
        infoList.addItem(new RightLabelText.LabelItem("预约量体师", detail.getPhysicistName()));
        infoList.addItem(new RightLabelText.LabelItem("预约时间", detail.getReservationTime()));
        infoList.addItem(new RightLabelText.LabelItem("预约地点", detail.getAddress()));
        infoList.addItem(new RightLabelText.LabelItem("预约留言", detail.getRemarks()));
    }
}
