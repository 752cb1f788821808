// app.common.ComparatorUtil.compareValues = kotlin.comparisons.compareValues (nulls first, then
// Comparable order).
package app.common;

public final class ComparatorUtil {
    private ComparatorUtil() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }
}
