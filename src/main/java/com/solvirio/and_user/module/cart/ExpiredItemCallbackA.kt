/*
 * A shared callback with no arguments; calling it does nothing.
 */
package com.solvirio.and_user.module.cart

val ExpiredItemCallbackA: () -> Unit = {}
