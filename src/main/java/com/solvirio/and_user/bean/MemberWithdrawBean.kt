/*
 * Holds one withdrawal record and turns it into display text: the creation time is formatted once
 * as a date and cached, and status codes 0 to 2 map to labels.
 */
package com.solvirio.and_user.bean

import com.blankj.utilcode.util.TimeUtils

/**
 * 提现记录
 */
data class MemberWithdrawBean(
    val account: String,
    val createTime: Long,
    val money: Float,
    val monthMoney: Float,
    val personId: String,
    val realName: String,
    val status: Int,
    val type: Int,
    val withdrawId: String,
    val withdrawNo: Long,
    val withdrawType: Int
) {
    private var _showCrateDate: String? = null

    /**编辑格式化后的时间*/
    val showCrateDate: String
        get() = _showCrateDate ?:
        TimeUtils.millis2String(createTime,"yyyy-MM-dd").also {
            _showCrateDate = it
        }

    /**0提现处理中，1提现成功，2提现失败（退回余额）*/
    val statusText:String
        get() = when(status){
            0->"提现处理中"
            1->"提现成功"
            // Status codes outside 0 to 2 fall to the branch below and get an empty label rather
            // than an error.
            2->"提现失败，退回余额"
            else->""
        }

}
