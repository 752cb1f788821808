// Stand-in for firebase-firestore's FieldPath (firebase-firestore is not served).
package com.google.firebase.firestore

class FieldPath private constructor(private val segments: List<String>?) {

    internal fun valueIn(snapshot: DocumentSnapshot): Any? =
        if (segments == null) snapshot.id else snapshot.get(segments.joinToString("."))

    companion object {
        private val DOCUMENT_ID = FieldPath(null)

        @JvmStatic
        fun documentId(): FieldPath = DOCUMENT_ID

        @JvmStatic
        fun of(vararg fieldNames: String): FieldPath = FieldPath(fieldNames.toList())
    }
}
