package app.distribution

import android.os.Looper
import app.http.ApiClient
import com.blankj.utilcode.util.Utils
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
    users.deleteOrder(phone).finish().assertNoErrors()
    val user = users.loginByPassword(phone, ShopServer.shared().codeSentTo(phone), "registration", "device")
        .finish().values()[0].results
    UserSession.saveUser(user)
    UserSession.setLoggedIn()
    return user
}
