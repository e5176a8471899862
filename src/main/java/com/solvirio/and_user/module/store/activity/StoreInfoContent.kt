/*
 * Thin composable that passes the store bean and the go-to-store callback straight through to
 * StoreInfo.
 */
package com.solvirio.and_user.module.store.activity

import androidx.compose.runtime.Composable
import com.solvirio.and_user.bean.StoreBean

@Composable
fun StoreInfoContent(store: StoreBean, goToStoreClick: (String) -> Unit,) {
    StoreInfo(store = store, goToStoreClick)
}
