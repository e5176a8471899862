/*
 * Lists the user's saved addresses and, when opened with the select flag, also works as an address
 * picker that returns a choice to its caller. The presenter, given the RecyclerView and binder in
 * initView, does the loading, while onAddressesLoaded and onAddressDeleted keep selectedAddress in
 * step with what is loaded and removed. In select mode, tapping a row or going back finishes with
 * RESULT_OK and the address under PARAM_ADDRESS; otherwise back behaves normally. Setting a
 * default and deleting go to the presenter, adding and editing open other screens, and a
 * successful add or edit reloads with 1.
 */
package com.solvirio.and_user.module.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.binder.AddressBinder;

import com.solvirio.and_user.bean.AddressResBean;
import com.solvirio.and_user.module.me.presenter.AddressListPresenter;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

import result.ActivityResult2;
import result.ActivityResultLauncher;

import java.util.List;

public class AddressListActivity extends BaseActivity<AddressListPresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View footerView;

    /**
     * Set from the "select" extra; when true, row taps and back press return an address instead of
     * just closing.
     */
    public boolean isSelectMode = false;
    /**
     * Address to hand back in select mode; it starts from the PARAM_ADDRESS extra and may become
     * null if that address is deleted.
     */
    public AddressResBean selectedAddress;

    public AddressBinder adapter;
    public TitleBar titleBar;

    @Override
    @SuppressLint("CheckResult")
    public void initEvent() {
        super.initEvent();

        titleBar.setRightClickListener(this::onAddAddressClick);
    }

    /**
     * Swaps selectedAddress for the freshly loaded object with the same id, so going back returns
     * current data; an empty or null list leaves it unchanged. Both refresh and load-more
     * indicators are stopped on every call, since either gesture may have started the load.
     */
    public void onAddressesLoaded(List<AddressResBean> list) {
        if (list != null && !list.isEmpty()) {
            if (selectedAddress != null)
                for (AddressResBean address : list) {
                    if (TextUtils.equals(address.getPersonAddressId(),
                            selectedAddress.getPersonAddressId())) {
                        selectedAddress = address;
                        break;
                    }
                }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public AddressListPresenter newP() {
        return new AddressListPresenter();
    }

    public final void findViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        titleBar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be found first: the RecyclerView, refresh layout and title bar are all used
        // further down.
        findViews();

        super.initView(savedInstanceState);

        if (getIntent() != null) {
            isSelectMode = getIntent().getBooleanExtra("select", false);
            selectedAddress = getIntent().getParcelableExtra("PARAM_ADDRESS");
        }

        adapter = new AddressBinder();

        getP().initAdapter(recyclerView, adapter, AddressResBean.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The initial load and pull-to-refresh pass 1; load-more passes 2.
        getP().loadAddresses(1);

        adapter.setOnChildClickListener(R.id.tv_edit, this::onEditItemClick);
        adapter.setOnChildClickListener(R.id.btn_delete, this::onDeleteItemClick);
        adapter.setOnChildClickListener(R.id.ibtn_selected, this::onSetDefaultClick);

        adapter.setOnChildClickListener(R.id.constraintLayout, this::onSelectItemClick);

        // Inflated against the RecyclerView without attaching, so it gets matching layout params
        // while the presenter's adapter holds it as a footer.
        footerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_user_add_address_button, recyclerView, false);
        footerView.findViewById(R.id.tv_add_new)
                .setOnClickListener(this::onFooterAddClick);
        getP().mAdapter.addFooterView(footerView);

        refreshLayout.setOnRefreshListener(this::onRefreshData);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreData);

        // Routing the title bar's back button here makes it follow the same select-mode logic as
        // the system back key.
        titleBar.setLeftClickListener(this::onBackPressed);
    }

    @Override
    public void onBackPressed() {

        if (isSelectMode) {
            Intent intent = new Intent();
            // selectedAddress may be null here, for example when none was passed or it was
            // deleted, and the caller still gets RESULT_OK.
            intent.putExtra("PARAM_ADDRESS", selectedAddress);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    private void onSelectItemClick(LwViewHolder holder, View view, AddressResBean addressResBean) {
        // Outside select mode a row tap does nothing; only the edit, delete and default buttons
        // act.
        if (isSelectMode) {
            Intent intent = new Intent();
            intent.putExtra("PARAM_ADDRESS", addressResBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        getP().loadAddresses(1);
    }

    private void onFooterAddClick(View view) {
        UserCreateAddressActivity.start(this)
                .subscribe(this::onAddAddressResult);
    }

    /**
     * Only a RESULT_OK result reloads; a cancelled add leaves the list as it is.
     */
    private void onAddAddressResult(ActivityResult2 rst) throws Exception {
        if (rst.getResultCode() == RESULT_OK) {
            getP().loadAddresses(1);
        }
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        getP().loadAddresses(2);
    }

    private void onSetDefaultClick(LwViewHolder holder, View view, AddressResBean bean) {
        getP().setDefaultAddress(bean.getPersonAddressId());
    }

    private void onDeleteItemClick(LwViewHolder holder, View view, AddressResBean bean) {
        getP().deleteAddress(bean.getPersonAddressId());
    }

    public void onAddressDeleted(String addressId) {
        // Clears the selection when the deleted id matches it, so going back in select mode
        // doesn't return a removed address; a null selection needs no check.
        if (selectedAddress == null) {
            return;
        }

        if (TextUtils.equals(selectedAddress.getPersonAddressId(), addressId)) {
            selectedAddress = null;
        }
    }

    private void onEditItemClick(LwViewHolder holder, View view, AddressResBean bean) {
        EditAddressActivity.start(this, bean.getPersonAddressId())
                .subscribe(this::onEditAddressResult);
    }

    private void onAddAddressClick() {
        UserCreateAddressActivity.start(this)
                .subscribe(this::onCreateAddressResult);
    }

    private void onEditAddressResult(ActivityResult2 result) throws Exception {
        if (result.getResultCode() == RESULT_OK) {
            getP().loadAddresses(1);
        }
    }

    private void onCreateAddressResult(ActivityResult2 result) throws Exception {
        if (result.getResultCode() == RESULT_OK) {
            getP().loadAddresses(1);
        }
    }

    /**
     * Starts this screen for a result and returns the observable that emits it; pass select as
     * true to get the picked address back under PARAM_ADDRESS, and addressResBean to mark the
     * current choice.
     */
    public static Observable<ActivityResult2> createIntentFor(
            AppCompatActivity activity,
            boolean select,
            AddressResBean addressResBean
    ) {
        ActivityResultLauncher client = new ActivityResultLauncher(activity);
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("select", select);
        intent.putExtra("PARAM_ADDRESS", addressResBean);
        return client.startForResult(intent);
    }
}
