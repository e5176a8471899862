/*
 * A store list fragment pages through stores from two sources. loadPage fetches the user's stores
 * from the session's latitude and longitude, and search fetches nearby stores for the selected
 * city and a location text. Both send the page number from getPageManager, pass the results
 * through pageFunction(p), and write them into mItems, clearing the list on page 1. A successful
 * unfollow hands control back to the fragment's onRefresh.
 */
package app.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import session.UserSession;

import java.util.List;

import app.store.StoreListFragment2;

import app.distribution.StoreRepository;
import app.distribution.UserRepository;
import app.http.PageResult;

public class FollowListPresenter extends BasePresenterWithAdapter<StoreListFragment2> {
    public void unfollow(String id) {
        put(StoreRepository.getInstance().unfollowStore(id).compose(loadingTransformer()).subscribe(this::onUnfollowSuccess, FollowListPresenter::onUnfollowError));
    }

    private void onUnfollowSuccess(PageResult result) throws Exception {
        ToastUtils.showShort("取消关注成功");
        // The list is not edited here; reloading is left to the fragment's onRefresh.
        getV().onRefresh();
    }

    public static void onUnfollowError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }

    /**
     * The coordinates are sent as strings via String.valueOf, and loadingTransformer receives p
     * along with the request.
     */
    public void loadPage(final int p) {
        put(
                UserRepository.getInstance()
                        .getStores(getPageManager().getPage(p), String.valueOf(UserSession.getLat()), String.valueOf(UserSession.getLng()))
                        .compose(loadingTransformer(p))
                        .map(PageResult::getResults)
                        .map(pageFunction(p))
                        .subscribe(
                                data -> {
                                    onPageLoaded(p, data);
                                },
                                this::onPageEmpty
                        )
        );
    }

    private void onPageLoaded(int p, List data) throws Exception {
        if (p == 1) {
            mItems.clear();
        }
        mItems.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Any error from loadPage ends the load-more state and shows a fixed toast; the error's own
     * message is not shown.
     */
    private void onPageEmpty(Throwable throwable) throws Exception {
        getV().finishLoadMore();
        ToastUtils.showShort("没有更多了");
    }

    /**
     * Unlike loadPage, this passes the coordinates as UserSession returns them and adds the
     * selected city, and its failures toast the error message.
     */
    public void search(String location, final int p) {
        put(
                StoreRepository.getInstance()
                        .getNearbyStores(UserSession.getLat(), UserSession.getLng(), UserSession.getSelectCity(), location, getPageManager().getPage(p))
                        .compose(loadingTransformer(p))
                        .map(PageResult::getResults)
                        .map(pageFunction(p))
                        .subscribe(
                                data -> {
                                    onSearchLoaded(p, data);
                                },
                                FollowListPresenter::onSearchError
                        )
        );
    }

    private void onSearchLoaded(int p, List data) throws Exception {
        if (p == 1) {
            mItems.clear();
        }
        mItems.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public static void onSearchError(Throwable error) throws Exception {
        ToastUtils.showShort(error.getMessage());
    }
}
