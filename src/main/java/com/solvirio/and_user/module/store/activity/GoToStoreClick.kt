/*
 * Click handler that sends a fixed label string to the supplied callback each time it is invoked.
 */
package com.solvirio.and_user.module.store.activity

class GoToStoreClick(private val onClick: (String) -> Unit): () -> Unit {
    override fun invoke() {
        onClick("进入店铺")
    }
}
