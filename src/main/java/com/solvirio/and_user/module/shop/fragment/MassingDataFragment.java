/*
 * Shows a read-only list of collected massing records that arrive through the fragment arguments.
 * newInstance stores the list under one key. initView finds the RecyclerView and builds an
 * Items-backed LwAdapter with MassingDataBinder for PersonMassingVOListBean. It then adds a 1dp
 * divider and fills the items from that same key. The presenter, initData and initEvent do no work
 * here.
 */
package com.solvirio.and_user.module.shop.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.PersonMassingVOListBean;
import com.solvirio.and_user.module.shop.binder.MassingDataBinder;
import com.solvirio.and_user.module.shop.presenter.MassingDataPresenter;
import com.blankj.utilcode.util.SizeUtils;
import com.allavex.common.base.BaseFragment;
import com.allavex.recyclerview.adapter.multitype.Items;
import com.allavex.recyclerview.adapter.multitype.LwAdapter;
import com.allavex.recyclerview.decoration.LinearSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

//采集数据
public class MassingDataFragment extends BaseFragment<MassingDataPresenter> {
    RecyclerView mRvMassing;
    private Items items;
    private MassingDataBinder massingDataBinder;

    /**
     * The passed list must be an ArrayList, or the cast throws ClassCastException.
     */
    public static MassingDataFragment newInstance(List<PersonMassingVOListBean> personMassingVOListBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("personMassingVOListBean", (ArrayList<? extends Parcelable>) personMassingVOListBean);
        MassingDataFragment fragment = new MassingDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // findView must run first, because every later step uses mRvMassing.
        findView();
        massingDataBinder = new MassingDataBinder();
        items = new Items();
        LwAdapter adapter = new LwAdapter(items);
        adapter.register(PersonMassingVOListBean.class, massingDataBinder);
        mRvMassing.setAdapter(adapter);
        mRvMassing.setLayoutManager(new LinearLayoutManager(hostActivity));
        LinearSpaceDecoration lineDecoration = new LinearSpaceDecoration(SizeUtils.dp2px(1));
        mRvMassing.addItemDecoration(lineDecoration);
        // getArguments() is not checked, so the fragment must be created through newInstance. The
        // list goes straight into the Items that the adapter already wraps, with no separate
        // notify call.
        items.addAll(getArguments().getParcelableArrayList("personMassingVOListBean"));
    }

    @Override
    public MassingDataPresenter newP() {
        return new MassingDataPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    private void findView() {
        mRvMassing = (RecyclerView) mRootView.findViewById(R.id.rv_massing);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_massing_data;
    }
}
