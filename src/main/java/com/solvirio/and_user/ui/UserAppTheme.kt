/*
 * Exposes one shared instance of the app's default colors and padding.
 */
package com.solvirio.and_user.ui

object UserAppTheme {
    val colors = UColor()
    val uiPadding = UiPadding()
}
