/*
 * Holds one shared composable lambda that shows a single fixed text inside a row.
 */
package app.distribution.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
    val content: @Composable RowScope.() -> Unit = {
        Text("验证")
    }
}
