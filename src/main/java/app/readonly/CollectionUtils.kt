// Maps the name app.readonly.CollectionUtils (Kotlin's CollectionsKt as the shrunk
// code calls it, receiver first) onto the real stdlib API. Java and Kotlin callers both call it as
// CollectionUtils.x(...).
package app.readonly

object CollectionUtils {
    /** The collection's size, or [default] for an iterable that is not a Collection. */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    /** The element at [index], or null outside the list's bounds. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    @JvmStatic
    fun toDoubleArray(values: Collection<Double>): DoubleArray = values.toDoubleArray()

    /** The last element; NoSuchElementException for an empty list. */
    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    /** The first element; NoSuchElementException for an empty iterable. */
    @JvmStatic
    fun <T> first(iterable: Iterable<T>): T = iterable.first()

    @JvmStatic
    fun <T> toSet(iterable: Iterable<T>): Set<T> = iterable.toSet()

    @JvmStatic
    fun <T> plus(first: Collection<T>, second: Iterable<T>): List<T> = first + second

    /** [iterable] sorted by [comparator] (a stable sort). */
    @JvmStatic
    fun <T> sortedWith(comparator: Comparator<in T>, iterable: Iterable<T>): List<T> = iterable.sortedWith(comparator)

    @JvmStatic
    fun sum(values: Iterable<Int>): Int = values.sum()

    @JvmStatic
    fun <T, A : Appendable> joinTo(
        iterable: Iterable<T>,
        buffer: A,
        separator: CharSequence,
        prefix: CharSequence,
        postfix: CharSequence,
        limit: Int,
        truncated: CharSequence,
        transform: ((T) -> CharSequence)?,
    ): A = iterable.joinTo(buffer, separator, prefix, postfix, limit, truncated, transform)
}
