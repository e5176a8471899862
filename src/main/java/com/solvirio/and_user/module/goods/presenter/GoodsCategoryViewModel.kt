/*
 * Holds the goods category screen's filter state and exposes a paged goods list built from it. The
 * init block fetches categories and appends them after a built-in placeholder entry at index 0.
 * Filter fields are plain state, read by each GoodsCategoryPagingSource as it loads. Changing a
 * filter has no effect until update() bumps a counter, which makes flatMapLatest build a fresh
 * Pager. reset() restores the filter defaults but does not reload.
 */
package com.solvirio.and_user.module.goods.presenter

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.bean.GoodsCategoryBean
import session.UserSession
import com.solvirio.and_user.net.api.GoodsModel
import com.solvirio.and_user.utils.exceptionToastHandler

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitLast

class GoodsCategoryViewModel : ViewModel() {

    /**
     * 分类
     */
    val categoryList = mutableStateListOf(GoodsCategoryBean().apply {
        goodsCategoryName = "全部"
        goodsCategoryId = ""
        // The placeholder has one sub-entry with an empty id, so subCategoryList starts non-empty.
        categoryVOList = listOf(GoodsCategoryBean().apply {
            goodsCategoryName = "全部"
            goodsCategoryId = ""
        })
    })

    /**
     * 一级分类索引
     */
    val oneCategoryIndex = mutableStateOf(0)

    /**
     * 二级分类索引
     */
    val twoCategoryIndex = mutableStateOf(0)

    /**
     * 二级分类列表
     */
    val subCategoryList = mutableStateOf(categoryList[0].categoryVOList)

    /**
     * 选择的一级分类ID
     */
    var oneCategoryId: String = ""

    /**
     * 选择的二级分类ID
     */
    var twoCategoryId: String = ""

    /**
     * 排序
     */
    var orderBy = mutableStateOf(0)

    /**
     * 价格范围
     */
    val minMoney = mutableStateOf("")
    val maxMoney = mutableStateOf("")

    /**
     * 商品类型
     */
    var goodsShopType = mutableStateOf(0)

    /**
     * 选择的城市
     */
    var cityName: String = UserStatusManager.getSelectCity()


    init {
        viewModelScope.launch(exceptionToastHandler) {
            GoodsModel.getInstance().goodsCategory.awaitLast().also {
                if (it.isSuccess) {
                    it.results.forEach { category ->
                        if (category.categoryVOList.isNullOrEmpty()) {
                            // A category without children gets a single sub-entry that carries the
                            // parent's own id, so its second-level list is never empty.
                            category.categoryVOList = listOf(GoodsCategoryBean().apply {
                                goodsCategoryName = "全部"
                                goodsCategoryId = category.goodsCategoryId
                            })
                        }
                    }
                    categoryList.addAll(it.results)
                }
            }
        }
    }

    /**
     * 更新数据
     */
    private val updateFlew = MutableStateFlow(0)

    fun update() {
        // Each increment gives the StateFlow a new value, for example 0 becoming 1. flatMapLatest
        // then drops the old Pager and starts a new one.
        updateFlew.value += 1
    }


    /**
     * 获取分页数据流
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val goodsFlow: Flow<PagingData<GoodsBean>> = updateFlew.flatMapLatest {
        // The factory passes this view model so sources read live filters. cachedIn keeps the
        // loaded pages in viewModelScope.
        Pager(config = PagingConfig(pageSize = 10, enablePlaceholders = false),
            pagingSourceFactory = { GoodsCategoryPagingSource(this) }).flow
    }.cachedIn(viewModelScope)

    fun reset() {
        oneCategoryId = ""
        twoCategoryId = ""
        oneCategoryIndex.value = 0
        twoCategoryIndex.value = 0
        // This relies on categoryList[0] being the placeholder built at construction.
        subCategoryList.value = categoryList[0].categoryVOList
        orderBy.value = 0
        minMoney.value = ""
        maxMoney.value = ""
        goodsShopType.value = 0
        minMoney.value = ""
        maxMoney.value = ""
    }
}
