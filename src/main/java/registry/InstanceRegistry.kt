package registry

/** Named scopes of live objects (e.g. the open "more actions" dialog) that other parts look up. */
class InstanceRegistry private constructor() {
    private val entries = HashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        entries[key] = value
    }

    fun get(key: String): Any? = entries[key]

    fun remove(key: String): Any? = entries.remove(key)

    companion object {
        private val scopes = HashMap<String, InstanceRegistry>()

        @JvmStatic
        fun scope(name: String): InstanceRegistry = synchronized(scopes) { scopes.getOrPut(name) { InstanceRegistry() } }
    }
}
