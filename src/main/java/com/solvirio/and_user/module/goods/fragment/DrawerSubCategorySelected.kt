/*
 * Drawer callback that turns a chosen child-category index into that child's id and stores it as
 * the view model's twoCategoryId.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

internal class DrawerSubCategorySelected(
    private val vm: GoodsCategoryViewModel,
    private val subCategory: List<GoodsCategoryBean>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Reads the list captured when this handler was built; an out-of-range index throws.
        this.vm.twoCategoryId = subCategory[index].goodsCategoryId
    }
}
