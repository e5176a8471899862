/*
 * Drives GoodsDetailsActivity end to end. open starts it through launchFromContext on the
 * application, builds it from the recorded intent, and waits until its spec dialog exists. The
 * tests then tap its views and check the server's view through ShopRepository and cartLines. They
 * follow started activities through the Robolectric shadows. Which user is logged in decides the
 * buy button's text, so each test logs in first.
 */
package app.goods

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.distribution.ShopRepository
import app.distribution.finish
import app.distribution.logIn
import app.distribution.startHttp
import app.goods.appoint.AppointSheetFragment
import app.goods.appoint.GoodsSpecDialog
import app.store.latestToast
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.WebviewActivity
import com.solvirio.and_user.module.cart.CartActivity
import com.solvirio.and_user.module.goods.activity.AppointInfoActivity
import com.solvirio.and_user.module.goods.activity.GoodsDetailsActivity
import com.solvirio.and_user.module.shop.activity.SubmitOrderActivity
import com.solvirio.and_user.module.store.activity.SelectDiyActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopTestRunner
import java.util.Calendar

/** Goods details as a goods card opens it (launchFromContext), against the stand-in shop. */
@RunWith(ShopTestRunner::class)
class GoodsDetailsJobTest {

    /**
     * The getter fetches the application on every use, so each test reads its own Robolectric
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startHttp()
        stopEndlessAnimations()
    }

    private fun open(storeId: String, goodsId: String): GoodsDetailsActivity {
        GoodsDetailsActivity.launchFromContext(app, storeId, goodsId)
        val page = Robolectric.buildActivity(GoodsDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // specDialog only becomes non-null once details arrive; the last test shows it stays null
        // for goods that do not exist.
        await { page.specDialog != null }
        return page
    }

    @Test
    fun readyMadeGoodsAreCollectedTheirStoreFollowedAndPutInTheCart() {
        logIn("13800000011")
        val page = open("s1", "g2")
        assertEquals("运费：0元", page.freightText.text.toString())
        assertEquals("销量40", page.salesText.text.toString())
        assertEquals("立即购买", page.buyButton.text.toString())
        // A RecyclerView here is not laid out by itself; measuring it and laying it out at
        // 1080×1920 creates the view holder for position 0.
        page.paramsRecycler.measure(0, 0)
        page.paramsRecycler.layout(0, 0, 1080, 1920)
        assertEquals("纯棉", page.paramsRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_value)!!.text.toString())

        page.favoriteBox.performClick()
        page.followText.performClick()
        // Fetches details again on each call, so every await check reads the server's current
        // YES/NO flags, not the page's copy.
        val details = { ShopRepository.getInstance().getGoodsDetails("s1", "g2").finish().values()[0].results }
        await { details().isShouCangGoods == "YES" && details().isGuanzhuStore == "YES" && page.isFollowing }
        // Tapped again: uncollected and unfollowed.
        page.favoriteBox.performClick()
        page.followText.performClick()
        await { details().isShouCangGoods == "NO" && details().isGuanzhuStore == "NO" }
        // Consult and the cart icon open their pages.
        page.consultText.performClick()
        assertEquals(WebviewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The cart icon is the title bar's last child.
        page.titleBar.getChildAt(page.titleBar.childCount - 1).performClick()
        assertEquals(CartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        page.specButton.performClick()
        val sheet = page.specDialog as AppointSheetFragment
        await { sheet.view != null }
        // The sheet is Compose, so its button is found by text with tap.
        sheet.requireView().tap("加入购物车")
        // The first colour and size in stock come chosen.
        await { cartLines().isNotEmpty() }
        val line = cartLines().single()
        assertEquals(listOf("g2", "白色", 1), listOf(line.goodsId, line.goodsStockName, line.goodsNum))
        // Adding closed the sheet; ready-made goods are bought at once.
        await { !sheet.isAdded }
        page.specButton.performClick()
        await { sheet.view != null }
        val view = sheet.requireView()
        // A colour picked leaves its size to pick; the quantity stops at the size's stock.
        view.tap("浅蓝")
        view.tap("立即购买")
        assertEquals("码数尺寸不能为空", latestToast())
        view.tap("M")
        view.awaitText("库存5件")
        // Light blue M has 5 in stock. The quantity starts at 1, each tap raises it by one up to
        // 5, and a sixth tap only shows the refusal toast.
        for (count in 2..5) {
            view.tap("+")
            await { "$count" in view.texts() }
        }
        view.tap("+")
        assertEquals("不能购买更多了", latestToast())
        view.tap("立即购买")
        val order = shadowOf(page).nextStartedActivity
        assertEquals(SubmitOrderActivity::class.java.name, order.component!!.className)
        // The order page receives the chosen line as the parcelable extra appointTimeBean; its
        // quantity of 5 is the stock cap reached above.
        val bought = order.getParcelableExtra<AppointTimeBean>("appointTimeBean")!!
        assertEquals(listOf("浅蓝", "M", 5), listOf(bought.goodsStockName, bought.goodsSizeName, bought.gooodsNum))
        // The store's masters measure at home.
        assertEquals(true, bought.isShangmeng)
    }

    @Test
    fun customGoodsTakeAFabricAndDiyGoInTheCartAndBookBeforeTheOrder() {
        logIn("13800000012")
        val page = open("s2", "g3")
        // The store makes to measure and this user has no booking: buying goes through a booking.
        assertEquals("预约购买", page.buyButton.text.toString())
        page.buyButton.performClick()
        // GoodsSpecDialog uses classic views, so its buttons are found by resource id.
        await { page.specDialog.isResumed }
        val dialog = (page.specDialog as GoodsSpecDialog).requireView()
        val buy = dialog.findViewById<View>(R.id.tv_appoint_buy_type)!!

        // Nothing is chosen yet, so the buy choice must start no activity.
        buy.performClick()
        assertEquals(null, shadowOf(app).nextStartedActivity)

        dialog.findViewById<View>(R.id.but_goodsInfo_buy)!!.performClick()
        assertEquals(SelectDiyActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        val specs = dialog.findViewById<RecyclerView>(R.id.rv_guige_specs)!!
        // Checking the first spec item's radio button is what lets the line be added to the cart.
        specs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.normal_style_rv_item_rb)!!.performClick()
        dialog.findViewById<View>(R.id.tv_appoint_add_shopping_cart)!!.performClick()
        await { cartLines().any { it.goodsId == "g3" } }
        // With the custom line now in the cart, the same buy choice starts the booking form.
        buy.performClick()
        val booking = shadowOf(page).nextStartedActivity
        assertEquals(AppointInfoActivity::class.java.name, booking.component!!.className)
        // Booked for a visit to the store tomorrow at this time, then on to the order.
        val form = Robolectric.buildActivity(AppointInfoActivity::class.java, booking).setup().get()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        form.dateText.performClick()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the date is picked; the wait requires the form's reservationTime to be in the
        // future before submitting.
        await { form.reservationTime > System.currentTimeMillis() }
        form.nextButton.performClick()
        await { form.isFinishing }
        assertEquals(SubmitOrderActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        // A user with body data buys it at once.
        logIn("13800000001")
        assertEquals("立即购买", open("s2", "g3").buyButton.text.toString())
    }

    @Test
    fun specOfGoodsWhoseDetailsNeverCameOpensNothing() {
        // g404 is a goods id the server does not know; the page must show its error toast and keep
        // specDialog null.
        GoodsDetailsActivity.launchFromContext(app, "s1", "g404")
        val page = Robolectric.buildActivity(GoodsDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        await { latestToast() == "商品不存在" }
        page.specButton.performClick()
        assertEquals(null, page.specDialog)
    }
}
