/*
 * Loads the user's wardrobe page by page into the inherited adapter list. The total item count
 * from each page's response is shown to the view before the results are unwrapped.
 */
package com.solvirio.and_user.module.me.presenter;

import app.distribution.UserRepository;
import app.http.PageResult;
import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.activity.UserWardrobeActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.List;

public class WardrobePresenter extends BasePresenterWithAdapter<UserWardrobeActivity> {
    public WardrobePresenter() {
        mAdapter.setEmptyView(R.layout.user_item_wardrobe);
    }

    /**
     * Page 1 replaces the items and later pages append to them.
     */
    private void onWardrobeLoaded(int page, List result) throws Exception {
        if (page == 1) {
            mItems.clear();
        }
        mItems.addAll(result);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A pass-through map step: it shows the sum count as a side effect and returns the same
     * result, so the next map can still unwrap it.
     */
    private <T> PageResult<T> recordSumCount(PageResult<T> pageResult) throws Exception {
        getV().showTotal(pageResult.getSumCount());
        return pageResult;
    }

    public static void loadError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * No loadingTransformer is composed here, and errors only toast their message.
     */
    public void loadWardrobe(int page) {
        put(UserRepository.getInstance().getWardrobes(getPageManager().get(page))
                .map(this::recordSumCount)
                .map(PageResult::getResults)
                .map(pageFunction(page))
                .subscribe(result -> onWardrobeLoaded(page, result), WardrobePresenter::loadError));
    }
}
