package storage

/** A measured size in bytes (null while unknown). */
open class StorageSize(val size: Long?)

/** The size is being measured. */
object Loading : StorageSize(null)
