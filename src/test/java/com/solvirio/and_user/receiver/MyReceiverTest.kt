/*
 * Feeds MyReceiver two JPush callbacks with one notice whose extras carry a classify and a
 * business id, while listening on the default RxBus for PushMessageExtra. Arrival must post the
 * classify, and opening must start MessageTypeActivity with that classify as its type.
 */
package com.solvirio.and_user.receiver

import cn.jpush.android.api.NotificationMessage
import com.allavex.rxbus.RxBus
import com.solvirio.and_user.module.message.MessageTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.PushMessageExtra

/** A JPush notice about a shop message: posted on the bus when it arrives, its message tab when opened. */
@RunWith(RobolectricTestRunner::class)
class MyReceiverTest {

    @Test
    fun arrivedNoticeIsPostedAndOpenedNoticeShowsItsMessageTab() {
        val app = RuntimeEnvironment.getApplication()
        val receiver = MyReceiver()
        val posted = mutableListOf<Int>()
        // Registering with this test as the key lets the unregister at the end detach it from the
        // shared default bus.
        RxBus.getDefault().register(this).ofType(PushMessageExtra::class.java).subscribe { posted += it.classify }
        // The extras are the prefix extra: followed by JSON, from which classify 3 must be read.
        val notice = NotificationMessage().apply { notificationExtras = "extra:{\"classify\":3,\"busId\":\"o1\"}" }

        receiver.onNotifyMessageArrived(app, notice)
        assertEquals(listOf(3), posted)
        receiver.onNotifyMessageOpened(app, notice)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MessageTypeActivity::class.java.name, opened.component!!.className)
        assertEquals(3, opened.getIntExtra("type", 0))

        // A notice without extras opens nothing.
        receiver.onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = "extra:" })
        assertNull(shadowOf(app).nextStartedActivity)
        // Without unregistering, this subscription would stay on the process-wide bus for later
        // tests.
        RxBus.getDefault().unregister(this)
    }
}
