// Maps the name app.readonly.CollectionUtils (Kotlin's CollectionsKt as the shrunk
// code calls it, receiver first) onto the real stdlib API. Java and Kotlin callers both call it as
// CollectionUtils.x(...).
package app.readonly

object CollectionUtils {
    /** The first element; NoSuchElementException for an empty iterable. */
    @JvmStatic
    fun <T> first(iterable: Iterable<T>): T = iterable.first()

    @JvmStatic
    fun <T> plus(first: Collection<T>, second: Iterable<T>): List<T> = first + second

    /** [iterable] sorted by [comparator] (a stable sort). */
    @JvmStatic
    fun <T> sortedWith(comparator: Comparator<in T>, iterable: Iterable<T>): List<T> = iterable.sortedWith(comparator)

    @JvmStatic
    fun sum(values: Iterable<Int>): Int = values.sum()
}
