/*
 * A shared callback taking a Boolean; calling it does nothing.
 */
package com.solvirio.and_user.module.cart

val ExpiredItemBooleanCallback: (Boolean) -> Unit = {}
