/*
 * Shows a list of body types by taking it from the start intent and handing it to a
 * BodyDataFragment placed in content_layout. The activity holds no other logic and creates no
 * presenter.
 */
package com.solvirio.and_user.module.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvirio.and_user.bean.PersonBodyTypeVOListBean;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import com.solvirio.and_user.module.shop.fragment.BodyDataFragment;

import com.solvirio.and_user.module.me.presenter.BodyShapeDataPresenter;

import java.util.ArrayList;
import java.util.List;

public class BodyShapeDataActivity extends BaseActivity<BodyShapeDataPresenter> {
    public List<PersonBodyTypeVOListBean> bodyTypes;

    public static void start(Activity activity, List<PersonBodyTypeVOListBean> bodyTypeBean) {
        Intent intent = new Intent(activity, BodyShapeDataActivity.class);
        // The cast requires the caller's list to be an ArrayList, otherwise it throws
        // ClassCastException. The list travels as parcelables under the same key read in initView.
        intent.putParcelableArrayListExtra("personBodyTypeVOListBean", (ArrayList) bodyTypeBean);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_body_shape_data;
    }

    @Override
    public void initData() {

    }

    @Override
    public BodyShapeDataPresenter newP() {
        return null;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        bodyTypes = getIntent().getParcelableArrayListExtra("personBodyTypeVOListBean");
        // replace swaps out whatever fragment is already in content_layout, so only this body data
        // fragment is shown there.
        getSupportFragmentManager().beginTransaction()
                .replace(com.solvirio.and_user.R.id.content_layout, BodyDataFragment.newInstance(bodyTypes))
                .commit();
    }

    public final void bindViews() {
    }
}
