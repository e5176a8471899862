/*
 * Converts an integer setting into the platform's text direction heuristic.
 */
package app.text.direction

import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

/**
 * 将整数方向取值映射为 Android [android.text.TextDirectionHeuristic]。
 *
 * 取值约定：
 * - 0 → `LTR`
 * - 1 → `RTL`
 * - 2 → `FIRSTSTRONG_LTR`
 * - 3 → `FIRSTSTRONG_RTL`
 * - 4 → `ANYRTL_LTR`
 * - 5 → `LOCALE`
 * - 其他值 → `FIRSTSTRONG_LTR`
 */
fun resolveHeuristic(mode: Int): TextDirectionHeuristic = when (mode) {
    0 -> TextDirectionHeuristics.LTR
    1 -> TextDirectionHeuristics.RTL
    // Out-of-range modes such as -1 or 9 fall through to this same value, so callers cannot tell
    // an invalid mode from mode 2.
    2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
    4 -> TextDirectionHeuristics.ANYRTL_LTR
    5 -> TextDirectionHeuristics.LOCALE
    else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
}
