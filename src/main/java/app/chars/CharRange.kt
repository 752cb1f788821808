package app.chars

/**
 * Represents a range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal, whatever their bounds.
        return other is CharRange && ((first > last && other.first > other.last) ||
                (first == other.first && last == other.last))
    }

    override fun hashCode(): Int {
        // 'a'..'b' gives 97*31+98 = 3105. Every empty range gives -1, which matches equals.
        return if (first > last) -1 else (first.code * 31 + last.code)
    }

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
