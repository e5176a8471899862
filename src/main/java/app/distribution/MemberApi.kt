/*
 * Declares the authenticated member endpoints: member and withdrawal records by date, the
 * withdrawal requests, invitation data, a QR code request, receive-account settings and membership
 * recharge. Its paged lists send an explicit pageSize alongside pageNum, while the cart and
 * activity endpoints send only pageNum.
 */
package app.distribution

import app.http.PageResult
import com.solvirio.and_user.bean.ApplyWithdrawResBean
import com.solvirio.and_user.bean.InvitationInfo
import com.solvirio.and_user.bean.InvitationRecordBean
import com.solvirio.and_user.bean.MemberDetailedBean
import com.solvirio.and_user.bean.MemberRecharge
import com.solvirio.and_user.bean.MemberWithdrawBean
import com.solvirio.and_user.bean.SunlightQRCode
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MemberApi {
    /**
     * The Kotlin parameter page is sent under the form key pageNum, as it is in getWithdrawPage
     * and getInvitationRecordPage.
     */
    @FormUrlEncoded
    @POST("/auth/member/page")
    suspend fun getMemberPage(
        @Field("searchDate") searchDate: String,
        @Field("type") type: Int,
        @Field("pageNum") page: Int,
        @Field("pageSize") pageSize: Int
    ): PageResult<List<MemberDetailedBean>>

    @POST("/auth/member/applyWithdraw")
    suspend fun applyWithdraw(): PageResult<ApplyWithdrawResBean>

    @FormUrlEncoded
    @POST("/auth/member/send/withdraw/code")
    suspend fun sendWithdrawCode(@Field("mobileNum") mobileNum: String): PageResult<Any>

    /**
     * money is a String, so it is sent exactly as the caller formats it; for example, "10.50"
     * stays "10.50".
     */
    @FormUrlEncoded
    @POST("/auth/member/confirmWithdraw")
    suspend fun confirmWithdraw(
        @Field("personPhone") personPhone: String,
        @Field("money") money: String,
        @Field("mobileCode") mobileCode: String,
        @Field("type") type: Int,
        @Field("applyType") applyType: Int
    ): PageResult<Any>

    @POST("/auth/get/invitationInfo")
    suspend fun getInvitationInfo(): PageResult<InvitationInfo>

    /**
     * fromto defaults to "applet", so Kotlin callers that omit it still send that field.
     */
    @FormUrlEncoded
    @POST("/auth/applet/sunlight/QRCode")
    suspend fun sunlightQRCode(
        @Field("page") page: String,
        @Field("scene") scene: String,
        @Field("fromto") fromto: String = "applet"
    ): PageResult<SunlightQRCode>

    /**
     * Every field is nullable, and Retrofit drops null fields from the form. One call can
     * therefore send only the Alipay pair or only the bank details.
     */
    @FormUrlEncoded
    @POST("/auth/member/settingReceiveAccount")
    suspend fun setReceiveAccount(
        @Field("alipayRealName") alipayRealName: String?,
        @Field("alipayAccount") alipayAccount: String?,
        @Field("bankRealName") bankRealName: String?,
        @Field("bankAccount") bankAccount: String?,
        @Field("bankName") bankName: String?,
        @Field("subbranchName") subbranchName: String?
    ): PageResult<Any>

    @FormUrlEncoded
    @POST("/auth/member/withdrawPage")
    suspend fun getWithdrawPage(
        @Field("searchDate") searchDate: String,
        @Field("pageNum") page: Int,
        @Field("pageSize") pageSize: Int
    ): PageResult<List<MemberWithdrawBean>>

    @FormUrlEncoded
    @POST("/auth/member/recharge")
    suspend fun recharge(
        @Field("vipType") vipType: Int, @Field("payType") payType: String
    ): PageResult<MemberRecharge>

    @FormUrlEncoded
    @POST("/auth/member/invitationRecord/page")
    suspend fun getInvitationRecordPage(
        @Field("pageNum") page: Int, @Field("pageSize") pageSize: Int
    ): PageResult<List<InvitationRecordBean>>
}
