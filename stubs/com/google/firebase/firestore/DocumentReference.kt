// Stand-in for firebase-firestore's DocumentReference (firebase-firestore is not served): reads and
// writes one document of the in-process store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(path: String, val firestore: FirebaseFirestore) {
    val path: String = path

    val id: String
        get() = path.substringAfterLast('/')

    val parent: CollectionReference
        get() = CollectionReference(path.substringBeforeLast('/'), firestore)

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(path + "/" + FirebaseFirestore.normalise(collectionPath), firestore)

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    /** Replaces the document with [data] (a Map). */
    fun set(data: Any): Task<Void> {
        firestore.write(path, asMap(data))
        return Tasks.forResult(null)
    }

    /** Writes the given fields; dotted names reach into nested maps. Fails if the document is missing. */
    fun update(data: Map<String, Any?>): Task<Void> {
        val current = firestore.read(path)
            ?: return Tasks.forException(FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
        val copy = FirebaseFirestore.store(current) as MutableMap<String, Any?>
        for ((field, value) in data) putField(copy, field, value)
        firestore.write(path, copy)
        return Tasks.forResult(null)
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val fields = LinkedHashMap<String, Any?>()
        fields[field] = value
        var i = 0
        while (i + 1 < moreFieldsAndValues.size) {
            fields[moreFieldsAndValues[i].toString()] = moreFieldsAndValues[i + 1]
            i += 2
        }
        return update(fields)
    }

    fun delete(): Task<Void> {
        firestore.write(path, null)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        val watcher = FirebaseFirestore.Watcher({ it == path }) { listener.onEvent(snapshot(), null) }
        firestore.watchers.add(watcher)
        listener.onEvent(snapshot(), null)
        return ListenerRegistration { firestore.watchers.remove(watcher) }
    }

    internal fun snapshot(): DocumentSnapshot = DocumentSnapshot(this, firestore.read(path))

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun asMap(data: Any): Map<String, Any?> {
            require(data is Map<*, *>) { "Only maps can be written to this stand-in store" }
            return FirebaseFirestore.store(data) as Map<String, Any?>
        }

        @Suppress("UNCHECKED_CAST")
        fun putField(doc: MutableMap<String, Any?>, field: String, value: Any?) {
            val parts = field.split('.')
            var node = doc
            for (part in parts.dropLast(1)) {
                val next = node[part] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { node[part] = it }
                node = next
            }
            node[parts.last()] = FirebaseFirestore.store(value)
        }
    }
}
