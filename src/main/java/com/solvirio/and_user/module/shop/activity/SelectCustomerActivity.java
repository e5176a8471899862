/*
 * Lets the user pick one measurement profile and hands it back to the caller. launch starts the
 * screen through ActivityResultLauncher and returns the outcome as an Observable. initData asks
 * the presenter for the list, and showCustomers replaces the list contents. On confirm, the chosen
 * profile's id and name go back as RESULT_OK extras.
 */
package com.solvirio.and_user.module.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.presenter.SelectCustomerPresenter;

import com.solvirio.and_user.bean.VolumeBodyBean;
import com.blankj.utilcode.util.ToastUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import java.util.List;

import app.goods.binder.VolumeBodyItem;

import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

import io.reactivex.Observable;

import result.ActivityResult2;
import result.ActivityResultLauncher;

public class SelectCustomerActivity extends BaseActivity<SelectCustomerPresenter> {

    public Button confirmButton;
    public RecyclerView customerList;
    public LwAdapter adapter;
    public Items dataList;

    /**
     * Binds each VolumeBodyBean row; onConfirmClicked reads the selection from this same instance.
     */
    public VolumeBodyItem selector;

    public static Observable<ActivityResult2> launch(AppCompatActivity activity) {
        return new ActivityResultLauncher(activity)
                .startForResult(new Intent(activity, SelectCustomerActivity.class));
    }

    @Override
    public void initData() {
        getP().loadCustomers();
    }

    @Override
    @SuppressLint("CheckResult")
    public void initEvent() {
        super.initEvent();
        // confirmButton is only assigned in initViews, so this relies on initView having run
        // first; otherwise this line throws NullPointerException.
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        super.initView(savedInstanceState);
        confirmButton.setText("确定");

        selector = new VolumeBodyItem();
        dataList = new Items();
        // The adapter holds dataList itself, so showCustomers can refill that same object and just
        // notify.
        adapter = new LwAdapter(dataList);
        adapter.register(VolumeBodyBean.class, selector);
        customerList.setLayoutManager(new LinearLayoutManager(this));
        customerList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    public final void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        customerList = (RecyclerView) findViewById(R.id.rv_customer);
    }

    private void onConfirmClicked(View v) {
        // With nothing selected, the screen closes without setResult, so the caller receives
        // RESULT_CANCELED and no data.
        if (selector.getSelectedPhysicist() == null) {
            finish();
            return;
        }

        // A selected entry with an empty or null id keeps the screen open with a hint instead of
        // returning.
        if (TextUtils.isEmpty(selector.getSelectedPhysicist().getPersonPhysicistId())) {
            ToastUtils.showShort("还没有选择量体数据");
            return;
        }

        Intent intent = new Intent();
        // The result uses the keys "mPersonPhysicistId" and "mPersonPhysicistName".
        intent.putExtra("mPersonPhysicistId", selector.getSelectedPhysicist().getPersonPhysicistId());
        intent.putExtra("mPersonPhysicistName", selector.getSelectedPhysicist().getPersonName());

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_customer;
    }

    @Override
    public SelectCustomerPresenter newP() {
        return new SelectCustomerPresenter();
    }

    public void showCustomers(List<VolumeBodyBean> list) {
        // Clears first, so each call replaces the shown list rather than appending to it.
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
