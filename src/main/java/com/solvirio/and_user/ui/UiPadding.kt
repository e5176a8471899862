/*
 * Shared spacing values, with 16 dp as the default horizontal padding.
 */
package com.solvirio.and_user.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class UiPadding(val horizontal: Dp = 16.dp)
