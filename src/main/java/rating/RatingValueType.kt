/*
 * Enum with two constants, Integer and Decimal, and no other members.
 */
package rating

enum class RatingValueType {
    Integer, Decimal
}
