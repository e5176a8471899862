/*
 * Checks the message centre's conversation list against the HTTP server started by startHttp. The
 * test plants one conversation in the chat client, then opens MessageActivity through its own
 * start helper. It waits until ContactInfoUtils has fetched and cached the store's name and avatar
 * for that conversation. Finally it taps the row and checks that ChatActivity opens on that user.
 */
package com.solvirio.and_user.easeui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import android.widget.ListView
import app.distribution.logIn
import app.distribution.startHttp
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.solvirio.and_user.module.message.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shopstub.ShopTestRunner

/** The chats of the message centre: each store's name is fetched and cached; a tap opens the chat. */
@RunWith(ShopTestRunner::class)
class ConversationListFragmentTest {

    @Test
    fun storeOfAConversationIsFetchedAndItsChatOpens() {
        startHttp()
        logIn("13800000001")
        // Puts a one-to-one conversation with "s2" straight into the chat manager's map, so the
        // list has exactly one row without any messaging traffic.
        EMClient.getInstance().chatManager().allConversations["s2"] =
            EMConversation("s2", EMConversation.EMConversationType.Chat)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MessageActivity.start(home)
        // Opens the intent that MessageActivity.start issued from the host.
        val centre = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val fragment = centre.supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>().single()

        // The store's name arrives asynchronously. This polls the main looper for up to 30 s until
        // ContactInfoUtils holds a non-empty name for "s2".
        val deadline = System.currentTimeMillis() + 30_000
        while (ContactInfoUtils.getContactName("s2").isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("云裳坊", ContactInfoUtils.getContactName("s2"))
        // The avatar is cached in the same step as the name.
        assertEquals("store-s2.png", ContactInfoUtils.getContactAvatar("s2"))
        val list = fragment.view as ListView
        assertEquals(1, list.adapter.count)

        // A click at position 0 starts ChatActivity, which is read from the centre's started
        // activities.
        list.performItemClick(null, 0, 0)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        assertEquals("s2", chat.userId)
        // The chat fragment receives chatType 1 for the Chat-type conversation planted above, and
        // in this setup its view is a TextView showing the user id.
        assertEquals(1, chat.chatFragment.requireArguments().getInt("chatType"))
        assertEquals("s2", (chat.chatFragment.view as android.widget.TextView).text.toString())
    }
}
