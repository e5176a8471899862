/*
 * Wraps content in MaterialTheme using light colors with only primary overridden, so every other
 * Material color keeps its default.
 */
@file:JvmName("UserAppThemeKt")

package com.solvirio.and_user.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val clocrs = lightColors(
    primary = Color(0xFFD7BF9D)
)

@Composable
fun UserAppTheme(content:@Composable ()->Unit){
    MaterialTheme(
        colors = clocrs,
        content = content
    )
}
