/*
 * Handles picking a top-level category in the drawer by index, copying that category's child list
 * and id into the view model.
 */
package com.solvirio.and_user.module.goods.fragment

import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

internal class DrawerCategorySelected(private val vm: GoodsCategoryViewModel) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index must be within categoryList's bounds or this throws.
        val selected = this.vm.categoryList[index]
        val subList = selected.categoryVOList
        this.vm.subCategoryList.value = subList
        this.vm.oneCategoryId = selected.goodsCategoryId
        // Moves the second-level position back to the first entry, since the old position belonged
        // to the previous child list.
        this.vm.twoCategoryIndex.value = 0
    }
}
