/*
 * Handles a top-level category tab click with the same state changes as the drawer's category
 * selection, then asks the view model to update at once.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

internal class GoodsCategoryUICategoryClick(private val vm: GoodsCategoryViewModel) : Function1<GoodsCategoryBean, Unit> {
    override fun invoke(it: GoodsCategoryBean) {
        this.vm.subCategoryList.value = it.categoryVOList
        this.vm.oneCategoryId = it.goodsCategoryId
        this.vm.twoCategoryIndex.value = 0
        // Runs only after all three fields are set, so update sees the new top-level category and
        // a second-level position of zero.
        this.vm.update()
    }
}
