/*
 * Hosts a four-tab bottom navigation. A RadioGroup picks the tab, onTabChecked maps the checked
 * button to an index, and switchTab swaps fragments inside R.id.fl_content by hiding the current
 * one and then showing or adding the target. The fragments list and currentFragment are the state
 * shared by these steps, and each fragment is tagged with its list index as a string. onCreate
 * must inflate the layout and run initView, which finds the group and shows tab 0, before
 * initEvent attaches the listener.
 */
package com.solvirio.and_user;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.me.ui.MeFragment;

import dagger.hilt.android.AndroidEntryPoint;

import app.hilt.BaseActivity2;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

import app.home.ui.HomeFragment;
import app.store.StoreListFragment;
import app.cart.ui.CartFragment;

@AndroidEntryPoint
public class MainActivity extends BaseActivity2 {

    public final List<Fragment> fragments = new ArrayList<>(); // fragments集合
    public Fragment currentFragment; // 当前fragment

    public RadioGroup radioGroup;

    /**
     * The cart and me tabs need a login. Without one the login screen opens and the group is checked
     * back to rb_main, which fires this listener again and shows tab 0.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        // Button ids map to the indices that initView gives the fragments list. Any other checked
        // id is ignored.
        if (checkedId == R.id.rb_main) {
            switchTab(0);
        } else if (checkedId == R.id.rb_message) {
            switchTab(1);
        } else if (checkedId == R.id.rb_cart) {
            if (UserSession.checkLogin()) {
                switchTab(2);
            } else {
                radioGroup.check(R.id.rb_main);
            }
        } else if (checkedId == R.id.rb_me) {
            if (UserSession.checkLogin()) {
                switchTab(3);
            } else {
                radioGroup.check(R.id.rb_main);
            }
        }

    }

    public void initEvent() {
        radioGroup.setOnCheckedChangeListener(((radioGroup, checkedId) -> onTabChecked(radioGroup, checkedId)));
    }

    /**
     * findViews has to run before initEvent uses radioGroup. switchTab(0) runs before the listener
     * exists, so it does not trigger onTabChecked.
     */
    public void initView() {
        findViews();
        // The add order fixes the tab indices: 0 HomeFragment, 1 StoreListFragment, 2
        // CartFragment, 3 MeFragment.
        fragments.add(new HomeFragment());
        fragments.add(new StoreListFragment());
        fragments.add(new CartFragment());
        fragments.add(new MeFragment());
        switchTab(0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        getWindow().setStatusBarColor(Color.WHITE);
        initView();
        initEvent();
    }

    /**
     * A fragment the FragmentManager already holds under the tag "<position>" is reused before the
     * list entry is. For example, the first switchTab(2) adds CartFragment with tag "2", and later
     * calls only show it again. position must be 0 to 3, or fragments.get throws.
     */
    public final void switchTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏当前fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // 要显示的fragment
        String tag = Integer.toString(position);
        currentFragment = fm.findFragmentByTag(tag);
        if (null == currentFragment) {
            currentFragment = fragments.get(position);
        }
        // show
        if (currentFragment.isAdded()) {//使用add+hide+show方式,防止重复添加fragment
            transaction.show(currentFragment);
        } else {
            transaction.add(R.id.fl_content, currentFragment, tag);
        }
        transaction.commit();
    }


    public final void findViews() {
        radioGroup = findViewById(R.id.rg);
    }


}
