// Outlined string concatenation used by the layout mappers' error messages:
// concat(value, prefix) is prefix + value ("The tag for x is invalid. Received: " + tag).
package util;

public final class BundleFactory {
    private BundleFactory() {
    }

    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
