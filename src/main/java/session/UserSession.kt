package session

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.solvirio.and_user.bean.UserBean

/**
 * The logged-in user, the chosen and located city and the consent flags, kept in
 * SharedPreferences. Logging out clears only the user keys.
 */
object UserSession {

    private const val PREFS = "user_session"
    private const val KEY_LOGGED_IN = "logged_in"
    private const val KEY_TOKEN = "token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_PHONE = "phone"
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_AVATAR = "avatar"
    private const val KEY_SEX = "sex"
    private const val KEY_OPEN_ID = "open_id"
    private const val KEY_LOGIN_TIME = "login_time"
    private const val KEY_CITY = "city"
    private const val KEY_LOCALITY = "locality"
    private const val KEY_PROVINCE = "province"
    private const val KEY_LAT = "lat"
    private const val KEY_LNG = "lng"
    private const val KEY_PRIVACY = "privacy_agreed"
    private const val KEY_LOCATION_TIP = "show_location_tip"
    private const val DEFAULT_CITY = "深圳市"
    private const val PASSWORD_SUFFIX = "_im"
    private const val LOGIN_ACTIVITY = "com.solvirio.and_user.module.me.activity.UserLoginActivity"

    private val USER_KEYS = arrayOf(
        KEY_LOGGED_IN, KEY_TOKEN, KEY_USER_ID, KEY_PHONE, KEY_NICKNAME, KEY_AVATAR, KEY_SEX,
        KEY_OPEN_ID, KEY_LOGIN_TIME
    )

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun get(key: String): String? = prefs.getString(key, null)

    private fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun saveUser(user: UserBean) {
        prefs.edit()
            .putString(KEY_TOKEN, user.token)
            .putString(KEY_USER_ID, user.personId)
            .putString(KEY_PHONE, user.phoneNum)
            .putString(KEY_NICKNAME, user.nickName)
            .putString(KEY_AVATAR, user.headImg)
            .putString(KEY_SEX, user.sex)
            .putString(KEY_OPEN_ID, user.openId)
            .putString(KEY_LOGIN_TIME, user.loginTimestamp)
            .apply()
    }

    /**
     * Called once a login is complete; a saved user whose phone is not bound yet is not logged in.
     */
    @JvmStatic
    fun setLoggedIn() = prefs.edit().putBoolean(KEY_LOGGED_IN, true).apply()

    @JvmStatic
    fun isLoggedIn(): Boolean = prefs.getBoolean(KEY_LOGGED_IN, false) && !TextUtils.isEmpty(getToken())

    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    /**
     * Returns whether the user is logged in; if not, opens the login screen.
     */
    @JvmStatic
    fun checkLogin(): Boolean {
        val loggedIn = isLoggedIn()
        if (!loggedIn) {
            ActivityUtils.startActivity(Utils.getApp().packageName, LOGIN_ACTIVITY)
        }
        return loggedIn
    }

    @JvmStatic
    fun clear() {
        val editor = prefs.edit()
        for (key in USER_KEYS) {
            editor.remove(key)
        }
        editor.apply()
    }

    @JvmStatic
    fun getToken(): String? = get(KEY_TOKEN)

    @JvmStatic
    fun getUserId(): String? = get(KEY_USER_ID)

    @JvmStatic
    fun getLoginTimestamp(): String? = get(KEY_LOGIN_TIME)

    /**
     * Messages name the parties by id; the user's own id is the one to compare.
     */
    @JvmStatic
    fun getStoreId(): String? = getUserId()

    @JvmStatic
    fun getPasswordSuffix(): String = PASSWORD_SUFFIX

    @JvmStatic
    fun getOpenId(): String? = get(KEY_OPEN_ID)

    @JvmStatic
    val nickName: String?
        get() = get(KEY_NICKNAME)

    @JvmStatic
    fun getNickname(): String? = nickName

    @JvmStatic
    fun getUserName(): String? = nickName

    @JvmStatic
    fun setNickname(value: String?) = put(KEY_NICKNAME, value)

    @JvmStatic
    val avatar: String?
        get() = get(KEY_AVATAR)

    @JvmStatic
    fun getAvatarUrl(): String? = avatar

    @JvmStatic
    fun getUserAvatar(): String? = avatar

    @JvmStatic
    fun setAvatar(value: String?) = put(KEY_AVATAR, value)

    @JvmStatic
    fun getPhone(): String? = get(KEY_PHONE)

    @JvmStatic
    fun getMobile(): String? = getPhone()

    @JvmStatic
    fun savePhone(value: String?) = put(KEY_PHONE, value)

    @JvmStatic
    fun getSex(): String? = get(KEY_SEX)

    @JvmStatic
    fun setSex(value: String?) = put(KEY_SEX, value)

    /**
     * The chosen city; the default city until one is chosen or located.
     */
    @JvmStatic
    val cityName: String
        get() = get(KEY_CITY).takeUnless { it.isNullOrEmpty() } ?: DEFAULT_CITY

    @JvmStatic
    fun getCity(): String = cityName

    @JvmStatic
    fun getCityCode(): String = cityName

    @JvmStatic
    fun setCity(value: String?) = put(KEY_CITY, value)

    @JvmStatic
    fun saveCity(value: String?) = setCity(value)

    /**
     * The located city.
     */
    @JvmStatic
    var localCity: String
        get() = get(KEY_LOCALITY).takeUnless { it.isNullOrEmpty() } ?: DEFAULT_CITY
        set(value) = put(KEY_LOCALITY, value)

    @JvmStatic
    fun setLocality(value: String?) = put(KEY_LOCALITY, value)

    @JvmStatic
    fun getProvince(): String? = get(KEY_PROVINCE)

    @JvmStatic
    fun setProvince(value: String?) = put(KEY_PROVINCE, value)

    @JvmStatic
    fun getAddress(): String = (getProvince() ?: "") + localCity

    /**
     * 0 counts as unset and gives the default place.
     */
    @JvmStatic
    val latitude: Double
        get() = (get(KEY_LAT)?.toDoubleOrNull() ?: 0.0).takeUnless { it == 0.0 } ?: 22.547

    @JvmStatic
    fun setLatitude(value: Double) = put(KEY_LAT, value.toString())

    @JvmStatic
    val longitude: Double
        get() = (get(KEY_LNG)?.toDoubleOrNull() ?: 0.0).takeUnless { it == 0.0 } ?: 114.085947

    @JvmStatic
    fun setLongitude(value: Double) = put(KEY_LNG, value.toString())

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = prefs.getBoolean(KEY_PRIVACY, false)

    @JvmStatic
    fun setPrivacyAgreed(value: Boolean) = prefs.edit().putBoolean(KEY_PRIVACY, value).apply()

    /**
     * The SDKs may start only once the privacy terms are agreed.
     */
    @JvmStatic
    fun shouldInitSdk(): Boolean = isPrivacyAgreed()

    @JvmStatic
    fun isShowLocationTip(): Boolean = prefs.getBoolean(KEY_LOCATION_TIP, true)

    @JvmStatic
    fun setShowLocationTip(value: Boolean) = prefs.edit().putBoolean(KEY_LOCATION_TIP, value).apply()
}
