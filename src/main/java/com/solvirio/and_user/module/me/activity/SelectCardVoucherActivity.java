/*
 * Lets the user pick one card voucher and returns it to the caller. launchForResult packs the
 * goods ids, the store id and the current voucher into the Intent and returns an Observable of the
 * result. initView reads them back, marks the current voucher in a VoucherBinder, and has the
 * presenter set up the adapter and load the vouchers for that store and those goods. Tapping a
 * different voucher returns it at once. Tapping the selected one clears the selection. Back
 * returns whatever is selected at that moment.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.binder.VoucherBinder;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.UserVoucherBean;
import com.solvirio.and_user.module.me.presenter.CouponListPresenter;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import java.util.ArrayList;

import io.reactivex.Observable;

import result.ActivityResult2;
import result.ActivityResultLauncher;

public class SelectCardVoucherActivity extends BaseActivity<CouponListPresenter> {
    /**
     * Extra keys shared by launchForResult and initView; the sending and reading sides must use
     * the same strings.
     */
    public static String goodsIdInfoKey = "PARAM_GOODS_ID_INFO";
    public static String submitStoreIdKey = "PARAM_SUBMIT_STOREID";
    public static String submitSelectVoucherKey = "PARAM_SUBMIT_SELECT_VOUCHER";
    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public VoucherBinder voucherBinder;
    public ArrayList<String> goodsIds = new ArrayList<>();
    public String storeId = "";
    public UserVoucherBean selectedVoucher;

    /**
     * The result arrives through the returned Observable rather than through onActivityResult.
     */
    public static Observable<ActivityResult2> launchForResult(AppCompatActivity context, String storeId,
                                           ArrayList<String> goodsInfoIds,
                                           UserVoucherBean bean) {
        Intent intent = new Intent(context, SelectCardVoucherActivity.class);
        intent.putExtra(goodsIdInfoKey, goodsInfoIds);
        intent.putExtra(submitStoreIdKey, storeId);
        intent.putExtra(submitSelectVoucherKey, bean);
        return new ActivityResultLauncher(context).launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_card_voucher;
    }

    @Override
    public void initData() {

    }

    /**
     * Uses voucherBinder, so it relies on initView having already created it; otherwise the
     * listener call is made on null.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        voucherBinder.setOnItemClickListener(this::onVoucherItemClick);
        titleBar.setLeftClickListener(this::onBackPressed);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        goodsIds = getIntent().getStringArrayListExtra(goodsIdInfoKey);
        storeId = getIntent().getStringExtra(submitStoreIdKey);
        selectedVoucher = getIntent().getParcelableExtra(submitSelectVoucherKey);
        voucherBinder = new VoucherBinder();
        voucherBinder.setEditable(true);
        voucherBinder.setSelectedVoucher(selectedVoucher);
        // Converts 12dp to pixels for the device density and uses it as the gap between list
        // items.
        int dp12 = com.blankj.utilcode.util.SizeUtils.dp2px(12.0F);
        recyclerView.addItemDecoration(new LinearSpaceDecoration(dp12, true));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getP().initAdapter(recyclerView, voucherBinder, UserVoucherBean.class);
        getP().loadUserVouchers(storeId, goodsIds);
    }

    // Tapping the already selected voucher deselects it, any other one is returned as the result
    private void onVoucherItemClick(LwViewHolder vh, UserVoucherBean voucherBean) {
        // A match needs both ids to agree, and TextUtils.equals treats two nulls as equal. Two
        // vouchers on the same buying card but with different balance ids count as different. With
        // nothing selected, a tap always returns the tapped voucher.
        if (voucherBean != null && selectedVoucher != null
                && TextUtils.equals(voucherBean.getBuyingCardId(), selectedVoucher.getBuyingCardId())
                && TextUtils.equals(voucherBean.getCardBalanceId(), selectedVoucher.getCardBalanceId())) {
            selectedVoucher = null;
            voucherBinder.setSelectedVoucher(null);
            // The list belongs to the presenter's adapter, so its notify call is what redraws the
            // cleared selection mark.
            getP().mAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent();
            // Uses the same extra key as onBackPressed, so the caller reads both outcomes the same
            // way.
            intent.putExtra("CardVoucherBean", voucherBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Always reports RESULT_OK. After the selection has been cleared, selectedVoucher is null, so
     * the caller receives null under "CardVoucherBean".
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("CardVoucherBean", selectedVoucher);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public CouponListPresenter newP() {
        return new CouponListPresenter();
    }
}
