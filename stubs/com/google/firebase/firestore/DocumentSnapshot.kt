// Stand-in for firebase-firestore's DocumentSnapshot and QueryDocumentSnapshot (firebase-firestore is
// not served): one document of the in-process store as read.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.util.Date

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?,
) {
    val id: String
        get() = reference.id

    open val data: Map<String, Any?>?
        get() = fields?.let { FirebaseFirestore.store(it) as Map<String, Any?> }

    fun exists(): Boolean = fields != null

    fun contains(field: String): Boolean = lookup(field) !== MISSING

    fun get(field: String): Any? = lookup(field).takeUnless { it === MISSING }

    fun get(fieldPath: FieldPath): Any? = fieldPath.valueIn(this)

    fun <T> get(field: String, valueType: Class<T>): T? {
        val v = get(field) ?: return null
        @Suppress("UNCHECKED_CAST")
        return when {
            valueType.isInstance(v) -> v as T
            valueType == java.lang.Long::class.java && v is Number -> v.toLong() as T
            valueType == java.lang.Integer::class.java && v is Number -> v.toInt() as T
            valueType == java.lang.Double::class.java && v is Number -> v.toDouble() as T
            else -> throw RuntimeException("Could not deserialize field $field to ${valueType.name}")
        }
    }

    fun getString(field: String): String? = get(field, String::class.java)

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getBoolean(field: String): Boolean? = get(field, java.lang.Boolean::class.java) as Boolean?

    fun getTimestamp(field: String): Timestamp? = when (val v = get(field)) {
        null -> null
        is Timestamp -> v
        is Date -> Timestamp(v)
        else -> throw RuntimeException("Field $field is not a timestamp")
    }

    fun getDate(field: String): Date? = getTimestamp(field)?.toDate()

    private fun lookup(field: String): Any? {
        var node: Any? = fields ?: return MISSING
        for (part in field.split('.')) {
            val map = node as? Map<*, *> ?: return MISSING
            if (!map.containsKey(part)) return MISSING
            node = map[part]
        }
        return node
    }

    override fun toString(): String = "DocumentSnapshot{key=${reference.path}, data=$fields}"

    private companion object {
        val MISSING = Any()
    }
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) :
    DocumentSnapshot(reference, fields) {
    override val data: Map<String, Any?>
        get() = super.data!!
}
