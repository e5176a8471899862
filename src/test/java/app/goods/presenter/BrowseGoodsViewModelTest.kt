package app.goods.presenter

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.distribution.startHttp
import com.solvirio.and_user.bean.GoodsBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class BrowseGoodsViewModelTest {

    @Test
    fun hotRankingListsGoodsOnShelfBestSellersFirst() {
        startHttp()
        val vm = BrowseGoodsViewModel()
        // What BrowseGoodsActivity.startHotRanking's screen writes before it collects the list.
        vm.orderByState.value = 3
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
        scope.launch { vm.goodsFlow.collectLatest { differ.submitData(it) } }
        val end = System.currentTimeMillis() + 10_000
        while (differ.itemCount == 0) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // g6 is off the shelf.
        assertEquals(listOf("g2", "g7", "g1", "g4", "g5", "g3"), differ.snapshot().map { it!!.goodsId })
        scope.cancel()
    }
}
