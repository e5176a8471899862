/*
 * Cart screen that places a CarFragment, created with title false, in fl_content, so the fragment
 * hides its own title and fits system windows instead. The screen has no presenter and loads no
 * data itself; the fragment does all the cart work.
 */
package com.solvirio.and_user.module.cart;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvirio.and_user.R;
import com.allavex.base.IPresent;
import com.allavex.common.base.BaseActivity;

/**
 * 购物车页面，承载 CarFragment
 */
public class CartActivity2 extends BaseActivity {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setStatusBarWhite();
        //不显示 CarFragment 自带的标题
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, CarFragment.newInstance(false))
                .commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    public IPresent newP() {
        // No presenter is created; all cart requests come from the fragment's CartPresenter.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isSetStatus() {
        return true;
    }

}
