package com.solvirio.and_user.bean

/**
 * 续费记录
*/
data class ServiceCharge(
    val vipAmount: Float,

    val vipDate: Long,

    val vipRebateAmount: Float,

    val vipType: InvitationInfo.VipType
)
