/*
 * Covers what a buyer does after an order ships: tracking the parcel, confirming receipt,
 * reviewing the goods with a photo and reading the review back, plus edge cases of the review
 * form. pickPhoto answers whatever picker request the screen left pending, serving bytes through
 * the shadow content resolver. reviewOfAReceivedOrder builds a received order through the
 * repositories, opens its details and builds EvaluateGoodsActivity from the intent that the second
 * operator button started for result. Each test starts HTTP and logs in before any repository
 * call, and polls with idleUntil until the review list is loaded before touching its rows.
 */
package com.solvirio.and_user.module.shop

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.distribution.ShopRepository
import app.distribution.logIn
import app.distribution.UserRepository
import app.distribution.finish
import app.distribution.startHttp
import com.allavex.common.widget.dragVIew.PictureDragView
import com.solvirio.and_user.R
import com.solvirio.and_user.bean.AppointTimeBean
import com.solvirio.and_user.module.goods.activity.EvaluateGoodsActivity
import com.solvirio.and_user.module.me.activity.EvaluateDetailsActivity
import com.solvirio.and_user.module.me.activity.EvaluateSuccActivity
import com.solvirio.and_user.module.me.activity.LogisticsActivity
import com.solvirio.and_user.module.me.order.OrderDetailsActivity
import java.io.ByteArrayInputStream
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopServer
import shopstub.ShopTestRunner

/**
 * Answers the photo picker that the screen opened, as a picker does, with one photo of these bytes;
 * [asDataAndInClip] gives it both ways at once, as some pickers do.
 */
fun pickPhoto(screen: Activity, photo: ByteArray, asDataAndInClip: Boolean = false) {
    // The path comes from the bytes' content hash, so different photos in one test normally get
    // different URIs and do not overwrite each other's registered stream.
    val uri = Uri.parse("content://photos/" + photo.contentHashCode())
    // Reads of this URI by the screen return exactly these bytes, which lets a test compare the
    // uploaded image with them later.
    shadowOf(screen.contentResolver).registerInputStream(uri, ByteArrayInputStream(photo))
    // This takes the pending for-result request, and the reply must carry that same intent for the
    // screen to accept it.
    val asked = shadowOf(screen).nextStartedActivityForResult.intent
    val clip = Intent().apply { clipData = ClipData.newRawUri(null, uri) }
    // There are three reply shapes: with asDataAndInClip, the clip intent also gets the URI as
    // data (setData changes clip and returns it). Otherwise a request that allowed multiple picks
    // gets the clip only, and any other request gets a plain data intent.
    val picked = if (asDataAndInClip) clip.setData(uri) else if (asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) clip else Intent().setData(uri)
    shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, picked)
}

/** Opens the details of a newly received order and, from its review button, the review screen. */
suspend fun reviewOfAReceivedOrder(): Pair<OrderDetailsActivity, EvaluateGoodsActivity> {
    val details = openOrderDetails(receivedOrder())
    // The second operator button of a received order starts the review screen for result.
    tapRow(details.operatorRecycler, 1)
    return details to Robolectric.buildActivity(EvaluateGoodsActivity::class.java, shadowOf(details).nextStartedActivityForResult.intent).setup().get()
}

@RunWith(ShopTestRunner::class)
class EvaluateJobTest {

    @Test
    fun aShippedOrderIsTrackedAndReceivedThenItsGoodsAreReviewedWithAPhotoAndTheReviewIsReadBack() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        val orderId = unpaidOrder(1)
        ShopServer.shared().payAndShip(orderId)
        val details = openOrderDetails(orderId)
        assertEquals("等待收货", details.statusText.text.toString())
        // On a shipped order the second operator button opens the logistics screen, and the first
        // one confirms receipt.
        tapRow(details.operatorRecycler, 1)
        val parcel = Robolectric.buildActivity(LogisticsActivity::class.java, nextStarted()).setup().get()
        idleUntil { parcel.logisticCode != null }
        assertEquals("顺丰速运:" + parcel.logisticCode, parcel.companyText.text.toString())
        tapRow(details.operatorRecycler, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        // Receipt is done once the reloaded details report status 4.
        idleUntil { details.orderDetails.personOrderStatus == 4 }
        assertEquals("交易成功，待评价", details.statusText.text.toString())
        tapRow(details.operatorRecycler, 1)
        // The request is kept so that a result can be returned to the details screen after the
        // review is sent.
        val asked = shadowOf(details).nextStartedActivityForResult.intent
        val review = Robolectric.buildActivity(EvaluateGoodsActivity::class.java, asked).setup().get()
        idleUntil { review.evaluateList.isNotEmpty() }
        tapRow(review.evaluateRecycler, 0, R.id.et_introduce)
        // Tapping slot 0 of the row's photo strip opens the picker that pickPhoto answers.
        tapRow(review.evaluateRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_pic)!!, 0)
        val photo = byteArrayOf(1, 2, 3)
        pickPhoto(review, photo)
        idleUntil { review.evaluateList[0].commentImgs.isNotEmpty() }
        review.evaluateRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.et_introduce)!!.setText("做工很好")
        review.submitButton.performClick()
        idleUntil { review.isFinishing }
        // Once the review screen closes, the success screen has been started, and its button leads
        // back to the order details.
        val done = Robolectric.buildActivity(EvaluateSuccActivity::class.java, nextStarted()).setup().get()
        done.viewOrderButton.performClick()
        assertEquals(OrderDetailsActivity::class.java.name, nextStarted().component!!.className)

        // Returning RESULT_OK to the details screen makes it reload, and the line's commentStatus
        // then stops being 0.
        shadowOf(details).receiveResult(asked, Activity.RESULT_OK, null)
        idleUntil { details.orderDetails.orderDetailList[0].commentStatus != 0 }
        tapRow(details.orderDetailRecycler, 0, R.id.btn_evaluate)
        val read = Robolectric.buildActivity(EvaluateDetailsActivity::class.java, nextStarted()).setup().get()
        idleUntil { read.evaluateBean != null }
        assertEquals("做工很好", read.commentMsg.text.toString())
        assertEquals(1, read.picRecycler.adapter!!.itemCount)
        // The image URL stored on the review is downloaded and must hold the very bytes that were
        // picked, so the photo went through upload unchanged.
        assertArrayEquals(photo, URL(read.evaluateBean.personComment.commentImgLit[0]).readBytes())
        read.orderDetailsButton.performClick()
        assertEquals(orderId, nextStarted().getStringExtra("orderId"))
    }

    @Test
    fun aReviewLeftWithoutWordsIsSentWithTheStandInWords() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        val (details, review) = reviewOfAReceivedOrder()
        idleUntil { review.evaluateList.isNotEmpty() }
        review.submitButton.performClick()
        idleUntil { review.isFinishing }
        val line = details.orderDetails.orderDetailList[0].personOrderDetailId
        assertEquals("该用户没有填写评价", UserRepository.getInstance().getEvaluateDetails(line).finish().values()[0].results.personComment.commentMsg)
    }

    @Test
    fun wordsWrittenForOneLineStayWithItWhenItsRowShowsAnotherLine() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        // A second cart item makes the received order carry two lines, so the review screen lists
        // two rows.
        ShopRepository.getInstance().addToCart(AppointTimeBean().apply {
            goodsId = "g2"; storeId = "s1"; gooodsNum = 1; goodsShopType = 1
            goodsStockId = "k2"; goodsStockName = "浅蓝"; goodsSizeName = "M"
        }).finish().assertNoErrors()
        val (_, review) = reviewOfAReceivedOrder()
        idleUntil { review.evaluateList.size == 2 }
        // Rows are looked up again each time because picking a photo redraws a row.
        val row = { i: Int -> review.evaluateRecycler.findViewHolderForAdapterPosition(i)!!.itemView }
        row(0).findViewById<EditText>(R.id.et_introduce)!!.setText("做工很好")
        // Each photo redraws its row, so the second one is drawn in the first one's old row.
        for (i in 0..1) {
            tapRow(row(i).findViewById(R.id.iv_pic)!!, 0)
            pickPhoto(review, byteArrayOf(i.toByte()))
            idleUntil { review.evaluateList[i].commentImgs.isNotEmpty() }
            // Moves the looper clock a second ahead so delayed redraw work finishes before the
            // next row is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals("做工很好", review.evaluateList[0].goodsContent)
    }

    @Test
    fun aPhotoDraggedBehindAnotherThenDeletedLeavesTheOtherShownAndSent() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        val (_, review) = reviewOfAReceivedOrder()
        idleUntil { review.evaluateList.isNotEmpty() }
        // This is a function rather than a value, so each call finds the strip in the row as it is
        // currently drawn.
        fun photos() = review.evaluateRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<PictureDragView>(R.id.iv_pic)!!
        for (photo in 1..2) {
            tapRow(review.evaluateRecycler, 0, R.id.et_introduce)
            // The first pass taps slot 0 and the second taps slot 1, the slot after the one photo
            // added.
            tapRow(photos(), photo - 1)
            pickPhoto(review, byteArrayOf(photo.toByte()))
            // Waits until the bean holds as many images as there have been passes, 1 and then 2.
            idleUntil { review.evaluateList[0].commentImgs.size == photo }
        }
        // The second photo's path is kept before the move changes positions.
        val second = review.evaluateList[0].commentImgs[1]
        // Dragging the first photo onto the second swaps them, as ItemTouchCallback does; then the first one's delete icon is tapped.
        photos().adapter.onItemMove(0, 1)
        tapRow(photos(), 1, R.id.iv_delete)
        // Both the strip's paths and the bean's commentImgs must hold only that path, so the swap
        // has to reach the bean list as well as the adapter.
        assertEquals(listOf(second), photos().paths)
        assertEquals(listOf(second), review.evaluateList[0].commentImgs)
    }

    @Test
    fun aPhotoThePickerGivesAsDataAndInItsClipIsAddedOnce() = runBlocking<Unit> {
        startHttp()
        logIn("13800000007")
        val (_, review) = reviewOfAReceivedOrder()
        idleUntil { review.evaluateList.isNotEmpty() }
        tapRow(review.evaluateRecycler, 0, R.id.et_introduce)
        tapRow(review.evaluateRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<PictureDragView>(R.id.iv_pic)!!, 0)
        pickPhoto(review, byteArrayOf(9), asDataAndInClip = true)
        idleUntil { review.evaluateList[0].commentImgs.isNotEmpty() }
        // A URI given both as data and in the clip must be counted once, giving one image.
        assertEquals(1, review.evaluateList[0].commentImgs.size)
    }
}
