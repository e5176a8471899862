package com.solvirio.and_user.module.home.presenter

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.distribution.HomeApi
import app.distribution.HomeRepository
import app.http.ApiClient
import com.blankj.utilcode.util.Utils
import com.solvirio.and_user.bean.GoodsBean
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import network.RxSchedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Each goods title tells the city, category and page that the request asked for.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val form = String(exchange.requestBody.readAllBytes()).split("&").filter { it.contains("=") }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val data = when (exchange.requestURI.path) {
                "/store/homePage" -> """{"bannerList":[{"type":1,"link":"g1","img":"${form["city"]}.png"}]}"""
                "/goods/two/category" -> """[{"goodsCategoryId":"10","goodsCategoryName":"男装"}]"""
                else -> (1..10).joinToString(",", "[", "]") {
                    """{"goodsId":"g$it","goodsMaxLengthTitle":"${form["city"]}/${form["goodsCategoryId"]}/${form["pageNum"]}"}"""
                }
            }
            val body = """{"success":true,"resultCode":200,"currentPageNo":${form["pageNum"] ?: 1},"pages":2,"pageSize":10,"resultData":$data}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        Utils.init(RuntimeEnvironment.getApplication())
        ApiClient.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun homeDataAndGoodsFollowTheCityAndTheCategory() {
        val url = "http://127.0.0.1:${server.address.port}/"
        val vm = HomeViewModel(HomeRepository(RxSchedulers.getInstance().getRetrofit(url, false).create(HomeApi::class.java)))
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

        awaitMain { vm.home != null && vm.categories.size == 2 && differ.itemCount > 0 }
        assertEquals("深圳市.png", vm.home!!.bannerList[0].img)
        assertEquals(listOf("", "10"), vm.categories.map { it.goodsCategoryId })
        assertEquals("深圳市//1", differ.snapshot()[0]!!.goodsMaxLengthTitle)

        vm.keywordState.value = "10"
        vm.cityState.value = "广州市"
        awaitMain { vm.home!!.bannerList[0].img == "广州市.png" && differ.snapshot().firstOrNull()?.goodsMaxLengthTitle == "广州市/10/1" }
        differ.getItem(9)
        awaitMain { differ.itemCount == 20 }
        assertEquals("广州市/10/2", differ.snapshot()[19]!!.goodsMaxLengthTitle)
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
