/*
 * Closes the activity when a user-status event arrives on the RxBus, asking first if the screen is
 * in the foreground. onCreate subscribes, onResume and onPause toggle the flag the subscriber
 * reads, and onDestroy unregisters.
 */
package com.solvirio.and_user.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.allavex.common.dialog.ConfirmDialog
import com.allavex.common.event.UserStatusEvent
import rx.RxSchedulers
import com.allavex.rxbus.RxBus

open class VmBaseActivity : FragmentActivity() {

    /**
     * True only between onResume and onPause, so it chooses between showing a dialog and finishing
     * at once.
     */
    private var isResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initEvent.
        RxBus.getInstance().unregister(this)
    }

    fun initEvent() {
        RxBus.getInstance().register(this).ofType(UserStatusEvent::class.java)
            .compose(RxSchedulers.ioToMain())
            .subscribe({
                it as UserStatusEvent
                // Flags 2 and 3 ask the user before closing, but only while the screen is visible
                if (it.flag == UserStatusEvent.STATUS_LOGIN_ANOTHER_DEVICE || it.flag == UserStatusEvent.STATUS_UNAUTHORIZED) {
                    if (isResume) {
                        ConfirmDialog.getInstance().setContent(it.content)
                            .setCanCancel(false).setConfirmLitener {
                                finish()
                            }.showDialog(this@VmBaseActivity)
                    } else {
                        finish()
                    }
                } else if (it.flag == UserStatusEvent.STATUS_LOGOUT) {
                    // Logout finishes without asking, and any other flag is ignored.
                    finish()
                }
            }, { error ->
                ToastUtils.showShort(error.message)
            })
    }
}
