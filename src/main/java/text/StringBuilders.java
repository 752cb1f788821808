// StringBuilder start used by the decompiled report code: of(first, second) is a builder holding first followed by second.
package text;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
