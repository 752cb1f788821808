package common.util;

import app.util4.ComposeTextUtils;

/**
 * Matches exactly one char, compared by value.
 */
public final class CharIsMatcher extends ComposeTextUtils {
    public final char matchChar;

    public CharIsMatcher(char matchChar) {
        this.matchChar = matchChar;
    }

    @Override
    public final boolean isDelimiter(char c) {
        return c == this.matchChar;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CharMatcher.is('");
        char[] toChars = new char[]{'\\', 'u', 0, 0, 0, 0};
        char c = this.matchChar;
        for (int i = 0; i < 4; i++) {
            toChars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c >>= 4;
        }
        return sb.append(String.copyValueOf(toChars)).append("')").toString();
    }
}
