// Maps the obfuscated names of the Compose runtime's saveable package (O0) onto the real API.
// e_2 (SaveableStateHolderImpl) is private in the runtime, so e_2 is a stand-in with the same two
// fields: a = saved states by key, b = registries by key; d_2 is the disposable registration of
// one key (the runtime's DisposableEffect result).
package O0

typealias j_2 = androidx.compose.runtime.saveable.SaveableStateRegistry

class e_2(map: Map<*, *>) {
    @JvmField
    val a: MutableMap<Any?, Any?> = LinkedHashMap(map)

    @JvmField
    val b: Registries = Registries()

    /** The registries by key: b = contains, m = set. */
    class Registries {
        private val map = LinkedHashMap<Any?, j_2>()

        fun b(key: Any?): Boolean = map.containsKey(key)

        fun m(key: Any?, registry: j_2) {
            map[key] = registry
        }

        fun remove(key: Any?): j_2? = map.remove(key)
    }
}

/** Unregisters [key] from [holder] on dispose, saving the registry's values into holder.a. */
class d_2(val holder: e_2, val key: Any?, val registry: j_2, val kind: Int) {
    fun dispose() {
        holder.b.remove(key)
        holder.a[key] = registry.performSave()
    }
}
