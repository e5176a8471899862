package com.solvirio.and_user.bean

import com.google.gson.JsonObject

/**
 * 会员充值记录
 */
data class MemberRecharge(
    val charge: JsonObject,

    val memberId: String,
)
