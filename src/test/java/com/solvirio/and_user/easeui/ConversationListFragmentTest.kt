package com.solvirio.and_user.easeui

import android.os.Looper
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import app.distribution.logIn
import app.distribution.startHttp
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

@RunWith(ShopTestRunner::class)
class ConversationListFragmentTest {

    @Test
    fun storeOfAConversationIsFetchedAndCached() {
        startHttp()
        logIn("13800000001")
        EMClient.getInstance().chatManager().allConversations["s2"] =
            EMConversation("s2", EMConversation.EMConversationType.Chat)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ConversationListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        while (ContactInfoUtils.getContactName("s2").isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("云裳坊", ContactInfoUtils.getContactName("s2"))
        assertEquals("store-s2.png", ContactInfoUtils.getContactAvatar("s2"))
        assertEquals(1, (fragment.view as ListView).adapter.count)
    }
}
