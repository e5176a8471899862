/*
 * Click handler that passes the captured goods bean's id to the supplied callback when invoked.
 */
package com.solvirio.and_user.module.store.activity

import com.solvirio.and_user.bean.GoodsBean

class GoodsClickAction(private val onClick: (String) -> Unit, private val bean: GoodsBean) :
    () -> Unit {
    override fun invoke() {
        onClick(bean.goodsId)
    }
}
