package com.solvirio.and_user.module.store.activity

/**
 * 电话点击回调
 */
private fun StoreInfoCallClick(onClick: (String) -> Unit): () -> Unit = { onClick("电话") }
