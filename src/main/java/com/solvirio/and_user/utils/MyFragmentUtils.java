/*
 * Swaps fragments in a container view through FragmentManager transactions. Each fragment is
 * tagged with its class's simple name, so a later lookup by that tag finds an instance already
 * added.
 */
package com.solvirio.and_user.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MyFragmentUtils {

    /**
     * 切换Fragment：未添加过则replace，已存在则hide当前并show已有实例
     */
    private static Fragment switchFrament(int contentId, Fragment currFragment, Fragment newFragment,
                                          FragmentManager fragmentManager) {
        String tag = newFragment.getClass().getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // If no fragment with this tag exists yet, replace inserts newFragment. Otherwise the
        // current fragment is hidden, the existing instance is shown, and that instance is
        // returned in place of newFragment.
        if (fragment == null) {
            transaction.replace(contentId, newFragment, tag);
        } else {
            transaction.hide(currFragment);
            transaction.show(fragment);
            newFragment = fragment;
        }
        transaction.commit();
        return newFragment;
    }

    /**
     * 使用replace的方式切换Fragment
     *
     * @param contentId       容纳Fragment的控件
     */
    public static void replaceFragment(int contentId, Fragment fragment,
                                       FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = fragment.getClass().getSimpleName();
        transaction.replace(contentId, fragment, tag);
        transaction.commit();
    }
}
