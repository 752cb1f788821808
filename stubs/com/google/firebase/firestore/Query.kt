// Stand-in for firebase-firestore's Query (firebase-firestore is not served): filters the documents
// of one collection of the in-process store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val collectionPath: String,
    val firestore: FirebaseFirestore,
    private val filters: List<(DocumentSnapshot) -> Boolean>,
) {
    fun whereEqualTo(field: String, value: Any?): Query =
        filtered { it.get(field) == FirebaseFirestore.store(value) }

    fun whereEqualTo(fieldPath: FieldPath, value: Any?): Query =
        filtered { fieldPath.valueIn(it) == FirebaseFirestore.store(value) }

    fun whereIn(field: String, values: List<Any?>): Query =
        filtered { d -> values.any { FirebaseFirestore.store(it) == d.get(field) } }

    fun whereIn(fieldPath: FieldPath, values: List<Any?>): Query =
        filtered { d -> values.any { FirebaseFirestore.store(it) == fieldPath.valueIn(d) } }

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val prefix = "$collectionPath/"
        val watcher = FirebaseFirestore.Watcher({ it.startsWith(prefix) && !it.substring(prefix.length).contains('/') }) {
            listener.onEvent(snapshot(), null)
        }
        firestore.watchers.add(watcher)
        listener.onEvent(snapshot(), null)
        return ListenerRegistration { firestore.watchers.remove(watcher) }
    }

    internal fun snapshot(): QuerySnapshot {
        val docs = firestore.childrenOf(collectionPath)
            .map { DocumentReference(it, firestore).snapshot() }
            .filter { d -> d.exists() && filters.all { f -> f(d) } }
            .map { QueryDocumentSnapshot(it.reference, it.data!!) }
        return QuerySnapshot(this, docs)
    }

    private fun filtered(filter: (DocumentSnapshot) -> Boolean): Query =
        Query(collectionPath, firestore, filters + filter)
}

class CollectionReference internal constructor(path: String, firestore: FirebaseFirestore) :
    Query(path, firestore, emptyList()) {
    val path: String
        get() = collectionPath

    val id: String
        get() = collectionPath.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference =
        DocumentReference(collectionPath + "/" + FirebaseFirestore.normalise(documentPath), firestore)

    /** A reference with a new random id. */
    fun document(): DocumentReference =
        document(java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 20))

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        ref.set(data)
        return Tasks.forResult(ref)
    }
}
