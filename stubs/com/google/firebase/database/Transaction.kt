// Stand-in for firebase-database's Transaction and MutableData (firebase-database is not served).
package com.google.firebase.database

class Transaction private constructor() {
    interface Handler {
        fun doTransaction(currentData: MutableData): Result

        fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?)
    }

    class Result internal constructor(internal val success: Boolean, internal val data: MutableData?)

    companion object {
        @JvmStatic
        fun success(resultData: MutableData): Result = Result(true, resultData)

        @JvmStatic
        fun abort(): Result = Result(false, null)
    }
}

/** Data that a transaction reads and changes; children share one tree. */
class MutableData private constructor(private val root: Holder, private val path: List<String>) {
    private class Holder(var tree: Any?)

    internal constructor(key: String?, data: Any?) : this(Holder(data), emptyList()) {
        this.ownKey = key
    }

    private var ownKey: String? = null

    val key: String?
        get() = path.lastOrNull() ?: ownKey

    var value: Any?
        get() = FirebaseDatabase.copy(FirebaseDatabase.lookup(root.tree, path.joinToString("/")))
        set(newValue) {
            root.tree = put(root.tree, path, FirebaseDatabase.toTree(newValue))
        }

    fun <T> getValue(valueType: Class<T>): T? = FirebaseDatabase.convert(value, valueType)

    fun child(childPath: String): MutableData = MutableData(root, path + FirebaseDatabase.segments(childPath))

    fun hasChild(childPath: String): Boolean = child(childPath).value != null

    private fun put(node: Any?, at: List<String>, v: Any?): Any? {
        if (at.isEmpty()) return v
        val map = LinkedHashMap<String, Any?>()
        (node as? Map<*, *>)?.forEach { (k, x) -> map[k.toString()] = x }
        val child = put(map[at[0]], at.drop(1), v)
        if (child == null) map.remove(at[0]) else map[at[0]] = child
        return map.takeIf { it.isNotEmpty() }
    }
}
