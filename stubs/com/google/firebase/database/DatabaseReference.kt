// Stand-in for firebase-database's DatabaseReference (firebase-database is not served): one location
// of the in-process tree of a FirebaseDatabase.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(val database: FirebaseDatabase, internal val path: String) {

    /** The last path segment; null at the root. */
    val key: String?
        get() = path.substringAfterLast('/').takeIf { path.isNotEmpty() }

    val parent: DatabaseReference?
        get() = if (path.isEmpty()) null else DatabaseReference(database, path.substringBeforeLast('/', ""))

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, FirebaseDatabase.normalise("$path/$pathString"))

    /** A child with a new time-ordered key. */
    fun push(): DatabaseReference =
        child(java.lang.Long.toString(System.currentTimeMillis(), 36) + java.util.UUID.randomUUID().toString().take(8))

    fun setValue(value: Any?): Task<Void> {
        database.write(path, value)
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        for ((childPath, value) in update) child(childPath).setValue(value)
        return Tasks.forResult(null)
    }

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(this, database.read(path)))

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listeners.add(path to listener)
        listener.onDataChange(DataSnapshot(this, database.read(path)))
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        listener.onDataChange(DataSnapshot(this, database.read(path)))
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.listeners.removeAll { it.second === listener }
    }

    /** Runs [handler] on the current data and writes its result, atomically for this process. */
    fun runTransaction(handler: Transaction.Handler) {
        var committed = false
        var error: DatabaseError? = null
        synchronized(database.lock) {
            try {
                val data = MutableData(key, database.read(path))
                val result = handler.doTransaction(data)
                if (result.success) {
                    committed = true
                    database.store(path, result.data?.value)
                }
            } catch (e: Exception) {
                error = DatabaseError.fromException(e)
            }
        }
        if (committed) database.notifyFor(path)
        handler.onComplete(error, committed, DataSnapshot(this, database.read(path)))
    }

    override fun toString(): String = database.url + "/" + path
}
