// Small string-building helpers shared by generated code (outlined StringBuilder chains).
package text;

public final class StringAppender {
    private StringAppender() {
    }

    /** Appends first, separator, second and suffix to sb. */
    public static void appendValues(StringBuilder sb, int first, String separator, int second, String suffix) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }
}
