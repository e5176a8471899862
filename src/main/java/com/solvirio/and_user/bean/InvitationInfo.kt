/*
 * Holds a user's invitation and membership data and caches it in the SharedPreferences file
 * "InvitationInfo", with one key per property. saveToSp writes each field, unwrapping the
 * value-class Ints and storing the serviceCharge list as Gson JSON. getBySp reads the same keys
 * back and rebuilds the object, so the two must keep matching key names and types. Status, overdue
 * flag and VIP level are Int-wrapping value classes that are compared against companion constants
 * by the display and activation helpers.
 */
package com.solvirio.and_user.bean

import android.content.Context

import com.blankj.utilcode.util.GsonUtils

/**
 * 邀请信息实体
 *
 * 邀请信息的本地缓存
 */
data class InvitationInfo(
    val currentTime: Long,  //当前时间
    val invitationCode: String, //邀请码
    val invitedNum: Int,    //已邀请人数
    val invitedRevenue: Float, //邀请人的收益
    val totalRevenue: Float,   //累计收益
    val goodsRevenue: Float,   //商品收益
    val memberDate: String,    //会员到期时间
    val memberIsOverdue: MemberIsOverdue,  //会员是否到期
    val memberStatus: MemberStatus,   //会员是否开通
    val serviceCharge: List<ServiceCharge>, //服务费
    val vipType: VipType,  //会员类型
) {
    /**
     * Equality compares the wrapped Int, so == against the constants below matches any instance
     * built from the same number.
     */
    @JvmInline
    value class MemberStatus(val memberStatus: Int) { //会员是否开通
        companion object {
            val 未开通 = MemberStatus(1)
            val 已开通 = MemberStatus(0)
        }
    }

    @JvmInline
    value class VipType(val vipType: Int) {

        /**
         * Only the values 2 and 3 have labels; the default 0 that getBySp uses for a missing key,
         * or any other number, gives an empty string.
         */
        fun getString(): String {
            if (this == 初级) return "初级VIP"
            if (this == 高级) return "高级VIP"
            return ""
        }

        fun getIntroduce(): String {
            if (this == 初级) return "邀请5名好友成为会员升级为高级会员"
            if (this == 高级) return "省钱又赚钱 您的副业首选"
            return ""
        }

        companion object {
            val 初级 = VipType(2)
            val 高级 = VipType(3)

        }
    }

    @JvmInline
    value class MemberIsOverdue(val memberIsOverdue: Int) {  //会员是否已过期
        /**
         * A stored 0 counts as overdue, so the default 0 from getBySp reads as overdue.
         */
        fun isOverdue(): Boolean {
            return memberIsOverdue == 0
        }
    }

    /**
     * 获取显示的会员到期时间
     */
    fun getShowMemberDate(): String {
        var date = ""
        if (memberStatus == MemberStatus.未开通) date = ""
        else if (memberStatus == MemberStatus.已开通 && memberDate.isNotEmpty())
            // Only the opened status with a date shows one: the first 10 characters of memberDate.
            // An empty date, or any status other than 0 or 1, gives an empty string.
            date = memberDate.substring(0, 10) + "到期"
        return date
    }

    /**
     * 会员是否开通
     */
    fun isMemberActivation(): Boolean {
        // True only for status 0 with a non-zero overdue flag; on an empty store getBySp gives 0
        // for both, so this returns false.
        return memberStatus == MemberStatus.已开通 && !memberIsOverdue.isOverdue()
    }

    companion object {
        /**
         * 从本地获得该数据
         */
        @JvmStatic
        fun getBySp(context: Context): InvitationInfo {
            val getPreferences = context.getSharedPreferences("InvitationInfo", Context.MODE_PRIVATE)
            return InvitationInfo(
                getPreferences.getLong("currentTime", 0),
                getPreferences.getString("invitationCode", null) ?: "",
                getPreferences.getInt("invitedNum", 0),
                getPreferences.getFloat("invitedRevenue", 0f),
                getPreferences.getFloat("totalRevenue", 0f),
                getPreferences.getFloat("goodsRevenue", 0f),
                getPreferences.getString("memberDate", null) ?: "",
                MemberIsOverdue(getPreferences.getInt("memberIsOverdue", 0)),
                MemberStatus(getPreferences.getInt("memberStatus", 0)),
                getPreferences.getString("serviceCharge", null)?.let {
                    // serviceCharge is kept as a JSON string; a missing key gives an empty list,
                    // and the list type is passed so Gson builds ServiceCharge elements.
                    GsonUtils.fromJson<List<ServiceCharge>>(it, GsonUtils.getListType(ServiceCharge::class.java))
                } ?: emptyList(),
                VipType(getPreferences.getInt("vipType", 0)),
            )
        }

        /**
         * 更新到本地
         */
        @JvmStatic
        fun saveToSp(context: Context, info: InvitationInfo) {
            val getPreferences = context.getSharedPreferences("InvitationInfo", Context.MODE_PRIVATE)
            val edit = getPreferences.edit()
            edit.putLong("currentTime", info.currentTime)
            edit.putString("invitationCode", info.invitationCode)
            edit.putInt("invitedNum", info.invitedNum)
            edit.putFloat("invitedRevenue", info.invitedRevenue)
            edit.putFloat("totalRevenue", info.totalRevenue)
            edit.putFloat("goodsRevenue", info.goodsRevenue)
            edit.putString("memberDate", info.memberDate)
            edit.putInt("memberIsOverdue", info.memberIsOverdue.memberIsOverdue)
            edit.putInt("memberStatus", info.memberStatus.memberStatus)
            edit.putString("serviceCharge", GsonUtils.toJson(info.serviceCharge))
            edit.putInt("vipType", info.vipType.vipType)
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a getBySp right after sees the new values.
            edit.apply()
        }
    }
}
