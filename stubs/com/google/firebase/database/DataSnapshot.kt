// Stand-in for firebase-database's DataSnapshot (firebase-database is not served): the data at one
// location of the in-process tree as read.
package com.google.firebase.database

class DataSnapshot internal constructor(val ref: DatabaseReference, private val data: Any?) {
    val key: String?
        get() = ref.key

    /** The data: Long, Double, Boolean, String, HashMap or ArrayList; null when nothing is stored. */
    val value: Any?
        get() = FirebaseDatabase.copy(data)

    fun <T> getValue(valueType: Class<T>): T? = FirebaseDatabase.convert(data, valueType)

    fun exists(): Boolean = data != null

    fun hasChild(path: String): Boolean = FirebaseDatabase.lookup(data, path) != null

    fun child(path: String): DataSnapshot = DataSnapshot(ref.child(path), FirebaseDatabase.lookup(data, path))

    val children: Iterable<DataSnapshot>
        get() = (data as? Map<*, *>)?.map { (k, v) -> DataSnapshot(ref.child(k.toString()), v) } ?: emptyList()

    val childrenCount: Long
        get() = ((data as? Map<*, *>)?.size ?: 0).toLong()

    override fun toString(): String = "DataSnapshot { key = $key, value = $data }"
}
