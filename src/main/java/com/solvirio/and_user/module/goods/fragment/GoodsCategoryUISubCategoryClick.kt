/*
 * Handles a child-category click by storing the clicked bean's id as twoCategoryId, then calling
 * update; twoCategoryIndex is left unchanged.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

internal class GoodsCategoryUISubCategoryClick(private val vm: GoodsCategoryViewModel) : Function1<GoodsCategoryBean, Unit> {
    override fun invoke(it: GoodsCategoryBean) {
        this.vm.twoCategoryId = it.goodsCategoryId
        this.vm.update()
    }
}
