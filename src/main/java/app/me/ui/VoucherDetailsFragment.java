/*
 * Shows the consume records for one voucher as a spaced list of VoucherConsumeDetailsBean rows.
 * newInstance stores the store id, the ticket id and the type in the arguments. initData reads
 * them back, turns off load more and loads the first page. Every request passes those three values
 * to CouponRecordPresenter, with 1 for a refresh or 2 for load more.
 */
package app.me.ui;

import android.os.Bundle;

import com.solvirio.and_user.bean.VoucherConsumeDetailsBean;
import com.solvirio.and_user.module.me.presenter.CouponRecordPresenter;
import com.blankj.utilcode.util.SizeUtils;

import app.hilt.BaseListFragment;
import app.user.binder.ConsumeDetailsBinder;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

public class VoucherDetailsFragment extends BaseListFragment<CouponRecordPresenter> {
    /**
     * Stays 0 when there are no arguments; Bundle.getInt also returns 0 for a missing key.
     */
    public int type = 0;
    public String mFactoryStoreId;
    public String cardTicketId;
    public ConsumeDetailsBinder adapter;

    /**
     * The keys written here must match the ones initData reads.
     */
    public static VoucherDetailsFragment newInstance(String mFactoryStoreId, String cardTicketId, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("mFactoryStoreId",mFactoryStoreId);
        args.putString("cardTicketId",cardTicketId);
        VoucherDetailsFragment fragment = new VoucherDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Without arguments, both ids stay null, yet the first load below still runs.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            mFactoryStoreId = getArguments().getString("mFactoryStoreId");
            cardTicketId = getArguments().getString("cardTicketId");
        }
        mRefreshLayout.setEnableLoadMore(false);
        int margin = SizeUtils.dp2px(10);
        mRecyclerView.addItemDecoration(new LinearSpaceDecoration(margin, true));
        // The first load goes through onRefreshData, so it passes 1 to loadRecords.
        onRefreshData();
    }

    @Override
    public Class<?> getAdapterClass() {
        return VoucherConsumeDetailsBean.class;
    }

    @Override
    public void onRefreshData() {
        getP().loadRecords(mFactoryStoreId,cardTicketId,type,1);
    }

    @Override
    public void onLoadMoreData() {
        getP().loadRecords(mFactoryStoreId,cardTicketId,type,2);
    }

    @Override
    public ConsumeDetailsBinder createAdapter() {
        adapter = new ConsumeDetailsBinder();
        return adapter;
    }

    @Override
    public CouponRecordPresenter newP() {
        return new CouponRecordPresenter();
    }
}
