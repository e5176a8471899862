package com.solvirio.and_user.module.home.presenter

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.distribution.HomeApi
import app.distribution.HomeRepository
import app.distribution.startHttp
import app.http.ApiClient
import com.solvirio.and_user.bean.GoodsBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class HomeViewModelTest {

    @Before
    fun setUp() = startHttp()

    @Test
    fun homeDataAndGoodsFollowTheCityAndTheCategory() {
        val vm = HomeViewModel(HomeRepository(ApiClient.createService(HomeApi::class.java)))
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<GoodsBean>() {
            override fun areItemsTheSame(oldItem: GoodsBean, newItem: GoodsBean) = oldItem === newItem
            override fun areContentsTheSame(oldItem: GoodsBean, newItem: GoodsBean) = oldItem === newItem
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        val scope = MainScope()
        scope.launch { vm.goodsPagingFlow.collectLatest { differ.submitData(it) } }

        awaitMain { vm.home != null && vm.categories.size == 3 && differ.itemCount > 0 }
        assertEquals(listOf("", "10", "20"), vm.categories.map { it.goodsCategoryId })
        assertEquals(listOf("s3"), vm.home!!.popularityStore.map { it.storeId })
        assertEquals(listOf("g5"), differ.snapshot().items.map { it.goodsId })

        vm.keywordState.value = "10"
        vm.cityState.value = "广州市"
        awaitMain { vm.home!!.popularityStore.size == 2 && differ.snapshot().items.map { it.goodsId } == listOf("g2", "g1") }
        scope.cancel()
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
