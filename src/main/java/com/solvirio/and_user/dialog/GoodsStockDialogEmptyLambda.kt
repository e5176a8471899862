/*
 * Singleton no-op () -> Unit, usable as an empty dialog callback.
 */
package com.solvirio.and_user.dialog

internal object GoodsStockDialogEmptyLambda : Function0<Unit> {
    override fun invoke() {}
}
