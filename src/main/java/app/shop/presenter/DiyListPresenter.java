/*
 * Appends either DIY submission beans or body-type beans to the inherited item list mItems, then
 * refreshes the whole adapter. Both methods add to the existing items instead of replacing them.
 */
package app.shop.presenter;

import com.solvirio.and_user.bean.DiySubmitBean;
import com.solvirio.and_user.bean.PersonBodyTypeVOListBean;
import com.allavex.common.base.BasePresenterWithAdapter;

import app.shop.view.DiyListView;

import java.util.ArrayList;

public class DiyListPresenter extends BasePresenterWithAdapter<DiyListView> {

    public void appendDiyItems(ArrayList<DiySubmitBean> list) {
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public void appendBodyTypeItems(ArrayList<PersonBodyTypeVOListBean> list) {
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
