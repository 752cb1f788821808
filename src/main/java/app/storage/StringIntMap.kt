/*
 * A mutable String-to-Int map that passes each operation to a private LinkedHashMap, so iteration
 * follows insertion order.
 */
package app.storage

class StringIntMap : MutableMap<String, Int> {
    private val map = LinkedHashMap<String, Int>()

    /**
     * These are the backing map's live views, so removing entries through them changes this map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Int>>
        get() = map.entries
    override val keys: MutableSet<String> get() = map.keys
    override val size: Int get() = map.size
    override val values: MutableCollection<Int> get() = map.values
    override fun clear() = map.clear()
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun remove(key: String): Int? = map.remove(key)
    override fun putAll(from: Map<out String, Int>) = map.putAll(from)
    override fun put(key: String, value: Int): Int? = map.put(key, value)
    override fun get(key: String): Int? = map[key]
    override fun containsValue(value: Int): Boolean = map.containsValue(value)
    override fun containsKey(key: String): Boolean = map.containsKey(key)
}
