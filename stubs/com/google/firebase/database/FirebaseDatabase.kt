// Stand-in for firebase-database's FirebaseDatabase (firebase-database is not served): a small
// in-process JSON tree per database URL that keeps what the app writes and reads it back, with value
// listeners and transactions.
package com.google.firebase.database

import java.util.concurrent.CopyOnWriteArrayList

class FirebaseDatabase private constructor(val url: String) {

    internal val lock = Any()
    internal var root: Any? = null
    internal val listeners = CopyOnWriteArrayList<Pair<String, ValueEventListener>>()

    fun getReference(): DatabaseReference = DatabaseReference(this, "")

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, normalise(path))

    internal fun read(path: String): Any? = synchronized(lock) { copy(lookup(root, path)) }

    internal fun write(path: String, value: Any?) {
        store(path, value)
        notifyFor(path)
    }

    /** Writes without telling the listeners (the caller does). */
    internal fun store(path: String, value: Any?) {
        synchronized(lock) { root = put(root, segments(path), toTree(value)) }
    }

    internal fun notifyFor(path: String) {
        for ((watched, listener) in listeners) {
            if (related(watched, path)) listener.onDataChange(DataSnapshot(DatabaseReference(this, watched), read(watched)))
        }
    }

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = getInstance("https://default-rtdb.example")

        @JvmStatic
        fun getInstance(url: String): FirebaseDatabase = synchronized(instances) {
            instances.getOrPut(url.trimEnd('/')) { FirebaseDatabase(url.trimEnd('/')) }
        }

        internal fun normalise(path: String): String = segments(path).joinToString("/")

        internal fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        private fun related(a: String, b: String): Boolean =
            a == b || a.isEmpty() || b.isEmpty() || a.startsWith("$b/") || b.startsWith("$a/")

        internal fun lookup(node: Any?, path: String): Any? {
            var current = node
            for (s in segments(path)) current = (current as? Map<*, *>)?.get(s) ?: return null
            return current
        }

        private fun put(node: Any?, path: List<String>, value: Any?): Any? {
            if (path.isEmpty()) return value
            val map = LinkedHashMap<String, Any?>()
            (node as? Map<*, *>)?.forEach { (k, v) -> map[k.toString()] = v }
            val child = put(map[path[0]], path.drop(1), value)
            if (child == null) map.remove(path[0]) else map[path[0]] = child
            return map.takeIf { it.isNotEmpty() }
        }

        /** Plain data as the database keeps it: Long/Double/Boolean/String, maps, lists; objects by field. */
        internal fun toTree(value: Any?): Any? = when (value) {
            null -> null
            is String, is Boolean -> value
            is Byte, is Short, is Int, is Long -> (value as Number).toLong()
            is Float, is Double -> (value as Number).toDouble()
            is Map<*, *> -> LinkedHashMap<String, Any?>().also { m ->
                value.forEach { (k, v) -> toTree(v)?.let { m[k.toString()] = it } }
            }.takeIf { it.isNotEmpty() }
            is Iterable<*> -> value.map { toTree(it) }
            is Array<*> -> value.map { toTree(it) }
            is Enum<*> -> value.name
            else -> {
                val m = LinkedHashMap<String, Any?>()
                var type: Class<*>? = value.javaClass
                while (type != null && type != Any::class.java) {
                    for (field in type.declaredFields) {
                        if (java.lang.reflect.Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
                        if (java.lang.reflect.Modifier.isTransient(field.modifiers)) continue
                        field.isAccessible = true
                        val name = field.getAnnotation(PropertyName::class.java)?.value ?: field.name
                        toTree(field.get(value))?.let { m[name] = it }
                    }
                    type = type.superclass
                }
                m.takeIf { it.isNotEmpty() }
            }
        }

        internal fun copy(value: Any?): Any? = when (value) {
            is Map<*, *> -> HashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = copy(v) } }
            is List<*> -> ArrayList(value.map { copy(it) })
            else -> value
        }

        @Suppress("UNCHECKED_CAST")
        internal fun <T> convert(value: Any?, type: Class<T>): T? = when {
            value == null -> null
            type == java.lang.Integer::class.java || type == Int::class.javaPrimitiveType -> (value as Number).toInt() as T
            type == java.lang.Long::class.java || type == Long::class.javaPrimitiveType -> (value as Number).toLong() as T
            type == java.lang.Double::class.java || type == Double::class.javaPrimitiveType -> (value as Number).toDouble() as T
            type.isInstance(value) -> value as T
            else -> throw DatabaseException("Failed to convert value of type ${value.javaClass.name} to ${type.name}")
        }
    }
}
