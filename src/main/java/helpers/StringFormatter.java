// Small string-building helpers shared by generated code (outlined StringBuilder chains).
package helpers;

public final class StringFormatter {
    private StringFormatter() {
    }

    /** Appends prefix, name and suffix to sb, e.g. "/", "FlateDecode", " ". */
    public static void appendName(String prefix, String name, String suffix, StringBuilder sb) {
        sb.append(prefix);
        sb.append(name);
        sb.append(suffix);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder startBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }
}
