/*
 * Builds the state for the "me" screen. getData starts a coroutine that raises the loading flag,
 * fetches person info and then invitation info one after the other, and packs both into a new
 * MeParams that Compose observes. The invitation info begins as the stored copy read at
 * construction. A successful fetch replaces it and saves it again. When either fetch fails, a
 * toast is shown and defaults or the earlier values are used.
 */
package com.solvirio.and_user.module.me.presenter

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.distribution.DistributionRepository
import app.distribution.UserRepository
import app.me.ui.MeParams
import app.me.ui.NamedImage
import session.UserSession
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.bean.PersonInfo
import com.blankj.utilcode.util.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.withContext

@HiltViewModel
class MeViewModel @Inject constructor(
    private val repository: DistributionRepository,
    private val application: Application
) : ViewModel() {

    var uiState: MeParams by mutableStateOf(MeParams())
    var isLoading by mutableStateOf(false)
    val userParams = NamedImage(
        name = UserSession.getName() ?: "",
        image = UserSession.getAvatar() ?: ""
    )

    /**
     * Read from storage so the invitation figures have values before, or without, a successful
     * network response; invitationInfo() overwrites it.
     */
    var invitationInfo: InvitationInfo = InvitationInfo.getBySp(application)

    fun getData() {
        viewModelScope.launch {
            isLoading = true
            // A failed fetch gives null, so a default PersonInfo is used and the state is still
            // built.
            val personInfo = personInfo() ?: PersonInfo()
            invitationInfo()
            // The last three fields depend on membership: non-members get the fixed "VIP" label, a
            // fixed introduction text and an empty date.
            uiState = MeParams(
                personInfo.daiPayCount,
                personInfo.daiFahuoCount,
                personInfo.daiShouhuoCount,
                personInfo.daiCommentCount,
                personInfo.couponCount,
                personInfo.yuYueCount,
                personInfo.volumeCount,
                personInfo.browseCount,
                invitationInfo.goodsRevenue,
                invitationInfo.invitedRevenue,
                invitationInfo.totalRevenue,
                if (invitationInfo.isMemberActivation()) invitationInfo.vipType.getString() else "VIP",
                if (invitationInfo.isMemberActivation()) invitationInfo.vipType.getIntroduce() else "开通会员，省钱赚钱开启副业",
                if (invitationInfo.isMemberActivation()) invitationInfo.getShowMemberDate() else ""
            )
            isLoading = false
        }
    }

    suspend fun invitationInfo() {
        try {
            // Replaced only on success; the save then runs on the Default dispatcher, off the main
            // thread.
            invitationInfo = repository.getInvitationInfo()
            withContext(Dispatchers.Default) {
                InvitationInfo.saveToSp(application, invitationInfo)
            }
        } catch (e: Exception) {
            // On failure the previous, possibly stored, value stays in use for the state.
            ToastUtils.showShort(e.message)
        }
    }

    suspend fun personInfo(): PersonInfo? {
        return try {
            // Suspends until the first emission of the user info stream and returns its results.
            UserRepository.getInstance().userInfo.awaitFirst().results
        } catch (e: Exception) {
            ToastUtils.showShort(e.message)
            null
        }
    }
}
