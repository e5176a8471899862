/*
 * Holds one invitation record and maps its invitation type number to a level label.
 */
package com.solvirio.and_user.bean

data class InvitationRecordBean(
    val createDate: Long,
    val invitationRecordId: String,
    val invitationStatus: Int,
    val invitationType: Int,//邀请人类型 2：初级会员 3：高级会员
    val invitedPersonId: String,
    val invitedPersonName: String,
    val personId: String
) {
    fun getTypeString(): String {
        // Uses the same 2 and 3 numbering as VipType; any other value gives an empty label.
        return when (invitationType) {
            2 -> "初级"
            3 -> "高级"
            else -> ""
        }
    }
}
