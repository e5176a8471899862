/*
 * Exposes an integer mask paired with an integer value.
 */
package app.regex

interface MaskValue {
    val mask: Int

    val value: Int
}
