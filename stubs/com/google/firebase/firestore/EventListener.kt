// Stand-in for firebase-firestore's EventListener and ListenerRegistration (firebase-firestore is not
// served).
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}
