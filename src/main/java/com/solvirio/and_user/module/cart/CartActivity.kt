/*
 * Shows the cart page in Compose, passing it the view model and a counter that rises on each
 * view-model completion callback; the page's trailing lambda closes the activity.
 */
package com.solvirio.and_user.module.cart

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.cart.ui.CartPage
import app.cart.ui.HiltActivityBase
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.runtime.mutableStateOf

@AndroidEntryPoint
class CartActivity : HiltActivityBase() {
    private val viewModel: CarViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counter bumped each time the view model invokes its callback
        val updateState = mutableStateOf(0)
        // Each callback increments the counter (for example 0 to 1), changing the state that
        // CartPage receives.
        viewModel.onComplete = {
            updateState.value = updateState.value + 1
        }
        // The hex literal is a Long, so toInt() is needed; as an ARGB int it is opaque white.
        window.decorView.setBackgroundColor(0xffffffff.toInt())
        setContent {
            CartPage(updateState,viewModel) {
                finish()
            }
        }
    }
}
