/*
 * Holds one referral-earnings record and derives display strings from it: a cached creation time,
 * a detail-type label, and an earnings category (type 1 is goods, any other type is invitation).
 */
package com.solvirio.and_user.bean

import com.blankj.utilcode.util.TimeUtils

/**
 * 推荐收益
 */
data class MemberDetailedBean(
    val accountBalance: Int,

    val createDate: Long,

    val detailedId: String,

    val detailedType: Int,

    val goodsRevenue: Float,

    val invitedPersonName: String,

    val invitedRevenue: Int,

    val monthMoney: Float,

    val rebateAmount: Float
) {
    /**
     * Stays null until the getter first runs, then holds the formatted time so later reads skip
     * formatting.
     */
    private var _showCrateDate: String? = null

    /**编辑格式化后的时间*/
    val showCrateDate: String
        get() = _showCrateDate ?: TimeUtils.millis2String(createDate).also {
            _showCrateDate = it
        }

    /**
     * 1：购物收货成功，2：成为初级会员，其他：成为高级会员
     */
    val detailedTypeText: String
        get() = when (detailedType) {
            1 -> "购物收货成功"
            2 -> "成为初级会员"
            else -> "成为高级会员"
        }

    /**
     * 收益类型
     */
    val earningsType: String
        get() = if (detailedType == 1) "商品收益" else "邀请收益"
}
