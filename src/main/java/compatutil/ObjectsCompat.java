/*
 * Null-tolerant equality and varargs hashing that use java.util.Objects on API 19 and later and
 * equivalent hand-written logic below that, plus a null check that throws and a null-to-default
 * string helper.
 */
package compatutil;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {

    public static boolean safeEquals(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.equals(a, b);
        } else {
            // The a == b test covers two nulls. A null a with a non-null b returns false without
            // calling equals.
            return (a == b) || (a != null && a.equals(b));
        }
    }

    public static int hash(Object... values) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.hash(values);
        } else {
            // Gives the same value as Objects.hash for the same array, and 0 for a null array.
            return Arrays.hashCode(values);
        }
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        } else {
            return obj;
        }
    }

    public static String toStringOrDefault(Object obj, String valueOfNull) {
        return obj == null ? valueOfNull : obj.toString();
    }
}
