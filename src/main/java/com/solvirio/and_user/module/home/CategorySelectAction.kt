/*
 * Handles a category choice by writing its id into the view model's category id flow, where
 * collectors of that flow see it.
 */
package com.solvirio.and_user.module.home

import com.solvirio.and_user.bean.GoodsCategoryBean
import com.solvirio.and_user.module.home.presenter.HomeViewModel

internal class CategorySelectAction(
    private val vm: HomeViewModel
) : (GoodsCategoryBean) -> Unit {
    override fun invoke(it: GoodsCategoryBean) {
        vm.categoryIdFlow.value = it.goodsCategoryId
    }
}
