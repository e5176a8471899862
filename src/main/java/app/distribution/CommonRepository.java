/*
 * Declares an empty public class with no fields or methods.
 */
package app.distribution;

public class CommonRepository {
}
