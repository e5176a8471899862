package app.presenter

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.distribution.startHttp
import com.solvirio.and_user.bean.StoreBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class PromotionsViewModelTest {

    @Test
    fun promotionStoresOfTheCityNearestFirstWithTheLinkedStoreAhead() {
        startHttp()
        // Next to 云裳坊 (s2), a few km west of 锦衣定制 (s1); both have promotion goods.
        UserSession.saveSelectCity("广州市")
        UserSession.saveLat(23.13)
        UserSession.saveLng(113.27)
        val vm = PromotionsViewModel()
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<StoreBean>() {
            override fun areItemsTheSame(oldItem: StoreBean, newItem: StoreBean) = oldItem === newItem
            override fun areContentsTheSame(oldItem: StoreBean, newItem: StoreBean) = oldItem === newItem
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        val scope = MainScope()
        scope.launch { vm.nearByStoreFlow.collectLatest { differ.submitData(it) } }
        awaitMain { differ.itemCount == 2 }
        assertEquals(listOf("s2", "s1"), differ.snapshot().map { it!!.storeId })
        assertEquals("0", differ.snapshot()[0]!!.juliMi)
        assertEquals(2, differ.snapshot()[0]!!.storeGoodsCount)

        // What PromotionsActivity does with the banner's linkStoreId.
        vm.sortOrder = "s1"
        differ.refresh()
        awaitMain { differ.snapshot().firstOrNull()?.storeId == "s1" }

        // What PromotionsActivity does with the city picker's result: the page's city is the one listed.
        vm.cityName.value = "深圳市"
        differ.refresh()
        awaitMain { differ.snapshot().map { it?.storeId } == listOf("s3") }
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
