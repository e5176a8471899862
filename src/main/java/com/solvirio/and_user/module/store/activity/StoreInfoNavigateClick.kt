package com.solvirio.and_user.module.store.activity

/**
 * 导航点击回调
 */
private fun StoreInfoNavigateClick(onClick: (String) -> Unit): () -> Unit = { onClick("导航") }
