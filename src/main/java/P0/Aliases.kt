// Maps the obfuscated names of the Compose runtime's snapshot package (P0) onto the real API.
// n_2 (SnapshotKt's global lock and apply observers) is internal to the runtime and unreachable
// from app code, so n_2 is the app's own stand-in holding the same two globals.
package P0

// l = SnapshotIdSet, a set of snapshot ids, is internal to compose-runtime and can't be named here;
// its public type Iterable<Long> stands for it (the program only casts to it).
typealias l = Iterable<Long>

object n_2 {
    /** The global snapshot lock. */
    @JvmField
    val c: Any = Any()

    /** The apply observers, each a one-argument function. */
    @JvmField
    var i: List<Any?> = emptyList()
}
