/*
 * Composable body for one category tab that shows only the category's name as text, so it can be
 * passed where a tab's content is expected.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.solvirio.and_user.bean.GoodsCategoryBean

internal class CategoryTabRowTabContent(private val category: GoodsCategoryBean) {
    @Composable
    operator fun invoke(scope: ColumnScope): Unit {
        Text(category.goodsCategoryName)
        return
    }
}
