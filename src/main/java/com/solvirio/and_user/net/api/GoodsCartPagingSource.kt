/*
 * Loads the shopping cart page by page for Paging and regroups it for display. Each page arrives
 * as one item list per store. load copies the store details from each list's first item. It keeps
 * under that store only the items whose goodsStatus and fabricStatus are both 0, and moves every
 * other item into one extra group appended at the end of the page. Store groups left empty are
 * dropped.
 */
package com.solvirio.and_user.net.api

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.net.XApi
import com.blankj.utilcode.util.ToastUtils

class GoodsCartPagingSource(private val repository: GoodsShopRepository) :
    PagingSource<Int, CartWrapperBean>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CartWrapperBean> {
        return try {
            // A null key on the first load or after a refresh means page 1. Request or conversion
            // failures are caught below.
            val result = XApi.ktApiTransformer(repository.goodsShopCarApi.getGoodsCartList(params.key ?: 1))
            val wrapperBean = CartWrapperBean()
            val offStore =
                mutableListOf<GoodsCartBean>()
//赋值
            val list = result.results.map {
                CartWrapperBean().apply {
                    // An empty store list makes it[0] throw, which turns the whole page into
                    // LoadResult.Error.
                    storeName = it[0].storeName
                    storeZhengMianImg = it[0].storeZhengMianImg
                    storeId = it[0].storeId
                    goodsCartBeanList = it.filter { bean ->
                        //非拿样品价格显示0元(库存没有)
                        if (bean.stockStatus == 0 && bean.goodsShopType == 1) bean.goodsMoney = 0.0
                        //商品下架或门店下线则列表底部显示
                        val off = bean.goodsStatus == 0 && bean.fabricStatus == 0
                        // The filter also has side effects: a store with three items, one of them
                        // with goodsStatus 1, keeps two items and adds the third to offStore.
                        if (!off) offStore.add(bean)
                        off
                    }
                }
            }.toMutableList().also {
                //下架商品放于列表底部
                if (offStore.isNotEmpty()) {
                    // offStore is local to this call, so each loaded page can end with its own
                    // trailing group.
                    wrapperBean.storeId = "下架"
                    wrapperBean.storeName = "下架商品${offStore.size}件"
                    wrapperBean.goodsCartBeanList = offStore
                    it.add(wrapperBean)
                }
            }.filter {
                //门店内所有商品均下架则不显示
                it.goodsCartBeanList.isNotEmpty()
            }
            LoadResult.Page(
                data = list,
                prevKey = null, // Only paging forward.
                nextKey = result.nextPageKey
            )
        } catch (e: Exception) {
            // Shows the message as a toast, then returns Error so Paging can surface a retry.
            ToastUtils.showShort(e.message)
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null gives load a null key, which the ?: 1 turns into page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, CartWrapperBean>): Int? {
        // Refresh always starts again from the first page.
        return null
    }
}
