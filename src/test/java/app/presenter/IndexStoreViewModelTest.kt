package app.presenter

import android.os.Looper
import app.distribution.logIn
import app.distribution.startHttp
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class IndexStoreViewModelTest {

    @Before
    fun setUp() {
        startHttp()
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
