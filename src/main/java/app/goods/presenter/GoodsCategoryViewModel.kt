/*
 * Holds goods-search filter state as Compose state and exposes a paged goods list built from it.
 * The init block loads categories once, while the UI edits the filter fields and then calls
 * triggerRefresh. That makes refreshTrigger emit, so flatMapLatest replaces the Pager, and its
 * PagingSource reads the current filter values on every page load. resetFilters restores defaults
 * but does not refresh on its own.
 */
package app.goods.presenter

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import session.UserSession
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import app.distribution.ShopRepository
import app.coroutine.CoroutineErrorHandlers.exceptionHandler
import kotlinx.coroutines.reactive.awaitFirst

class GoodsCategoryViewModel : ViewModel() {
    /**
     * Starts with one placeholder entry whose only sub-category has an empty id, so index 0 and
     * subCategories are valid before the network call returns.
     */
    val categories = mutableStateListOf(GoodsCategoryBean().apply {
        goodsCategoryName = "全部"
        goodsCategoryId = ""
        categoryVOList = listOf(GoodsCategoryBean().apply {
            goodsCategoryName = "全部"
            goodsCategoryId = ""
        })
    })
    val categoryIndex = mutableStateOf(0)
    val subCategoryIndex = mutableStateOf(0)
    val subCategories = mutableStateOf<List<GoodsCategoryBean>>(categories[0].categoryVOList)
    /**
     * keyword and searchText are plain fields, so changes reach the list only when a page is
     * loaded after the next triggerRefresh.
     */
    var keyword = ""
    var searchText = ""
    var sortType = mutableStateOf(0)
        private set
    val minPrice = mutableStateOf("")
    val maxPrice = mutableStateOf("")
    var filterIndex = mutableStateOf(0)
        private set
    var userId: String? = UserSession.getPersonId()
        private set

    private val refreshTrigger = MutableStateFlow(0)

    @OptIn(ExperimentalCoroutinesApi::class)
    val goodsPagingData = refreshTrigger.flatMapLatest {
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = {
                object : PagingSource<Int, GoodsBean>() {
                    override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? {
                        // Returning null makes every refresh restart from page 1 instead of near
                        // the current scroll position.
                        return null
                    }
                    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
                        return try {
                            val raw = ShopRepository.getInstance().searchGoods(
                                keyword,
                                searchText,
                                "",
                                userId,
                                sortType.value + 1,
                                minPrice.value,
                                maxPrice.value,
                                filterIndex.value,
                                params.key ?: 1
                            )
                            val response = raw.awaitFirst()
                            LoadResult.Page(
                                data = response.results,
                                prevKey = null,
                                nextKey = response.nextPageKey
                            )
                        } catch (e: Exception) {
                            // Failures surface through the paging load state rather than crashing
                            // the collector.
                            LoadResult.Error(e)
                        }
                    }
                }
            }
        ).flow
    }.cachedIn(viewModelScope)

    init {
        // If the fetch throws, the shared handler shows a toast and categories keep only the
        // placeholder entry.
        viewModelScope.launch(exceptionHandler) {
            val raw = ShopRepository.getInstance().goodsCategory
            val dataList = raw.awaitFirst()
            if (dataList.isSuccess) {
                val response = dataList.results
                // A category without sub-categories gets an "all" entry pointing at itself
                response.forEach { item ->
                    if (item.categoryVOList.isNullOrEmpty()) {
                        item.categoryVOList =
                            listOf(GoodsCategoryBean().apply {
                                goodsCategoryName = "全部"
                                goodsCategoryId = item.goodsCategoryId
                            })
                    }
                }
                // Fetched categories are appended after the placeholder, so index 0 still means
                // all categories.
                categories.addAll(response)
            }
        }
    }

    fun resetFilters() {
        keyword = ""
        searchText = ""
        categoryIndex.value = 0
        subCategoryIndex.value = 0
        subCategories.value = categories[0].categoryVOList
        sortType.value = 0
        minPrice.value = ""
        maxPrice.value = ""
        filterIndex.value = 0
        minPrice.value = ""
        maxPrice.value = ""
    }

    fun triggerRefresh() {
        // StateFlow ignores a value equal to its current one, so incrementing from 0 to 1
        // guarantees that a new Pager is built.
        refreshTrigger.value += 1
    }
}
