package app.regex

/**
 * Being sealed, this interface can only be implemented inside this module and package.
 */
public sealed interface Match {

    /**
     * Returns a range of character indices, within the original input char sequence,
     * matched by the whole regular expression.
     */
    public val range: IntRange

    /**
     * Returns the next match of the regular expression within the original input char sequence,
     * or `null` if no match was found.
     */
    public fun next(): Match?
}
