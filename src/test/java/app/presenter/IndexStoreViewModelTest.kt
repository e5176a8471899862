package app.presenter

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.bean.StoreBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class IndexStoreViewModelTest {

    @Before
    fun setUp() {
        startHttp()
        // Next to 云裳坊 (s2) in Yuexiu, a few km west of 锦衣定制 (s1).
        UserSession.saveSelectCity("广州市")
        UserSession.saveLat(23.13)
        UserSession.saveLng(113.27)
    }

    @Test
    fun nearbyStoresOfTheCityFollowTheSortOrderAndTheCity() {
        val vm = IndexStoreViewModel()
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
        scope.launch { vm.storeFlow.collectLatest { differ.submitData(it) } }

        // Best rated first, each with its newest goods on shelf and its distance.
        awaitMain { differ.itemCount == 2 }
        assertEquals(listOf("s1", "s2"), differ.snapshot().map { it!!.storeId })
        assertEquals(listOf("g2", "g1"), differ.snapshot()[0]!!.goodsInfoVOList.map { it.goodsId })

        vm.scoreOrder.value = "juli"
        awaitMain { differ.snapshot().firstOrNull()?.storeId == "s2" }
        assertEquals(listOf("s2", "s1"), differ.snapshot().map { it!!.storeId })
        assertEquals("0", differ.snapshot()[0]!!.juliMi)

        // As the city picker's result does.
        UserSession.saveSelectCity("深圳市")
        vm.cityName.value = "深圳市"
        awaitMain { differ.snapshot().map { it?.storeId } == listOf("s3") }
        scope.cancel()
    }

    @Test
    fun unreadCountIsTheLoggedInUsersUnreadMessages() {
        val vm = IndexStoreViewModel()
        logIn("13800000001")
        vm.updateMsgCount()
        awaitMain { vm.getMsgCount() == 3 }
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!condition())
    }
}
