package com.solvirio.and_user.module.store.activity

import android.Manifest
import android.content.ClipboardManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.coupon.dialog.CouponListDialog
import app.distribution.UserRepository
import app.distribution.finish
import app.store.latestToast
import com.solvirio.and_user.R
import com.solvirio.and_user.WebviewActivity
import com.allavex.common.dialog.CancelConfirmDialog
import com.allavex.gmaplib.MapNaviUtils
import common.AppConfig
import app.distribution.logIn
import app.distribution.startHttp
import com.solvirio.and_user.bean.GoodsBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopTestRunner

/** The store page of a seed store, through CustomStoreDetailActivity and its presenter. */
@RunWith(ShopTestRunner::class)
class CustomStoreDetailActivityTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Store storeId's page for the user of that phone, once its info has come. */
    private fun openStore(phone: String, storeId: String): CustomStoreDetailActivity {
        startHttp()
        logIn(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomStoreDetailActivity::class.java)
            .putExtra("storeId", storeId)
        val page = Robolectric.buildActivity(CustomStoreDetailActivity::class.java, intent).setup().get()
        waitFor("store info") { page.storeInfo != null }
        return page
    }

    @Test
    fun storePageShowsInfoGoodsAndVouchersAndFollowToggles() {
        val page = openStore("13800000001", "s1")
        assertEquals("锦衣定制", page.storeNameView.text.toString())
        assertEquals("天河路 1 号", page.addressView.text.toString())
        assertEquals("月销36", page.salesView.text.toString())
        // One coupon of the store, and its voucher on sale in the notice row.
        assertEquals("100.0优惠券", page.couponView.text.toString())
        waitFor("voucher notice") { page.noticeView.text.isNotEmpty() }
        assertEquals("超值充值券1000返100", page.noticeView.text.toString())
        // The category tabs: 全部 and one a category of the store's goods; the goods are the store's.
        waitFor("goods") { page.p.mItems?.any { it is GoodsBean } == true }
        assertTrue(page.tabLayout.tabCount > 1)
        assertTrue(page.p.mItems.filterIsInstance<GoodsBean>().all { it.storeId == "s1" })

        page.followButton.performClick()
        waitFor("follow") { page.followed }
        assertEquals("已关注", page.followButton.text.toString())
        page.followButton.performClick()
        waitFor("unfollow") { !page.followed }
        assertEquals("+关注门店", page.followButton.text.toString())

        // Not a made-to-measure store: the second button is 客服, opening the service page with the user.
        assertEquals("客服", page.followView.text.toString())
        page.followView.performClick()
        val service = shadowOf(page).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, service.component!!.className)
        Robolectric.buildActivity(WebviewActivity::class.java, service).setup()
        val url = service.getStringExtra("PARAM_URL")!!
        assertTrue(url, url.startsWith(AppConfig.SERVICE_URL) && url.contains("mobile=13800000001") && url.endsWith("note=用户端_" + android.net.Uri.encode("锦衣定制")))
    }

    @Test
    fun couponIsReceivedOnceAndAddressIsCopied() {
        val page = openStore("13800000021", "s2")

        page.couponLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("CouponListDialog") as CouponListDialog
        val coupons = dialog.requireView().findViewById<RecyclerView>(R.id.rv_shesijieqi_store_coupon)!!
        coupons.measure(0, 0)
        coupons.layout(0, 0, 1080, 1920)
        fun receive() = coupons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.tv_use)!!.performClick()
        fun mine() = UserRepository.getInstance().getDiscounts().finish().values()[0].results.map { it.couponId }
        // The expiry shows as its date alone.
        val expiry = coupons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_coupon_date)!!
        assertTrue(expiry.text.toString(), expiry.text.matches(Regex("有效期至\\d{4}-\\d\\d-\\d\\d")))
        receive()
        waitFor("coupon received") { mine() == listOf("c2") }
        // A second take is refused by the shop.
        receive()
        waitFor("refusal") { latestToast() == "已领取该优惠券" }
        assertEquals(listOf("c2"), mine())
        dialog.dismiss()

        // No map app here: the chooser offers to copy the address.
        page.addressView.performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, 0, 0)
        val clipboard = page.getSystemService(ClipboardManager::class.java)!!
        assertEquals("北京路 8 号", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun callDialsTheStoreAndMapOffersTheInstalledMapApp() {
        val page = openStore("13800000021", "s2")

        // The call icon asks first, then dials the store's contact once the call permission is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        page.callIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = page.supportFragmentManager.findFragmentByTag("CancelConfirmDialog") as CancelConfirmDialog
        ask.requireView().findViewById<android.view.View>(R.id.tv_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val call = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:13800000102", call.dataString)

        // With a map app installed, the chooser offers it before the copy entry and opens its route to the store.
        shadowOf(page.packageManager).installPackage(PackageInfo().apply {
            packageName = MapNaviUtils.PN_GAODE_MAP
            applicationInfo = ApplicationInfo().apply { packageName = MapNaviUtils.PN_GAODE_MAP }
        })
        page.addressView.performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("高德地图", "复制地址"), (0 until chooser.listView.adapter.count).map { chooser.listView.adapter.getItem(it) })
        chooser.listView.performItemClick(null, 0, 0)
        val route = shadowOf(page).nextStartedActivity
        assertEquals(MapNaviUtils.PN_GAODE_MAP, route.`package`)
        assertTrue(route.dataString, route.dataString!!.contains("dlat=23.13&dlon=113.27&dname="))
        assertEquals("北京路 8 号", route.data!!.getQueryParameter("dname"))
    }

    @Test
    fun refreshAfterACategoryShowsAllTheGoodsAgain() {
        val page = openStore("13800000001", "s1")
        fun goods() = page.p.mItems.filterIsInstance<GoodsBean>().map { it.goodsId }.toSet()
        waitFor("all goods") { goods() == setOf("g1", "g2") }
        page.tabLayout.getTabAt(1)!!.select()
        waitFor("one category") { goods().size == 1 }
        // A pull to refresh reloads the store, whose rebuilt tabs start at 全部.
        page.initData()
        waitFor("all goods again") { goods() == setOf("g1", "g2") }
        assertEquals(0, page.tabLayout.selectedTabPosition)
    }
}
