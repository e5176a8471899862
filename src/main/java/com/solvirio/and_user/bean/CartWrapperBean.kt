package com.solvirio.and_user.bean

/**
 * One store's group of cart items. The repository puts off-shelf items of a page in a group whose
 * storeId is "下架".
 */
class CartWrapperBean {
    var storeName: String? = null
    var storeZhengMianImg: String? = null
    var storeId: String? = null
    var goodsCartBeanList: List<GoodsCartBean> = emptyList()

    val isExpired: Boolean
        get() = storeId == "下架"
}
