/*
 * Binds a measurer card from a VolumeBodyBean with a nested RecyclerView of the people measured,
 * and shows or hides that list through the single selection of BaseSingleCheckBinder. onBind fills
 * the name, update time and avatar, then calls bindPhysicists to build the nested list. check
 * shows rv_massing_person and unCheck hides it, so only the selected card has its list visible.
 */
package app.user.binder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.bean.VolumeBodyBean;
import com.blankj.utilcode.util.SizeUtils;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseSingleCheckBinder;

import com.allavex.recyclerview.decoration.LinearSpaceDecoration;
import image.ImageLoader;
import date.DateFormatter;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;

public class VolumeBodyBinder extends BaseSingleCheckBinder<VolumeBodyBean> {

    @Override
    public void check(VolumeBodyBean item, LwViewHolder holder) {
        holder.setVisible(R.id.rv_massing_person, true);
    }

    /**
     * Builds a new layout manager and adapter on every bind, from
     * item.getPhysicistList(), and adds the spacing decoration only once.
     */
    public final void bindPhysicists(LwViewHolder holder, VolumeBodyBean item) {
        RecyclerView rvPhysicistData = holder.getView(R.id.rv_massing_person);
        rvPhysicistData.setLayoutManager(new LinearLayoutManager(rvPhysicistData.getContext()));
        PhysicistListBinder physicistListBinder = new PhysicistListBinder();
        Items list = new Items(item.getPhysicistList());
        LwAdapter multiTypeAdapter = new LwAdapter(list);
        // Registers the nested bean class with PhysicistListBinder, matching the class that binder
        // returns from getClassName.
        multiTypeAdapter.register(VolumeBodyBean.PhysicistListBean.class, physicistListBinder);
        rvPhysicistData.setAdapter(multiTypeAdapter);
        rvPhysicistData.getHandler();
        // Decorations build up on a recycled RecyclerView, so checking the count keeps the 1dp
        // bottom gap from being added again on each rebind.
        if (rvPhysicistData.getItemDecorationCount() == 0) {
            rvPhysicistData.addItemDecoration(new LinearSpaceDecoration(new Rect(0, 0, 0, SizeUtils.dp2px(1.0F))));
        }
    }

    @Override
    public void onBind(@NonNull LwViewHolder holder, @NonNull VolumeBodyBean item) {
        super.onBind(holder, item);
        holder.setText(R.id.tv_goods_title, item.getPhysicistName());
        // The value from getCreateTime is shown as the update time, formatted by
        // DateFormatter.formatDateTime.
        holder.setText(R.id.tv_phone, String.format("更新时间：%s",
                DateFormatter.formatDateTime(item.getCreateTime())));
        ImageLoader.getInstance().loadImage(holder.itemView.getContext(),
                (ImageView) holder.getView(R.id.iv_master_avatar),
                item.getPhysicistImg());
        // Runs on each bind, so the nested list always shows the current card's people, even when
        // the holder was recycled from another card.
        bindPhysicists(holder, item);
    }

    @NonNull
    @Override
    public View getView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.item_massing_physicist, parent, false);
    }

    @Override
    public int getCheckViewId() {
        return R.id.rootView;
    }

    @Override
    public void unCheck(VolumeBodyBean item, LwViewHolder holder) {
        holder.setVisible(R.id.rv_massing_person, false);
    }

    @Override
    public Class<VolumeBodyBean> getClassName() {
        return VolumeBodyBean.class;
    }
}
