/*
 * Draws the pinned area of the category list: a title chosen from the view model's shop type, a
 * filter link that opens the drawer through uiParams, and the first-level and second-level
 * category tab rows. Tab taps are reported to the view model, and its state in turn sets the
 * labels and the selected tabs.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.solvirio.and_user.module.goods.presenter.GoodsCategoryViewModel

/**
 * 商品分类页吸顶区：店铺类型标题与筛选入口，下方为一级、二级分类 Tab。
 */
@Composable
internal fun LazyItemScope.GoodsCategoryStickyHeader(
    vm: GoodsCategoryViewModel,
    uiParams: CategoryUIParams
) {
    // A fixed 60dp row that holds the title on the left and the filter link on the right.
    Box(
        modifier = Modifier
            .fillParentMaxWidth()
            .height(60.dp)
            .padding(horizontal = paddingHorizontal)
            .background(Color.White)
    ) {
        Text(
            text = when (vm.goodsShopType.value) {
                1 -> "成衣商品"
                2 -> "定制商品"
                else -> "全部商品"
            },
            modifier = Modifier.align(Alignment.CenterStart)
        )
        Text(
            text = "筛选",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = uiParams.onDrawer),
            color = Color.Red
        )
    }
    // The first-level tabs read the category list and the selected index from the view model, and
    // a tap goes to selectOneCategory.
    CategoryTabRow(
        Modifier.fillParentMaxWidth(),
        vm.categoryList,
        vm.oneCategoryIndex
    ) {
        vm.selectOneCategory(it)
    }
    // 二级分类仅在已加载时显示
    vm.subCategoryList.value?.let {
        CategoryTabRow(
            Modifier.fillParentMaxWidth(),
            it,
            vm.twoCategoryIndex
        ) { index ->
            vm.selectTwoCategory(index)
        }
    }
    // Leaves a 10dp gap between the tab rows and the goods below them.
    Spacer(modifier = Modifier.height(10.dp))
}
