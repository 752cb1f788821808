/*
 * Matcher that accepts no character. The shared NONE instance describes itself as
 * CharMatcher.none().
 */
package common.util;

public final class NoneMatcher extends DescribedMatcher {
    public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");

    @Override
    public final boolean isDelimiter(char c) {
        return false;
    }

    public NoneMatcher(String description) {
        super(description);
    }
}
