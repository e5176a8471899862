/*
 * Wraps the cart API by unwrapping each response through XApi.ktApiTransformer, building update
 * requests from a cart item, and handing out a factory for the cart paging source.
 */
package com.solvirio.and_user.net.api

import androidx.paging.PagingSource
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.solvirio.and_user.net.BaseResponse
import com.solvirio.and_user.net.XApi
import javax.inject.Inject

class GoodsShopRepository @Inject constructor(internal val goodsShopCarApi: GoodsShopCarApi) {

    suspend fun stockPrice(goodsId: String): List<GoodsStockVOBean> {
        // The !! throws when the response carries no results.
        return XApi.ktApiTransformer(goodsShopCarApi.stockPrice(goodsId)).results!!
    }

    suspend fun updateCartData(
        car: GoodsCartBean,
        goodsNum: Int = car.goodsNum!!,
        goodsStockId: String? = null,
        goodsStockName: String? = null,
        goodsSizeName: String? = null,
    ): Boolean {
        val map = mutableMapOf<String, Any?>()
        map["shopCarId"] = car.personShopCarId
        map["goodsNum"] = goodsNum
        map["goodsShopType"] = car.goodsShopType
        // Only type 1 items send stock fields, and each argument falls back to the car's value: a
        // null goodsStockId argument with car.goodsStockId "a" sends "a".
        if (car.goodsShopType == 1) {
            map["goodsStockId"] = goodsStockId ?: car.goodsStockId
            map["goodsStockName"] = goodsStockName ?: car.goodsStockName
            map["goodsSizeName"] = goodsSizeName ?: car.goodsSizeName
        }
        // Keys whose value is still null are dropped, so the request holds only non-null entries.
        return XApi.ktApiTransformer(goodsShopCarApi.updateCartData(map.filterValues { it != null }.mapValues { it.value!! })).isSuccess
    }

    suspend fun getGoodsCartList(pageNum: Int): BaseResponse<List<List<GoodsCartBean>>> {
        return XApi.ktApiTransformer(goodsShopCarApi.getGoodsCartList(pageNum))
    }

    /**
     * Each call of the returned factory builds a fresh source, which Paging needs after every
     * invalidation.
     */
    fun getGoodsCartPaging(): () -> PagingSource<Int, CartWrapperBean> = { GoodsCartPagingSource(this) }
}
