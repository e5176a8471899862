/*
 * Binds one set of body measurement data as a single-choice row, with a nested list of persons
 * inside each row from which one can be picked. Checking a row shows its nested list and
 * unchecking hides it. The binder's own field remembers the person picked in any nested list, so
 * there is one choice for the whole screen, read through getSelectedPhysicist; a check listener on
 * each nested binder updates it, and it is dropped when its row is rebound or unchecked.
 */
package app.goods.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.VolumeBodyBean;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseSingleCheckBinder;

import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import date.DateFormatter;
import image.ImageLoader;

/**
 * <pre>
 *     desc   : 量体数据详情绑定器
 * </pre>
 */
public class VolumeBodyItem extends BaseSingleCheckBinder<VolumeBodyBean> {

    public VolumeBodyBean.PhysicistListBean selectedPhysicist;

    @Override
    public void onBind(LwViewHolder holder, VolumeBodyBean item) {
        super.onBind(holder, item);
        holder.setText(R.id.tv_physicist_name, item.getPhysicistName());
        holder.setText(R.id.volume_body_sort, String.format("更新时间：%s",
                DateFormatter.formatDate(item.getCreateTime())));
        ImageLoader.getInstance().displayAvatar(holder.itemView.getContext(), holder.findView(R.id.iv_physicist_logo),
                item.getPhysicistImg());
        bindPhysicistList(holder, item);
    }

    public final void bindPhysicistList(LwViewHolder holder, VolumeBodyBean item) {
        // The nested list gets a new adapter and binder on every bind, so a choice already made
        // from this item's list is dropped first and must be picked again.
        clearSelectionOf(item);
        RecyclerView list = holder.findView(R.id.rv_physicist_list);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        BaseSingleCheckBinder binder = new PhysicistCheckItem();
        Items itemList = new Items(item.getPhysicistList());
        LwAdapter patambaseAdapter = new LwAdapter(itemList);
        patambaseAdapter.register(VolumeBodyBean.PhysicistListBean.class, binder);
        list.setAdapter(patambaseAdapter);
        list.getHandler();
        binder.getCheckHelper().addOnCheckListener(VolumeBodyBean.PhysicistListBean.class,
                (item12, viewHolder, select) -> this.updateSelection(item12, viewHolder, select));
    }

    private void updateSelection(VolumeBodyBean.PhysicistListBean item, LwViewHolder viewHolder,
                                 boolean select) {
        if (select) {
            selectedPhysicist = item;
        } else {
            // Clearing only when the same object is deselected keeps a newer choice from being
            // wiped when an older entry reports its uncheck.
            if (selectedPhysicist == item) {
                selectedPhysicist = null;
            }
        }
    }

    private void clearSelectionOf(VolumeBodyBean item) {
        // Matches with contains on this item's list, so a null list or a choice from another row
        // leaves the field as it is.
        if (selectedPhysicist != null && item.getPhysicistList() != null
                && item.getPhysicistList().contains(selectedPhysicist)) {
            selectedPhysicist = null;
        }
    }

    @Override
    public void check(VolumeBodyBean item, LwViewHolder holder) {
        holder.setVisible(R.id.rv_physicist_list, true);
    }

    @Override
    public void unCheck(VolumeBodyBean item, LwViewHolder holder) {
        holder.setVisible(R.id.rv_physicist_list, false);
        clearSelectionOf(item);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_volume_body, parent, false);
    }

    @Override
    public int getCheckViewId() {
        return R.id.rootView;
    }

    @Override
    public Class<VolumeBodyBean> getClassName() {
        return VolumeBodyBean.class;
    }

    public VolumeBodyBean.PhysicistListBean getSelectedPhysicist() {
        return selectedPhysicist;
    }
}
