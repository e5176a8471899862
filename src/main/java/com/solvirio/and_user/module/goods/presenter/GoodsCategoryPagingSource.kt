/*
 * Loads one page of goods for the paging library from the current filter fields of the view model.
 * The filters are read again on every load, so each new source uses the latest values. Pages only
 * chain forward, with no previous key and the next key taken from the response.
 */
package com.solvirio.and_user.module.goods.presenter

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.solvirio.and_user.bean.GoodsBean
import com.solvirio.and_user.net.api.GoodsModel

import kotlinx.coroutines.reactive.awaitLast

class GoodsCategoryPagingSource(private val viewModel: GoodsCategoryViewModel) :
    PagingSource<Int, GoodsBean>() {


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GoodsBean> {
        val response = try {
            // params.key is null on the first load, so page 1 is requested. orderBy is stored
            // zero-based and sent one-based, so index 0 goes out as 1.
            GoodsModel.getInstance().getGoodsList(
                viewModel.oneCategoryId,
                viewModel.twoCategoryId,
                "",
                viewModel.cityName,
                viewModel.orderBy.value + 1,
                viewModel.minMoney.value,
                viewModel.maxMoney.value,
                viewModel.goodsShopType.value,
                params.key ?: 1
            ).awaitLast()
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
        return try {
            return LoadResult.Page(
                data = response.results,
                prevKey = null,
                nextKey = response.nextPageKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, GoodsBean>): Int? {
        // A null refresh key makes load fall back to page 1, so every refresh starts from the
        // first page.
        return null
    }
}
