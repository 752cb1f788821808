/*
 * Base class for read-only maps. Subclasses supply size, lookup and key checks. Every other read
 * operation is built from the entries view, keys and values views, including containsValue,
 * equality, hashing and toString, so all of them see the same data.
 */
package app.readonly

import app.collections.ReadOnlyMapSet
import app.collections.ReadOnlyValues

abstract class AbstractReadOnlyMap<K, V> : Map<K, V> {
    /**
     * A linear scan over all entries.
     */
    override fun containsValue(value: V): Boolean = this.entries.any { it.value == value }

    // Kind 0 is the entry view
    final override val entries: Set<Map.Entry<K, V>> get() = ReadOnlyMapSet(this, 0)

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        if (this.size != other.size) return false
        return other.entries.all { entry ->
            if (entry == null) return@all false
            val (key, value) = entry
            // A null value only matches when the key is actually present, so a missing key is not
            // mistaken for a key mapped to null.
            value == this[key] && (value != null || containsKey(key))
        }
    }

    final override fun hashCode(): Int = this.entries.hashCode()

    final override fun isEmpty(): Boolean = this.size == 0

    // Kind 1 is the key view
    final override val keys: Set<K> get() = ReadOnlyMapSet(this, 1)

    /**
     * A map with a→1 and b→2 prints as {a=1, b=2}.
     */
    final override fun toString(): String = this.entries.joinToString(", ", "{", "}") {
        (key, value) -> "$key=$value"
    }

    final override val values: Collection<V> get() = ReadOnlyValues(this, 0)
}
