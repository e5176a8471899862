/*
 * Checks UserRepository login against the shop server that ShopTestRunner provides. The person
 * centre is refused until the user logs in by SMS code, and a wrong code leaves the session empty.
 * Each stream runs to its end through finish.
 */
package app.distribution

import exception.NeedLoginException
import network.ServerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import session.UserSession
import shopstub.ShopServer
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class UserRepositoryTest {

    @Before
    fun setUp() = startHttp()

    @Test
    fun personCentreNeedsTheLoginByCode() {
        // No token is saved yet, so the stream ends in a NeedLoginException, whose code must be
        // 102.
        val refused = UserRepository.getInstance().getUserInfo().finish().errors()[0]
        assertEquals(102, (refused as NeedLoginException).code)

        val user = logIn("13800000001")
        assertEquals("阿明", user.nickName)
        assertEquals(user.token, UserSession.getUserToken())
        val centre = UserRepository.getInstance().getUserInfo().finish().values()[0].results
        assertEquals(120, centre.integral)
        assertEquals(1, centre.couponCount)
        assertEquals(0, centre.daiPayCount)
    }

    @Test
    fun wrongCodeIsRefused() {
        val users = UserRepository.getInstance()
        users.sendLoginMobileCode("13800000002").finish().assertNoErrors()
        // Picks whichever of the two codes differs from the one the server sent, so the login is
        // wrong whatever code the server chose.
        val wrong = if (ShopServer.shared().codeSentTo("13800000002") == "000000") "000001" else "000000"
        val refused = users.loginByMobile("13800000002", wrong, "registration", "device").finish().errors()[0]
        assertEquals(400, (refused as ServerException).code)
        assertEquals("验证码错误", refused.message)
        assertNull(UserSession.getUserToken())
        assertFalse(UserSession.isLoggedIn())
    }
}
