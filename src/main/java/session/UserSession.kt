/*
 * Keeps the user's profile, location choices and privacy flags in LocalSave under fixed keys, and
 * posts login and logout events on RxBus. A stored token alone makes isLogin true. isLoggedIn also
 * needs the flag that setLoggedIn writes, and clearUserData removes both. The two login checks
 * open UserLoginActivity when they fail. The location getters fall back to fixed defaults when
 * nothing usable is stored.
 */
package session

import android.text.TextUtils
import com.solvirio.and_user.bean.UserBean
import com.solvirio.and_user.module.me.activity.UserLoginActivity
import com.blankj.utilcode.util.ActivityUtils
import com.allavex.common.event.UserStatusEvent
import com.allavex.common.utils.LocalSave
import com.allavex.rxbus.RxBus

/*
 * 用户状态管理
 * 1、login
 * 2、loginout
 * 3、unauthorized 未授权
 */
object UserSession {

    /**
     * Keys into LocalSave. The privacy flags use their own literal keys instead.
     */
    private const val KEY_AVATAR = "KEY_AVATAR"
    private const val KEY_CITY = "KEY_CITY"
    private const val KEY_LAT = "KEY_LAT"
    private const val KEY_LNG = "KEY_LNG"
    private const val KEY_LOCAL_AREA = "KEY_LOCAL_AREA"
    private const val KEY_LOCAL_CITY = "KEY_LOCAL_CITY"
    private const val KEY_LOCAL_PROVINCE = "KEY_LOCAL_PROVINCE"
    private const val KEY_LOGIN_TIME = "KEY_LOGIN_TIME"
    private const val KEY_NAME = "KEY_NAME"
    private const val KEY_PERSONID = "KEY_PERSONID"
    private const val KEY_PHONE = "KEY_PHONE"
    private const val KEY_SEX = "KEY_SEX"
    private const val KEY_TOKEN = "KEY_TOKEN"
    private const val KEY_OPEN_ID = "KEY_OPEN_ID"
    private const val KEY_LOGGED_IN = "KEY_LOGGED_IN"
    /**
     * Returned as it is by getPasswordSuffix.
     */
    private const val PASSWORD_SUFFIX = "_im"

    /**
     * Writes the same keys that clearUserData removes. Adding a user field means updating
     * both methods.
     */
    @JvmStatic
    fun saveUser(userBean: UserBean) {
        // KEY_LOGGED_IN is not written here, so after a save isLoggedIn stays false until
        // setLoggedIn runs.
        LocalSave.getInstance().saveString(KEY_TOKEN, userBean.token)
        LocalSave.getInstance().saveString(KEY_AVATAR, userBean.headImg)
        LocalSave.getInstance().saveString(KEY_PHONE, userBean.phoneNum)
        LocalSave.getInstance().saveString(KEY_PERSONID, userBean.personId)
        LocalSave.getInstance().saveString(KEY_NAME, userBean.nickName)
        LocalSave.getInstance().saveString(KEY_SEX, userBean.sex)
        LocalSave.getInstance().saveString(KEY_LOGIN_TIME, userBean.loginTimestamp)
        LocalSave.getInstance().saveString(KEY_OPEN_ID, userBean.openId)
    }

    @JvmStatic
    fun clearUserData() {
        // Location, coordinate and privacy keys are left in place, so the chosen city and privacy
        // consent outlive a logout.
        LocalSave.getInstance().remove(KEY_TOKEN)
        LocalSave.getInstance().remove(KEY_PHONE)
        LocalSave.getInstance().remove(KEY_AVATAR)
        LocalSave.getInstance().remove(KEY_PERSONID)
        LocalSave.getInstance().remove(KEY_NAME)
        LocalSave.getInstance().remove(KEY_SEX)
        LocalSave.getInstance().remove(KEY_LOGIN_TIME)
        LocalSave.getInstance().remove(KEY_OPEN_ID)
        LocalSave.getInstance().remove(KEY_LOGGED_IN)
    }

    @JvmStatic
    fun isLogin(): Boolean {
        // Only a non-empty token counts, so a null or empty stored value reads as logged out.
        return !TextUtils.isEmpty(getUserToken())
    }

    @JvmStatic
    fun isLoginOrToLogin(): Boolean {
        val isLogin = !TextUtils.isEmpty(getUserToken())
        if (!isLogin) {
            // Opens the login screen but still returns false, so the caller has to stop its own
            // action.
            ActivityUtils.startActivity(UserLoginActivity::class.java)
        }
        return isLogin
    }

    @JvmStatic
    fun loginOut() {
        RxBus.getInstance().post(UserStatusEvent(UserStatusEvent.STATUS_LOGOUT))
        clearUserData()
    }

    @JvmStatic
    fun login() {
        // Posts the event only and stores nothing. setLoggedIn calls it after writing the flag.
        RxBus.getInstance().post(UserStatusEvent(UserStatusEvent.STATUS_LOGIN))
    }

    @JvmStatic
    fun unauthorized() {
    }

    /**
     * Called once a login is complete; a saved user whose phone is not bound yet is not logged in.
     */
    @JvmStatic
    fun setLoggedIn() {
        // The flag is written before the login event goes out, so a handler that checks isLoggedIn
        // can already see it set.
        LocalSave.getInstance().saveBool(KEY_LOGGED_IN, true)
        login()
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = LocalSave.getInstance().getBool(KEY_LOGGED_IN, false) && isLogin()

    /**
     * Returns whether the user is logged in; if not, opens the login screen.
     */
    @JvmStatic
    fun checkLogin(): Boolean {
        // Unlike isLoginOrToLogin, this also needs the logged-in flag, so a saved user who never
        // reached setLoggedIn is sent to login.
        val loggedIn = isLoggedIn()
        if (!loggedIn) {
            ActivityUtils.startActivity(UserLoginActivity::class.java)
        }
        return loggedIn
    }

    @JvmStatic
    fun getAvatar(): String? {
        return LocalSave.getInstance().getString(KEY_AVATAR)
    }

    @JvmStatic
    fun saveAvatar(value: String?) {
        LocalSave.getInstance().saveString(KEY_AVATAR, value)
    }

    @JvmStatic
    fun getUserToken(): String? {
        return LocalSave.getInstance().getString(KEY_TOKEN)
    }

    @JvmStatic
    fun saveUserToken(value: String?) {
        // A token saved here makes isLogin true, but not isLoggedIn.
        LocalSave.getInstance().saveString(KEY_TOKEN, value)
    }

    @JvmStatic
    fun getUserPhone(): String? {
        return LocalSave.getInstance().getString(KEY_PHONE)
    }

    @JvmStatic
    fun saveUserPhone(value: String?) {
        LocalSave.getInstance().saveString(KEY_PHONE, value)
    }

    @JvmStatic
    fun getName(): String? {
        return LocalSave.getInstance().getString(KEY_NAME)
    }

    @JvmStatic
    fun setName(name: String?) {
        LocalSave.getInstance().saveString(KEY_NAME, name)
    }

    @JvmStatic
    fun getLoginTimestamp(): String? {
        return LocalSave.getInstance().getString(KEY_LOGIN_TIME)
    }

    @JvmStatic
    fun getPersonId(): String? {
        return LocalSave.getInstance().getString(KEY_PERSONID)
    }

    @JvmStatic
    fun getLng(): Double {
        // A value of 0.0 is treated as unset and replaced by a fixed default, so a real 0.0
        // longitude cannot be kept.
        val double = LocalSave.getInstance().getDouble(KEY_LNG)
        return if (double == 0.0) {
            114.085947
        } else {
            double
        }
    }

    @JvmStatic
    fun saveLng(value: Double) {
        LocalSave.getInstance().saveDouble(KEY_LNG, value)
    }

    @JvmStatic
    fun getLat(): Double {
        // Same rule as getLng: 0.0 reads as unset and gives a fixed default latitude.
        val double = LocalSave.getInstance().getDouble(KEY_LAT)
        return if (double == 0.0) {
            22.547
        } else {
            double
        }
    }

    @JvmStatic
    fun saveLat(value: Double) {
        LocalSave.getInstance().saveDouble(KEY_LAT, value)
    }

    @JvmStatic
    fun getSelectCity(): String {
        var city = LocalSave.getInstance().getString(KEY_CITY)
        // A null or empty city falls back to a fixed city name.
        if (TextUtils.isEmpty(city)) {
            city = "深圳市"
        }
        return city
    }

    @JvmStatic
    fun saveSelectCity(value: String?) {
        LocalSave.getInstance().saveString(KEY_CITY, value)
    }

    @JvmStatic
    fun getSex(): String? {
        return LocalSave.getInstance().getString(KEY_SEX)
    }

    @JvmStatic
    fun saveSex(value: String?) {
        LocalSave.getInstance().saveString(KEY_SEX, value)
    }

    @JvmStatic
    fun getLocationProvince(): String? {
        return LocalSave.getInstance().getString(KEY_LOCAL_PROVINCE)
    }

    @JvmStatic
    fun saveLocationProvince(value: String?) {
        LocalSave.getInstance().saveString(KEY_LOCAL_PROVINCE, value)
    }

    @JvmStatic
    fun getLocationArea(): String? {
        return LocalSave.getInstance().getString(KEY_LOCAL_AREA)
    }

    @JvmStatic
    fun saveLocationArea(value: String?) {
        LocalSave.getInstance().saveString(KEY_LOCAL_AREA, value)
    }

    @JvmStatic
    fun getLocationCity(): String? {
        val city = LocalSave.getInstance().getString(KEY_LOCAL_CITY)
        // Never returns null or empty. With nothing saved, it gives the same fixed city name as
        // getSelectCity.
        return if (TextUtils.isEmpty(city)) {
            "深圳市"
        } else {
            city
        }
    }

    @JvmStatic
    fun saveLocationCity(value: String?) {
        LocalSave.getInstance().saveString(KEY_LOCAL_CITY, value)
    }

    @JvmStatic
    fun isAgreePrivacy(): Boolean {
        // Defaults to false, so until the user agrees, shouldInitSdk stays false.
        return LocalSave.getInstance().getBool("isAgreePrivacy", false)
    }
    @JvmStatic
    fun setAgreePrivacy(value: Boolean) {
        LocalSave.getInstance().saveBool("isAgreePrivacy", value)
    }

    @JvmStatic
    fun isPromptAgain(): Boolean {
        // Defaults to true, so the prompt shows until it is turned off.
        return LocalSave.getInstance().getBool("isPromptAgain", true)
    }
    @JvmStatic
    fun setPromptAgain(value: Boolean) {
        LocalSave.getInstance().saveBool("isPromptAgain", value)
    }

    @JvmStatic
    fun getPasswordSuffix(): String = PASSWORD_SUFFIX

    @JvmStatic
    fun getOpenId(): String? = LocalSave.getInstance().getString(KEY_OPEN_ID)

    /**
     * Since getLocationCity never returns null, its elvis never applies. With nothing saved, the
     * address is just the default city name, because a missing province adds an empty string.
     */
    @JvmStatic
    fun getAddress(): String = (getLocationProvince() ?: "") + (getLocationCity() ?: "")

    /**
     * The SDKs may start only once the privacy terms are agreed.
     */
    @JvmStatic
    fun shouldInitSdk(): Boolean = isAgreePrivacy()
}
