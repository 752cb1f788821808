// Stand-in for firebase-firestore's FirebaseFirestore (firebase-firestore is not served): a small
// in-process document store that keeps what the app writes and reads it back, with snapshot
// listeners. Documents live in memory for the life of the process.
package com.google.firebase.firestore

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestore private constructor() {

    internal val documents = ConcurrentHashMap<String, Map<String, Any?>>()
    internal val watchers = CopyOnWriteArrayList<Watcher>()

    internal class Watcher(val matches: (String) -> Boolean, val fire: () -> Unit)

    fun collection(collectionPath: String): CollectionReference {
        val path = normalise(collectionPath)
        require(path.split('/').size % 2 == 1) { "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${path.split('/').size}" }
        return CollectionReference(path, this)
    }

    fun document(documentPath: String): DocumentReference {
        val path = normalise(documentPath)
        require(path.split('/').size % 2 == 0) { "Invalid document reference. Document references must have an even number of segments, but $path has ${path.split('/').size}" }
        return DocumentReference(path, this)
    }

    internal fun read(path: String): Map<String, Any?>? = documents[path]

    internal fun write(path: String, data: Map<String, Any?>?) {
        if (data == null) documents.remove(path) else documents[path] = data
        for (w in watchers) if (w.matches(path)) w.fire()
    }

    internal fun childrenOf(collectionPath: String): List<String> {
        val prefix = "$collectionPath/"
        return documents.keys
            .filter { it.startsWith(prefix) && !it.substring(prefix.length).contains('/') }
            .sorted()
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        internal fun normalise(path: String): String {
            val p = path.trim('/')
            require(p.isNotEmpty() && !p.contains("//")) { "Invalid path ($path). Paths must not contain // in them." }
            return p
        }

        /** Deep copy in the types Firestore hands back (Long, Double, Timestamp, Map, List). */
        internal fun store(value: Any?): Any? = when (value) {
            null -> null
            is Byte, is Short, is Int -> (value as Number).toLong()
            is Float -> value.toDouble()
            is java.util.Date -> com.google.firebase.Timestamp(value)
            is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = store(v) } }
            is Iterable<*> -> value.map { store(it) }
            is Array<*> -> value.map { store(it) }
            is Enum<*> -> value.name
            else -> value
        }
    }
}
