// Maps the name app.readonly.MapUtils (Kotlin's MapsKt as the billing and plan code calls it) onto the real API.
package app.readonly

object MapUtils {
    // For the callers that build maps from arrays of
    // kotlin.Pair (the shrunk code's Pair2 is kotlin.Pair).
    @JvmStatic
    fun <K, V> mapOfPairs(pairs: Array<out Pair<K, V>>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    @JvmStatic
    fun <K, V> toMap(pairs: Array<out Pair<K, V>>): Map<K, V> = pairs.toMap()
}
