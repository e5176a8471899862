/*
 * Shows one category of messages in a paged list and opens a related detail screen when a row is
 * tapped. The category comes from the "type" argument that newInstance stores. It is passed to
 * MessageFragmentPresenter.getData with 1 on refresh and 2 on load more. Tapping an unread row
 * marks it read before routing by classify and type.
 */
package com.solvirio.and_user.module.message;

import android.os.Bundle;

import com.solvirio.and_user.ListFragment;
import com.solvirio.and_user.bean.MessageBean;
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity;
import com.solvirio.and_user.module.me.activity.AppointDetailActivity;
import com.solvirio.and_user.module.me.order.OrderDetailsActivity;

public class MessageFragment extends ListFragment<MessageFragmentPresenter> {
    /**
     * Category sent as classify. initView overwrites it from the arguments, and a missing key
     * gives 0 through Bundle.getInt.
     */
    private int mType = 1;
    private MessageTypeBinder mMessageTypeBinder;

    public static MessageFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MessageFragmentPresenter newP() {
        return new MessageFragmentPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mType = getArguments().getInt("type");
        onRefresh();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // mMessageTypeBinder is only assigned in getItemBinder, so this relies on the base class
        // calling getItemBinder before initEvent.
        mMessageTypeBinder.setOnItemClickListener((holder, data) -> {
            if (data.getStatus() == 0) {
                getP().readMessage(data.getMassageId());
                // The status is flipped locally and the row redrawn at once, so the unread marker
                // clears without waiting for the read request, whose result is ignored.
                data.setStatus(1);
                getP().mAdapter.notifyItemChanged(holder.getAdapterPosition());
            }
            // Classify 1 opens nothing. Classify 3 opens the order for any type, and classifies 2
            // and 4 open a screen only for the listed types.
            switch (data.getClassify()) {
                case 1:
                    break;
                case 2:
                    // Types 23 to 28 are the repair and refund labels in MessageTypeBinder's
                    // table. Other types in this category open nothing.
                    if (data.getType() >= 23 && data.getType() <= 28)
                        AfterSalesDetailsActivity.toAfterSalesDetailsActivity(hostActivity, data.getBusId());
                    break;
                case 3:
                    OrderDetailsActivity.toOrderDetailsActivity(hostActivity, data.getBusId());
                    break;
                case 4:
                    switch (data.getType()) {
                        case 5:
                        case 6:
                            AppointDetailActivity.newInstance(hostActivity, data.getBusId());
                            break;
                    }
                    break;
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onLoadMore() {
        getP().getData(mType, 2);

    }

    @Override
    public void onRefresh() {
        getP().getData(mType, 1);
    }

    @Override
    public MessageTypeBinder getItemBinder() {
        return mMessageTypeBinder = new MessageTypeBinder();
    }

    @Override
    public Class<?> getRegisertBinderClass() {
        return MessageBean.class;
    }
}
