/*
 * Default colors for gray backgrounds, for content drawn on them, and for tip text.
 */
package com.solvirio.and_user.ui

import androidx.compose.ui.graphics.Color

class UColor(
    val backgroundGray: Color = Color(0xFFF6F6FE),
    val onBackgroundGray: Color = Color(0xFF919191),
    val tipsColor: Color = Color(0xFFBCBCBC)
)
