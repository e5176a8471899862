/*
 * Singleton no-op callback for a Boolean; isCheck is ignored.
 */
package app.cart.ui

internal object EmptyBooleanAction : (Boolean) -> Unit {
    override fun invoke(isCheck: Boolean) = Unit
}
