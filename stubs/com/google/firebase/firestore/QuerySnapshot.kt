// Stand-in for firebase-firestore's QuerySnapshot (firebase-firestore is not served): the documents
// a Query of the in-process store matched.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(
    val query: Query,
    private val docs: List<QueryDocumentSnapshot>,
) : Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot>
        get() = ArrayList<DocumentSnapshot>(docs)

    val isEmpty: Boolean
        get() = docs.isEmpty()

    fun size(): Int = docs.size

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()
}
