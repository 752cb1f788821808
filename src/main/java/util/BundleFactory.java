// Outlined string concatenation used by the layout mappers' error messages:
// concat(value, prefix) is prefix + value ("The tag for x is invalid. Received: " + tag).
package util;

public final class BundleFactory {
    private BundleFactory() {
    }

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /** The callers' other name for {@link #concat}: prefix + tag. */
    public static String messageWithTag(Object tag, String prefix) {
        return prefix + tag;
    }
}
