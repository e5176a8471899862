/*
 * Supplies the cart screen from GoodsShopCartApi. A Paging source loads cart pages and reshapes
 * each server group into a store wrapper, moving unavailable goods into one extra group at the
 * end. Two suspend calls fetch a goods item's stock options and update one cart entry, returning
 * success as a Boolean.
 */
package app.distribution

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.http.ResponseTransformers.ktApiTransformer
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.blankj.utilcode.util.ToastUtils
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject

@ActivityRetainedScoped
class GoodsShopRepository @Inject constructor(
    private val goodsShopCartApi: GoodsShopCartApi
) {
    /**
     * Returns a factory rather than a source, because Paging needs a fresh PagingSource each time
     * the previous one is invalidated.
     */
    fun getGoodsCartPaging(): () -> PagingSource<Int, CartWrapperBean> {
        return { CartPagingSource() }
    }

    suspend fun stockPrice(goodsId: String): List<GoodsStockVOBean> =
        ktApiTransformer(goodsShopCartApi.getStockPrice(goodsId)).results!!

    /**
     * @return if success is true
     */
    suspend fun updateCartData(
        car: GoodsCartBean,
        goodsNum: Int = car.goodsNum,
        goodsStockId: String? = null,
        goodsStockName: String? = null,
        goodsSizeName: String? = null
    ): Boolean {
        val params = mutableMapOf<String, Any>(
            "shopCarId" to car.personShopCarId,
            "goodsNum" to goodsNum,
            "goodsShopType" to car.goodsShopType
        )
        // Only goodsShopType 1 sends stock fields, and each argument overrides the cart's stored
        // value when given. For example, passing only goodsStockId "s2" sends "s2" together with
        // the entry's current stock and size names.
        if (1 == car.goodsShopType) {
            params["goodsStockId"] = goodsStockId ?: car.goodsStockId
            params["goodsStockName"] = goodsStockName ?: car.goodsStockName
            params["goodsSizeName"] = goodsSizeName ?: car.goodsSizeName
        }
        return ktApiTransformer(goodsShopCartApi.updateGoodsShopCar(params)).isSuccess
    }

    inner class CartPagingSource : PagingSource<Int, CartWrapperBean>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CartWrapperBean> {
            return try {
                val response = goodsShopCartApi.getGoodsShopCar(params.key ?: 1)
                val bean = CartWrapperBean()
                // downList is shared by every store group on this page, so unavailable goods from
                // all stores collect in one list.
                val downList = mutableListOf<GoodsCartBean>()
                val dataResult = ktApiTransformer(response)
                dataResult.results.map { results ->
                    CartWrapperBean().also {
                        it.storeName = results[0].storeName
                        it.storeZhengMianImg = results[0].storeZhengMianImg
                        it.storeId = results[0].storeId
                        val couList = mutableListOf<GoodsCartBean>()
                        for (bean in results) {
                            //库存不足（stockStatus == 0）且 goodsShopType == 1 时金额置为 0
                            if (bean.stockStatus == 0 && bean.goodsShopType == 1) bean.goodsMoney =
                                0.0
                            // An entry counts as unavailable when goodsStatus or fabricStatus is
                            // nonzero, and it is added to exactly one of the two lists.
                            val showDownStyle = 0 != bean.goodsStatus || 0 != bean.fabricStatus
                            if (showDownStyle) {
                                downList.add(bean)
                            }
                            if (!showDownStyle) {
                                couList.add(bean)
                            }
                        }
                        it.goodsCartBeanList = couList
                    }
                }.let {
                    // If any goods were unavailable, one synthetic group is appended after the
                    // store groups. It uses storeId "下架" and a name carrying the count, so 3 items
                    // give "下架商品3件".
                    if (downList.isNotEmpty()) {
                        bean.storeId = "下架"
                        bean.storeName = "下架商品" + downList.size + "件"
                        bean.goodsCartBeanList = downList
                        it.plus(bean)
                    } else it
                }.filter {
                    it.goodsCartBeanList.isNotEmpty()
                }.let {
                    LoadResult.Page(
                        data = it,
                        prevKey = null,
                        nextKey = dataResult.nextPageKey
                    )
                }
            } catch (e: Exception) {
                ToastUtils.showShort(e.message)
                LoadResult.Error(e)
            }
        }

        /**
         * A null refresh key picks no page from the current state, and load maps a missing key to
         * page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, CartWrapperBean>): Int? = null
    }
}
