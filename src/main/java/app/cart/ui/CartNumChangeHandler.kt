/*
 * Fixes goodsCart as the bean argument of onNumChange, leaving a callback that passes the async
 * flag and number through unchanged.
 */
package app.cart.ui

import androidx.compose.runtime.MutableState

import com.solvirio.and_user.bean.GoodsCartBean

internal fun CartNumChangeHandler(
    onNumChange: (mutableNumberAsync: MutableState<Boolean>, bean: GoodsCartBean, num: Int) -> Unit,
    goodsCart: GoodsCartBean,
): (mutableNumberAsync: MutableState<Boolean>, num: Int) -> Unit = { mutableNumberAsync, num ->
    onNumChange(mutableNumberAsync, goodsCart, num)
}
