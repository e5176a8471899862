/*
 * Adapts a java.util.regex Matcher to Match and reads the range and groups from the matcher's
 * current state. next() passes a fresh matcher and a start index to findNext. groups holds group 0
 * plus each capture group.
 */
package app.regex

import java.util.regex.MatchResult
import java.util.regex.Matcher

internal class MatcherMatch(
        private val matcher: Matcher,
        private val input: CharSequence
) : Match {
    private val matchResult: MatchResult
        get() = matcher

    override val range: IntRange get() = matchResult.range


    override operator fun next(): Match? {
        // An empty match would be found again at the same index, so the search moves one index on:
        // an empty match at 3 continues from 4.
        val nextIndex = matchResult.end().let { if (it == matchResult.start()) it + 1 else it }
        return if (nextIndex <= input.length)
            with(matcher.pattern().matcher(input)) {
                findNext(this, nextIndex, input)
            } else null
    }

    public val groups: GroupCollection = GroupCollection()

    inner class GroupCollection : AbstractCollection<MatchGroup?>() {

        override val size: Int
            get() = matchResult.groupCount() + 1

        override fun iterator(): Iterator<MatchGroup?> = indices.asSequence().map { this[it] }.iterator()

        operator fun get(index: Int): MatchGroup? {
            val range = matchResult.groupRange(index)
            if (range.start < 0)
                return null

            val value = matchResult.group(index)
            return MatchGroup(value, range)
        }

        // Group 0 (the whole match) is always present
        override fun isEmpty(): Boolean = false
    }
}
