/*
 * Null-tolerant helpers: one emptiness test shared by strings, collections, maps, result items,
 * arrays and numbers, a bounds check for list indexes, and a quiet close for streams.
 */
package cn.albeza.platform.logging;

import cn.albeza.platform.net.base.ResultItem;

import java.io.Closeable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * True for null, an empty String, Collection, Map, ResultItem or array, and the number 0; any
     * other object is not empty.
     */
    public static boolean isNEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Whitespace is not empty: " " returns false.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof ResultItem) {
            return ((ResultItem) obj).isEmpty();
        }
        // Reflection covers both object and primitive arrays.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Number) {
            // Any numeric zero, including 0.0 and -0.0, counts as empty; NaN does not.
            return ((Number) obj).doubleValue() == 0;
        }
        return false;
    }

    public static boolean isEmpty(Object obj) {
        return isNEmpty(obj);
    }

    public static boolean isNotEmpty(Object obj) {
        return !isNEmpty(obj);
    }

    public static boolean containIndex(List<?> list, int index) {
        // For a list of size 3 only indexes 0, 1 and 2 pass; a null list fails every index.
        return list != null && index >= 0 && index < list.size();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Exceptions from close are swallowed, so a finally block that calls this cannot
                // replace an exception already being thrown.
                closeable.close();
            } catch (Exception e) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
