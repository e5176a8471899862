/*
 * Serves two paged goods lists to a Compose UI: one filtered by category id, one by a numeric sort
 * order. Each list is driven by a MutableStateFlow, and flatMapLatest builds a new Pager for every
 * emitted value, cancelling the previous one. cachedIn keeps loaded pages in viewModelScope so
 * they survive recollection. The category list is Compose state that starts with one default entry
 * and grows once the server categories arrive. Failed page loads show a toast and return
 * LoadResult.Error.
 */
package app.goods.presenter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.coroutine.CoroutineErrorHandlers
import app.distribution.ShopRepository
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitLast

@OptIn(ExperimentalCoroutinesApi::class)
class BrowseGoodsViewModel : ViewModel() {

    /**
     * Shared repository used by the category pager and by the category fetch.
     */
    private val goodsModel = ShopRepository.getInstance()

    var ornamentsCategories: List<GoodsCategoryBean> by
        mutableStateOf(
            listOf(
                GoodsCategoryBean().apply {
                    this.goodsCategoryName = "全部"
                    this.goodsCategoryId = ""
                }
            )
        )

    /**
     * Assigning a new id rebuilds the category pager; a StateFlow ignores an equal value, so
     * setting the same id again does not reload.
     */
    val categoryIdState = MutableStateFlow("")
    val ornamentsFlow: Flow<PagingData<GoodsBean>> = categoryIdState.flatMapLatest { categoryId ->
        // Only the default "all" entry is present, so the categories still have to be fetched
        if (ornamentsCategories.size == 1) {
            // Launches the fetch and returns immediately, so the pager is built without waiting
            // for categories.
            loadOrnamentsCategory()
        }
        Pager(
            PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10)
        ) {
            object : PagingSource<Int, GoodsBean>() {
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
                    return try {
                        // Pages are 1-based; the first load has no key, so it asks for page 1 with
                        // loadSize 10.
                        val pageIndex = params.key ?: 1
                        val response =
                            goodsModel.getOrnamentGoods(
                                pageIndex,
                                params.loadSize,
                                categoryId
                            ).awaitLast()

                        // Paging goes forward only. An empty page ends paging even if the server
                        // still sent a next key.
                        LoadResult.Page(
                            data = response.results,
                            prevKey = null,
                            nextKey = if (response.results.isEmpty()) null else response.nextPageKey
                        )
                    } catch (e: Exception) {
                        ToastUtils.showShort(e.message)
                        LoadResult.Error(e)
                    }
                }

                /**
                 * With no refresh key, a refresh always restarts from page 1.
                 */
                override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? {
                    return null
                }
            }
        }.flow
    }.cachedIn(viewModelScope)

    /**
     * 0 means no order is chosen, and the list stays empty until a non-zero value is set.
     */
    val orderByState = MutableStateFlow(0)
    val goodsFlow: Flow<PagingData<GoodsBean>> = orderByState.flatMapLatest { orderBy ->
        if (orderBy == 0) {
            emptyFlow()
        } else {
            Pager(
                PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 10)
            ) {
                object : PagingSource<Int, GoodsBean>() {
                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
                        return try {
                            // Only page and order are passed here, so the repository decides the
                            // page size.
                            val response =
                                ShopRepository.getInstance()
                                    .getScreenedGoods(params.key ?: 1, orderBy)
                                    .awaitLast()
                            LoadResult.Page(
                                data = response.results,
                                prevKey = null,
                                nextKey = response.nextPageKey
                            )
                        } catch (e: Exception) {
                            ToastUtils.showShort(e.message)
                            LoadResult.Error(e)
                        }
                    }

                    override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? {
                        return null
                    }
                }
            }.flow
        }
    }.cachedIn(viewModelScope)

    /**
     * Appends the fetched categories after the current entries rather than replacing them.
     */
    fun loadOrnamentsCategory() {
        // Failures go to the shared handler instead of a toast.
        viewModelScope.launch(CoroutineErrorHandlers.exceptionHandler) {
            val temp = ornamentsCategories
            // Assigning a new list, not mutating the old one, is what makes Compose see the
            // change.
            ornamentsCategories =
                temp + goodsModel.getOrnamentCategories().awaitLast().results
        }
    }
}
