/*
 * Composable tab label that shows a goods category's name as plain text.
 */
package com.solvirio.and_user.module.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.solvirio.and_user.bean.GoodsCategoryBean

internal class CategoryTabName(
    private val category: GoodsCategoryBean
) : @Composable ColumnScope.() -> Unit {
    /**
     * Implements a composable function type with a ColumnScope receiver, so an instance can be
     * passed wherever column content is expected.
     */
    @Composable
    override fun invoke(tab: ColumnScope) {
        Text(
            text = category.goodsCategoryName
        )
    }
}
