package com.solvirio.and_user.bean

import com.google.gson.annotations.SerializedName

/**
 * 小程序二维码
 */
data class SunlightQRCode (
    @SerializedName("QRCodePath")
    val qrCodePath: String,

    val scene: String
)
