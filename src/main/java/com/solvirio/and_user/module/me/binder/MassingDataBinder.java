/*
 * Renders one VolumeBodyBean row in a single-choice list. The base single-check binder is given
 * R.id.rootView as its check view. check passes true to setGone for the nested rv_client list and
 * unCheck passes false. onBind runs the base binding, then fills the name, an update-time label
 * and a circular avatar, and last builds the nested list of PhysicistListBean entries through
 * initRecyclerVieww. ClientBodyDataBinder renders each of those entries.
 */
package com.solvirio.and_user.module.me.binder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.VolumeBodyBean;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseSingleCheckBinder;
import com.allavex.common.utils.MyTimeUtils;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;
import image.ImageLoader;

public class MassingDataBinder extends BaseSingleCheckBinder<VolumeBodyBean> {

    private VolumeBodyBean.PhysicistListBean mPersonPhysicistId;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_select_single_client, parent, false);
    }

    @Override
    protected int getCheckViewId() {
        return R.id.rootView;
    }

    @Override
    protected void onBind(LwViewHolder holder, VolumeBodyBean item) {
        super.onBind(holder, item);
        holder.setText(R.id.tv_name, item.getPhysicistName());
        // The label says update time, but the value comes from getCreateTime, converted by
        // MyTimeUtils.msToDateDot.
        holder.setText(R.id.tv_phone, String.format("更新时间：%s", MyTimeUtils.msToDateDot(item.getCreateTime())));
        ImageLoader.getInstance().loadCircleImage(holder.itemView.getContext(), (ImageView) holder.getView(R.id.iv_header), item.getPhysicistImg());
        initRecyclerVieww(holder, item);
    }

    @Override
    protected Class<VolumeBodyBean> getClassName() {
        return VolumeBodyBean.class;
    }

    @Override
    public void check(VolumeBodyBean item, LwViewHolder viewHolder) {
        viewHolder.setGone(R.id.rv_client, true);
    }

    @Override
    public void unCheck(VolumeBodyBean item, LwViewHolder viewHolder) {
        viewHolder.setGone(R.id.rv_client, false);
    }

    /**
     * Rebuilds the nested list on every bind: a fresh LinearLayoutManager, a fresh Items list from
     * getPhysicistList and a fresh LwAdapter replace whatever a reused holder held. This keeps the
     * child rows matched to the item being bound.
     */
    private void initRecyclerVieww(LwViewHolder holder, VolumeBodyBean item) {
        RecyclerView rv_client = (RecyclerView) holder.getView(R.id.rv_client);
        rv_client.setLayoutManager(new LinearLayoutManager(rv_client.getContext()));
        ClientBodyDataBinder clientBodyDataBinder = new ClientBodyDataBinder();
        Items items = new Items(item.getPhysicistList());
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(VolumeBodyBean.PhysicistListBean.class, clientBodyDataBinder);

        rv_client.setAdapter(adapter);
        rv_client.getHandler();
        // Item decorations accumulate on a RecyclerView and stay with it when its holder is
        // reused. The 1 dp bottom spacing is therefore added only when none is present; adding it
        // on every bind would stack the gaps on reused rows.
        if (rv_client.getItemDecorationCount() == 0) {
            rv_client.addItemDecoration(new LinearSpaceDecoration(new Rect(0, 0, 0, SizeUtils.dp2px(1))));
        }
    }
}
