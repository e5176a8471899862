/*
 * Backs a shopping-cart screen with a paged cart list, checks on the checked entries before
 * checkout, and removal of checked or expired entries, each followed by a refresh of the
 * LazyPagingItems passed in. A second group of state holds the stock and size chosen for one cart
 * entry. getShowStockData must run first to fill currentCar, stockState and sizeState, which
 * uploadCartStock then sends and partly clears. uploadCartNum changes a quantity, writes the
 * result into a caller's Boolean state and then calls onComplete. Several methods catch errors and
 * show them as short toasts.
 */
package com.solvirio.and_user.module.cart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import app.coroutine.CoroutineErrorHandlers
import app.distribution.GoodsShopRepository
import app.distribution.ShopRepository
import com.solvirio.and_user.bean.CartWrapperBean
import com.solvirio.and_user.bean.GoodsCartBean
import com.solvirio.and_user.bean.GoodsSizeVO
import com.solvirio.and_user.bean.GoodsStockVOBean
import com.blankj.utilcode.util.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst

@HiltViewModel
class CarViewModel @Inject constructor(
    private val repository: GoodsShopRepository
) : ViewModel() {

    /**
     * Loads ten items per page with no placeholders; cachedIn keeps loaded pages shared for as
     * long as viewModelScope lives.
     */
    val pageFlow =
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = repository.getGoodsCartPaging(),
        ).flow.cachedIn(viewModelScope)

    var pagingItems: LazyPagingItems<CartWrapperBean>? = null

    /**
     * 收集选中的购物车id
     * */
    fun collectCheckedCartIds(list: List<CartWrapperBean>): ArrayList<String>? {
        // Flattens every group and keeps the checked entries, e.g. groups [a✓, b] and [c✓] give
        // [a, c].
        val checkedCarts = list.flatMap { it.goodsCartBeanList }
            .filter { it.isCheck }

        // 检查选中商品是否为空
        if (checkedCarts.isEmpty()) {
            ToastUtils.showShort("请选择商品")
            return null
        }

        //按商品类型检查
        when (checkedCarts[0].goodsShopType) {
            1 -> {
                // 检查所有选中商品是否选择了有效的规格
                checkedCarts.forEach {
                    // A single checked entry with stockStatus 0 rejects the whole selection.
                    if (it.stockStatus == 0) {
                        ToastUtils.showShort("请重新选择商品规格")
                        return null
                    }
                }
            }

            2 -> {
                // 检查所有选中商品是否有量体数据
                checkedCarts.forEach {
                    // Type 2 requires subscribeType 1 on each checked entry.
                    if (it.subscribeType != 1) {
                        ToastUtils.showShort("您还没有量体数据，请联系定制店或量体师进行量体")
                        return null
                    }
                }
            }
        }

        return checkedCarts.map { it.personShopCarId } as ArrayList<String>
    }

    /**
     * 删除选中的购物车项目
     * */
    fun deleteCartData(paging: LazyPagingItems<CartWrapperBean>) {
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            // Reads only the pages loaded so far, since items leaves out unloaded positions.
            val ids = paging.itemSnapshotList.items
                .flatMap { it.goodsCartBeanList }
                .filter { it.isCheck }
                .map { it.personShopCarId }
            // With nothing checked, no request is sent.
            if (ids.isEmpty()) return@launch

            val response = ShopRepository.getInstance()
                .removeFromCart(ids)
                .awaitFirst()
            // Reloads the list only after the server reports success; a failed response leaves the
            // list as it is.
            if (response.isSuccess) {
                paging.refresh()
            }
        }
    }

    /**
     * 删除过期的购物车项目
     * */
    fun deleteExpired(paging: LazyPagingItems<CartWrapperBean>) {
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            val ids = paging.itemSnapshotList.items
                .filter { it.storeId == "下架" }  //筛选出失效的购物车
                .flatMap { it.goodsCartBeanList }  //展开嵌套列表
                .map { it.personShopCarId } //提取ID
            if (ids.isEmpty()) return@launch

            val response = ShopRepository.getInstance()
                .removeFromCart(ids)
                .awaitFirst()
            if (response.isSuccess) {
                paging.refresh()
            }
        }
    }

    /**
     * 库存信息
     * */
    var currentCar: GoodsCartBean? = null
    val stockListState: MutableState<List<GoodsStockVOBean>?> = mutableStateOf(null)
    var goodsImg = ""
    val stockState = mutableStateOf(GoodsStockVOBean())
    val sizeState: MutableState<GoodsSizeVO?> = mutableStateOf(null)

    /**
     * 获取商品的库存数据
     * */
    suspend fun getShowStockData(car: GoodsCartBean) {
        try {
            // Clears old values before the fetch, so the UI shows no stale stock; if the fetch
            // throws, they stay cleared.
            currentCar = car
            goodsImg = car.goodsImg
            stockListState.value = null
            stockState.value = GoodsStockVOBean()
            sizeState.value = null

            //获取商品库存
            val stockList = repository.stockPrice(car.goodsId)
                .also {
                    stockListState.value = it
                }

            //获取库存
            stockList.find {
                it.goodsStockName == car.goodsStockName
            }?.let {
                stockState.value = it

                //获取尺码
                sizeState.value = (it.goodsSizeVOList.find {
                    it.goodsSizeName == car.goodsSizeName
                })
            }

            delay(50)
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
        }
    }

    /**
     * 上传购物车数据
     * */
    var onComplete: (() -> Unit)? = null

    fun uploadCartNum(state: MutableState<Boolean>, car: GoodsCartBean, goodsNum: Int) {
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            // A quantity below 1 sets state to false with no request and without calling
            // onComplete.
            if (goodsNum < 1) {
                state.value = false
                return@launch
            }

            state.value = try {
                repository.updateCartData(car, goodsNum).also {
                    // Updates the local quantity only when the repository reports success, keeping
                    // the entry in step with the server.
                    if (it) car.goodsNum = goodsNum
                }
            } catch (e: Exception) {
                ToastUtils.showShort(e.message)
                false
            }

            // Runs after success, failure and a caught exception alike.
            onComplete?.invoke()
        }
    }

    /**
     * Sends the chosen stock and size with the quantity fixed at 1, and returns false without a
     * request when no entry or size is chosen.
     */
    suspend fun uploadCartStock(): Boolean =
        try {
            val stock = stockState.value
            val car = currentCar ?: return false
            val size = sizeState.value ?: return false

            repository.updateCartData(
                car = car,
                goodsNum = 1,
                goodsStockId = stock.goodsStockId,
                goodsStockName = stock.goodsStockName,
                goodsSizeName = size.goodsSizeName
            )
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
            false
        } finally {
            // Runs on every path, early returns included, so each later upload needs a new size
            // choice.
            sizeState.value = null
        }
}
