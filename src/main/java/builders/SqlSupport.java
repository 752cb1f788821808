// Small string-building helpers shared by generated code (outlined StringBuilder chains).
package builders;

public final class SqlSupport {
    private SqlSupport() {
    }

    /** prefix + first + middle + second + suffix, left open for more appends. */
    public static StringBuilder newBuilder(String prefix, int first, int second, String middle, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
        return sb;
    }

    /** Appends value then suffix and returns the whole text. */
    public static String appendTo(StringBuilder sb, String suffix, int value) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
