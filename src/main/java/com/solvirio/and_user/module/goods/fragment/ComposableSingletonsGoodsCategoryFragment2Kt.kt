/*
 * Holds composable lambdas for the goods category screen, each built once through
 * composableLambdaInstance with a fixed integer key. One shows an empty-category notice as a
 * lazy-list item, and two render price labels in the theme's tips colour.
 */
package com.solvirio.and_user.module.goods.fragment

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvirio.and_user.ui.UserAppTheme

// Shared composable lambdas used by the goods category screen
object `ComposableSingletons$GoodsCategoryFragment2Kt` {
    /**
     * JvmField exposes each lambda as a plain static field, so callers read it without a getter.
     */
    @JvmField
    val lambda_1 = composableLambdaInstance(
        -985534925, false,
        @Composable { lazyListScope: LazyItemScope ->
            Text(
                text = "该品类暂无商品",
                modifier = with(lazyListScope) {
                    // fillParentMaxWidth exists only in LazyItemScope, so the modifier is built
                    // inside that scope to span the list width below a 40dp top gap.
                    Modifier
                        .padding(top = 40.dp)
                        .fillParentMaxWidth()
                },
                textAlign = TextAlign.Center,
                color = UserAppTheme.colors.tipsColor,
                fontSize = 15.sp
            )
        }
    )

    @JvmField
    val lambda_2 = composableLambdaInstance(
        -985539665, false,
        @Composable {
            // Reads "lowest price" and fills its slot, with the text centred horizontally.
            Text(
                text = "最低价",
                modifier = Modifier.fillMaxSize(),
                textAlign = TextAlign.Center,
                color = UserAppTheme.colors.tipsColor
            )
        }
    )

    @JvmField
    val lambda_3 = composableLambdaInstance(
        -985539542, false,
        @Composable {
            // Same layout as the lowest-price label, but the text reads "highest price".
            Text(
                text = "最高价",
                modifier = Modifier.fillMaxSize(),
                textAlign = TextAlign.Center,
                color = UserAppTheme.colors.tipsColor
            )
        }
    )

    @JvmField
    val lambda_4 = composableLambdaInstance(
        -985543789, false,
        @Composable { tabPositions: List<TabPosition> ->

        }
    )
}
