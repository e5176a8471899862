/*
 * Holds account, name, phone and balance fields; every field has an empty-string or zero default,
 * so missing values still construct.
 */
package com.solvirio.and_user.bean

data class ApplyWithdrawResBean(
    val alipayAccount: String = "",
    val alipayRealName: String = "",
    val bankAccount: String = "",
    val bankName: String = "",
    val bankRealName: String = "",
    val subbranchName: String = "",
    val personPhone: String = "",
    val storeBalance:Float = 0.0f
)
