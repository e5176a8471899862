/*
 * Lists messages of one type passed in the fragment arguments. It loads pages through
 * MessageListPresenter, with page mode 1 for refresh and 2 for load-more. A tap on an unread
 * message marks it read both remotely and in place. The tap then opens a detail screen chosen by
 * the message's classify and type.
 */
package messages;

import android.os.Bundle;

import com.solvirio.and_user.bean.MessageBean;
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity;
import com.solvirio.and_user.module.me.activity.AppointDetailActivity;
import com.solvirio.and_user.module.me.order.OrderDetailsActivity;
import com.solvirio.and_user.module.message.MessageListPresenter;

import app.hilt.BaseListFragment;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseListFragment<MessageListPresenter> {

    public MessageAdapter adapter;
    /**
     * Holds 1 only until initView reads the value from the arguments.
     */
    public int type = 1;


    /**
     * Storing the type in the arguments Bundle lets it survive fragment recreation.
     */
    public static MessageListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Relies on adapter already being set, since only createAdapter assigns it.
        adapter.setOnItemClickListener((holder, t) -> {
            handleClick(holder, t);
        });
    }

    private void handleClick(LwViewHolder holder, MessageBean t) {

        // Marks the message read on the server, sets its status locally and redraws only that row,
        // so the unread dot hides without reloading the list.
        if (t.getStatus() == 0) {
            //已读
            getP().readMessage(t.getMassageId());
            t.setStatus(1);

            getP().mAdapter.notifyItemChanged(holder.getAdapterPosition());
        }
        switch (t.getClassify()) {
            case 2:
                //商品
                if (t.getType() >= 23 && t.getType() <= 28)
                    AfterSalesDetailsActivity.start(hostActivity, t.getBusId());
                break;
            case 3:
                //交易
                OrderDetailsActivity.start2(hostActivity, t.getBusId());
                break;
            case 4:
                //预约
                if (t.getType() == 5 || t.getType() == 6) {
                    AppointDetailActivity.start(hostActivity, t.getBusId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Requires arguments set by newInstance. getArguments returns null otherwise and this line
        // would throw.
        type = getArguments().getInt("type");
        // The first page is requested here, since initData does nothing.
        onRefreshData();
    }

    @Override
    public Class<?> getAdapterClass() {
        return MessageBean.class;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefreshData() {
        // Refresh and load-more differ only in the second loadPage argument: 1 here, 2 below.
        getP().loadPage(type, 1);
    }

    @Override
    public void onLoadMoreData() {
        getP().loadPage(type, 2);
    }

    @Override
    public MessageListPresenter newP() {
        return new MessageListPresenter();
    }

    @Override
    public MessageAdapter createAdapter() {
        adapter = new MessageAdapter();
        return adapter;
    }
}
