// Maps the name app.readonly.MapUtils (Kotlin's MapsKt as the DAO code calls it) onto the real API.
package app.readonly

object MapUtils {
    /** The value of [key], which must be in [map] (NoSuchElementException otherwise). */
    @JvmStatic
    fun <K, V> getValue(key: K, map: Map<K, V>): V = map.getValue(key)

    // For the callers that build maps from arrays of
    // kotlin.Pair (the shrunk code's Pair2 is kotlin.Pair).
    @JvmStatic
    fun <K, V> linkedMapOf(pairs: Array<out Pair<K, V>>): LinkedHashMap<K, V> = kotlin.collections.linkedMapOf(*pairs)

    @JvmStatic
    fun <K, V> mapOf(pairs: Array<out Pair<K, V>>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    @JvmStatic
    fun <K, V> mapOfPairs(pairs: Array<out Pair<K, V>>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    @JvmStatic
    fun <K, V> toMap(pairs: Array<out Pair<K, V>>): Map<K, V> = pairs.toMap()

    @JvmStatic
    fun <K, V> toMap(pairs: Iterable<Pair<K, V>>): Map<K, V> = pairs.toMap()
}
