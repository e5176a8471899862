/*
 * Wraps the member API for the distribution screens: three paged lists (invitation records,
 * subordinate members, withdrawals) and one-shot calls for withdrawal, receiving account,
 * invitation info, mini-program code and recharge. Every request's raw response passes through
 * ResponseTransformers, and most methods return only its results. The paging factories return
 * lambdas that build a new PagingSource each time they are called, and each source calls back into
 * this repository's distributionApi. The member and withdrawal sources also report a monthly
 * amount to the caller through a callback on every page load.
 */
package app.distribution

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.http.PageResult
import app.http.ResponseTransformers
import com.solvirio.and_user.bean.ApplyWithdrawResBean
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.bean.InvitationRecordBean
import com.solvirio.and_user.bean.MemberDetailedBean
import com.solvirio.and_user.bean.MemberRecharge
import com.solvirio.and_user.bean.MemberWithdrawBean
import com.solvirio.and_user.bean.SunlightQRCode

import dagger.hilt.android.scopes.ActivityRetainedScoped

@ActivityRetainedScoped
class DistributionRepository(
    private val distributionApi: MemberApi
) {
    /**
     * Returning a lambda rather than a source lets the Paging library create a fresh PagingSource
     * after each invalidation, since a PagingSource instance cannot be reused.
     */
    fun invitationRecordFactory(): () -> PagingSource<Int, InvitationRecordBean> =
        { InvitationRecordPagingSource(this) }

    /**
     * searchDate, type and the callback are captured by the lambda, so changing the filter needs a
     * new factory.
     */
    fun memberPageFactory(
        searchDate: String,
        type: Int,
        onMonthMoney: (Float) -> Unit
    ): () -> PagingSource<Int, MemberDetailedBean> =
        { MemberDetailedPagingSource(this, searchDate, type, onMonthMoney) }

    fun withdrawPageFactory(
        searchDate: String,
        onMonthMoney: (Float) -> Unit
    ): () -> PagingSource<Int, MemberWithdrawBean> =
        { MemberWithdrawPagingSource(this, searchDate, onMonthMoney) }

    /**
     * Unlike applyWithdraw, this keeps the whole PageResult wrapper, built by
     * ktApiTransformerResponse, instead of unwrapping results.
     */
    suspend fun applyWithdrawResponse(): PageResult<ApplyWithdrawResBean> =
        ResponseTransformers.ktApiTransformerResponse(distributionApi.applyWithdraw())


    suspend fun applyWithdraw(): ApplyWithdrawResBean =
        ResponseTransformers.ktApiTransformer(distributionApi.applyWithdraw()).results

    suspend fun sendWithdrawCode(mobileNum: String): PageResult<Any> =
        ResponseTransformers.ktApiTransformer(distributionApi.sendWithdrawCode(mobileNum))

    suspend fun confirmWithdraw(
        inputCode: String,
        alipayName: String,
        alipayNo: String
    ) {
        // The trailing arguments 0 and 2 are fixed for every call, and the transformed response is
        // discarded, so callers only learn that the call completed.
        ResponseTransformers.ktApiTransformer(distributionApi.confirmWithdraw(inputCode, alipayName, alipayNo, 0, 2))
    }

    suspend fun getInvitationInfo(): InvitationInfo =
        ResponseTransformers.ktApiTransformer(distributionApi.getInvitationInfo()).results

    suspend fun settingReceiveAccount(
        alipayAccount: String,
        alipayName: String,
        bankNo: String,
        bankAccountName: String,
        bankName: String,
        bankType: String
    ) {
        // Blank fields are sent as null, so "" becomes null while "abc" is passed unchanged.
        val newAlipayAccount = emptyToNull(alipayAccount)
        val newAlipayName = emptyToNull(alipayName)
        val newBankNo = emptyToNull(bankNo)
        val newBankAccountName = emptyToNull(bankAccountName)
        val newBankName = emptyToNull(bankName)
        val newBankType = emptyToNull(bankType)
        ResponseTransformers.ktApiTransformer(
            distributionApi.setReceiveAccount(
                newAlipayAccount,
                newAlipayName,
                newBankNo,
                newBankAccountName,
                newBankName,
                newBankType
            )
        )
    }

    /**
     * 下级会员
     */
    class MemberDetailedPagingSource(
        private val repo: DistributionRepository,
        private val searchDate: String,
        private val type: Int,
        private val onMonthMoney: (Float) -> Unit
    ) :
        PagingSource<Int, MemberDetailedBean>() {
        /**
         * Returning null makes every refresh start again without a key, which the load below turns
         * into page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, MemberDetailedBean>) = null

        override suspend fun load(params: LoadParams<Int>) =
            try {
                // Page numbers start at 1; on later appends the key is the nextPageKey of the
                // previous response.
                val page = params.key ?: 1
                val response = ResponseTransformers.ktApiTransformer(
                    repo.distributionApi.getMemberPage(
                        searchDate = searchDate,
                        type = type,
                        page = page,
                        pageSize = params.loadSize
                    )
                )
                val results = response.results
                // Takes monthMoney from the first row of the page just loaded, or 0f for an empty
                // page; since this runs on every append too, the callback ends up holding the
                // value from the latest page.
                onMonthMoney.invoke(if (results.isEmpty()) 0f else results[0].monthMoney)
                // prevKey is null, so the list only pages forward, stopping when nextPageKey is
                // null.
                LoadResult.Page(
                    data = results!!,
                    prevKey = null,
                    nextKey = response.nextPageKey
                )
            } catch (e: Exception) {
                // Any exception from the request or the transformer becomes an error result, so
                // the Paging library shows an error state instead of crashing.
                LoadResult.Error(e)
            }
    }

    /**
     * 提现记录
     */
    class MemberWithdrawPagingSource(
        private val repo: DistributionRepository,
        private val searchDate: String,
        private val onMonthMoney: (Float) -> Unit
    ) :
        PagingSource<Int, MemberWithdrawBean>() {
        override fun getRefreshKey(state: PagingState<Int, MemberWithdrawBean>) = null

        override suspend fun load(params: LoadParams<Int>) =
            try {
                val page = params.key ?: 1
                val response = ResponseTransformers.ktApiTransformer(
                    repo.distributionApi.getWithdrawPage(
                        searchDate = searchDate,
                        page = page,
                        pageSize = params.loadSize
                    )
                )
                val results = response.results
                // Same rule as the member list: first row's monthMoney, or 0f when the page is
                // empty.
                onMonthMoney.invoke(if (results.isEmpty()) 0f else results[0].monthMoney)
                LoadResult.Page(
                    data = results!!,
                    prevKey = null,
                    nextKey = response.nextPageKey
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
    }

    /**
     * 邀请记录
     */
    class InvitationRecordPagingSource(
        private val repo: DistributionRepository
    ) :
        PagingSource<Int, InvitationRecordBean>() {

        override fun getRefreshKey(state: PagingState<Int, InvitationRecordBean>) = null

        override suspend fun load(params: LoadParams<Int>) =
            try {
                val page = params.key ?: 1
                val response = ResponseTransformers.ktApiTransformer(
                    repo.distributionApi.getInvitationRecordPage(
                        page = page,
                        pageSize = params.loadSize
                    )
                )
                val results = response.results
                // Invitation records have no monthly total, so no callback is involved; paging
                // keys follow the same forward-only scheme.
                LoadResult.Page(
                    data = results!!,
                    prevKey = null,
                    nextKey = response.nextPageKey
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
    }

    /**
     * 空值转null
     */
    fun emptyToNull(str: String) = if (str.isEmpty()) null else str


    /**
     * 小程序码
     * @param invitationCode String
     */
    suspend fun sunlightQRCode(invitationCode: String): String {
        // Builds a JSON-like scene string around the code, for example AB12 gives
        // {invitationCode:"AB12"}.
        val scene = "{invitationCode:\"$invitationCode\"}"
        // The target page path is fixed, so every code points at the same page.
        val response = distributionApi.sunlightQRCode("pages/My/My", scene)
        // The results are cast to SunlightQRCode, and only its qrCodePath is returned.
        val r = ResponseTransformers.ktApiTransformer(response).results as SunlightQRCode
        return r.qrCodePath
    }

    /**
     * amount and payType are passed through unchanged, and the unwrapped MemberRecharge is
     * returned.
     */
    suspend fun memberRecharge(
        amount: Int,
        payType: String
    ): MemberRecharge = ResponseTransformers.ktApiTransformer(
        distributionApi.recharge(
            amount,
            payType
        )
    ).results

}
