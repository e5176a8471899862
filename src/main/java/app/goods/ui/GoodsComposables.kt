/*
 * Holds reusable composable content for the goods screen as lambdas in a singleton object. Each
 * instance is created once and can be passed wherever a composable slot of the matching type is
 * expected. All visible text is centered and uses the shimmer default text color. The tab-position
 * slot draws nothing.
 */
package app.goods.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.imageflow.ShimmerDefaults

internal object GoodsComposables {
    /**
     * Fills the parent's full width so that the centered text lines up under the column it labels.
     */
    val lowestPriceLabel: @Composable () -> Unit = {
        Text(
            text = "最低价",
            modifier = Modifier.fillMaxWidth(),
            color = ShimmerDefaults.defaultColors.textColor,
            textAlign = TextAlign.Center,
        )
    }

    val highestPriceLabel: @Composable () -> Unit = {
        Text(
            text = "最高价",
            modifier = Modifier.fillMaxWidth(),
            color = ShimmerDefaults.defaultColors.textColor,
            textAlign = TextAlign.Center,
        )
    }

    // 不绘制任何内容
    val listPlaceholder: @Composable (List<TabPosition>) -> Unit = { }

    /**
     * Declared with LazyItemScope as receiver so that fillParentMaxWidth resolves, so it can only
     * be invoked inside a lazy list item such as item { }.
     */
    val emptyCategoryContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "该品类暂无商品",
            modifier = Modifier
                .padding(top = 40.dp)
                .fillParentMaxWidth(),
            color = ShimmerDefaults.defaultColors.textColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}
