// Stand-in for firebase-firestore's Kotlin flow API: DocumentReference.snapshots() /
// Query.snapshots() (callbackFlow over addSnapshotListener; the listener is removed when the flow's
// collector stops). Part of the in-process Firestore replacement.
package com.google.firebase.firestore

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.BufferOverflow

fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = callbackFlow {
    val registration = addSnapshotListener { snapshot, error ->
        if (error != null) close(error) else if (snapshot != null) trySendBlocking(snapshot)
    }
    awaitClose { registration.remove() }
}.buffer(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

fun Query.snapshots(): Flow<QuerySnapshot> = callbackFlow {
    val registration = addSnapshotListener { snapshot, error ->
        if (error != null) close(error) else if (snapshot != null) trySendBlocking(snapshot)
    }
    awaitClose { registration.remove() }
}.buffer(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
