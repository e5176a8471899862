/*
 * Prepares the data for an invite poster and saves or shares an image of it. At creation a
 * coroutine fills in the nickname, the avatar and the invite code. shareAndSave draws a view into
 * a bitmap on the calling thread, then crops, saves and shares it on IO.
 */
package com.solvirio.and_user.module.distribution.view_model

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvirio.and_user.R
import com.solvirio.and_user.bean.InvitationInfo
import com.blankj.utilcode.util.ToastUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import app.distribution.DistributionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import session.UserSession

import app.coroutine.CoroutineErrorHandlers
import app.coroutine.MediaStoreUtils

import javax.inject.Inject

@HiltViewModel
class InviteUserViewModel @Inject constructor(
    private val application: Application,
    private val distributionRepository: DistributionRepository
) : ViewModel() {
    /**
     * Decoded from default_image when the ViewModel is created.
     */
    val qrCodePainter: ImageBitmap = ImageBitmap.imageResource(
        application.resources,
        R.drawable.default_image
    )
    /**
     * Uses Compose state so the screen redraws when init fills it in.
     */
    val inviteCode: MutableState<String> = mutableStateOf("")
    /**
     * Plain fields that stay empty until the init coroutine sets them, and setting them does not
     * cause a redraw.
     */
    var nickname: String = ""
    var avatarUrl: String = ""

    init {
        // Failures, including one from sunlightQRCode, go to the shared handler and leave the
        // fields unchanged.
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandlers.exceptionHandler) {
            nickname = UserSession.getName() ?: ""
            avatarUrl = UserSession.getAvatar() ?: ""
            inviteCode.value =
                distributionRepository.sunlightQRCode(InvitationInfo.getBySp(application).invitationCode)
        }
    }

    fun shareAndSave(
        view: View,
        paddingTop: Int,
        paddingBottom: Int
    ) {
        val width = view.width
        val height = view.height
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val constanceBitmap = Canvas(newBitmap)
        view.draw(constanceBitmap)
        viewModelScope.launch(Dispatchers.IO) {
            // Removes the top and bottom padding: a view 1000 tall with paddings 100 and 50 gives
            // rows 100 to 949, 850 rows in all.
            val finallyBitmap = Bitmap.createBitmap(
                newBitmap,
                0,
                paddingTop,
                width,
                height - paddingTop - paddingBottom
            )
            val uir = MediaStoreUtils.saveToGallery(application, finallyBitmap, "邀请好友invitationCode")
            uir?.let {
                withContext(Dispatchers.Main) {
                    ToastUtils.showShort("图片已保存")
                }
            }
            // If saving fails there is no toast and no share sheet.
            if (uir == null) return@launch
            val intent = Intent().setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, uir)
                .setType("image/png")
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
            application.startActivity(
                Intent.createChooser(
                    intent,
                    "邀请好友"
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
