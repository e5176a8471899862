/*
 * Singleton no-op for any () -> Unit parameter; invoking does nothing.
 */
package app.cart.ui

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
