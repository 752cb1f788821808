// Stand-in for firebase-database's ValueEventListener and DatabaseError (firebase-database is not
// served).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError private constructor(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)

    companion object {
        const val UNKNOWN_ERROR = -999

        @JvmStatic
        fun fromException(e: Throwable): DatabaseError = DatabaseError(UNKNOWN_ERROR, e.message ?: e.toString())
    }
}

class DatabaseException(message: String) : RuntimeException(message)

/** Names the database key a field is written under. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)
