package app.distribution

import android.os.Looper
import androidx.paging.PagingSource
import app.http.ApiClient
import com.blankj.utilcode.util.Utils
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.bean.UserBean
import io.reactivex.Flowable
import io.reactivex.subscribers.TestSubscriber
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import shopstub.ShopServer
import java.util.concurrent.TimeUnit

/** What UserApplication sets up before any call. */
fun startHttp() {
    Utils.init(RuntimeEnvironment.getApplication())
    ApiClient.init(RuntimeEnvironment.getApplication())
}

/** Runs a repository's stream to its end, letting the main looper deliver what it observes there. */
fun <T> Flowable<T>.finish(): TestSubscriber<T> {
    val subscriber = test()
    while (!subscriber.awaitTerminalEvent(10, TimeUnit.MILLISECONDS)) {
        shadowOf(Looper.getMainLooper()).idle()
    }
    return subscriber
}

/** Logs in with the code the server sends to the phone, as UserLoginPresenter does. */
fun logIn(phone: String): UserBean {
    val users = UserRepository.getInstance()
    users.sendLoginMobileCode(phone).finish().assertNoErrors()
    val user = users.loginByMobile(phone, ShopServer.shared().codeSentTo(phone), "registration", "device")
        .finish().values()[0].results
    UserSession.saveUser(user)
    UserSession.setLoggedIn()
    return user
}

/** Puts count white M shirts (g2 of store s1) in the cart as the goods page does; gives the cart's line ids. */
suspend fun cartShirts(count: Int): ArrayList<String> {
    ShopRepository.getInstance().addToCart(AppointTimeBean().apply {
        goodsId = "g2"; storeId = "s1"; gooodsNum = count; goodsShopType = 1
        goodsStockId = "k1"; goodsStockName = "白色"; goodsSizeName = "M"
    }).finish().assertNoErrors()
    val cart = GoodsShopRepository(ApiClient.createService(GoodsShopCartApi::class.java)).getGoodsCartPaging()()
        .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
    return ArrayList(cart.data.flatMap { it.goodsCartBeanList }.map { it.personShopCarId })
}
