/*
 * Another singleton () -> Unit whose invoke returns Unit immediately.
 */
package app.cart.ui

internal object EmptyVoidAction : () -> Unit {
    override fun invoke() = Unit
}
