// Maps the obfuscated string helpers (kotlin's Intrinsics.stringPlus / StringBuilder chains that R8
// outlined) onto plain Java: concat(a, b) = a + b (null as "null"), append(a, b) = a + b, join(parts...) = the parts one after the other.
package text;

public final class Strings {
    private Strings() {
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String append(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /** All parts one after the other. */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
