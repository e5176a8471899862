/*
 * Wraps one banner tap as a no-argument function that passes the banner at a fixed page index to a
 * callback.
 */
package com.solvirio.and_user.module.home

import com.solvirio.and_user.bean.BannerBean

internal class BannerItemClick(
    private val onBannerClick: (BannerBean) -> Unit,
    private val imageList: List<BannerBean>,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        // page must be a valid index into imageList, or the lookup throws.
        onBannerClick(imageList[page])
    }
}
