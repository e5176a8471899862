/*
 * Holds one captured group's text and its index range.
 */
package app.regex

public data class MatchGroup(
        val value: String,
        val range: IntRange
)
