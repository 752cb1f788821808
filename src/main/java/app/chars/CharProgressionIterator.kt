package app.chars

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
public class CharProgressionIterator(first: Char, last: Char, public val step: Int) : Iterator<Char> {
    private val finalElement: Int = last.code
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * An empty progression starts at last with hasNext false, so the first next() call throws.
     */
    private var next: Int = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // Returning last turns hasNext off, and any later call throws NoSuchElementException.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
