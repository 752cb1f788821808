// The storage screen's names for its measured sizes: the data-binding section (ProgressButtonBinding)
// shows a KnownSize's bytes and a spinner for UnknownSize (a size being measured).
package storage

import app.bookshelf.FileSize
import app.bookshelf.KnownSize
import app.bookshelf.UnknownSize

/** A measured size in bytes. */
typealias StorageSize = KnownSize

/** The size is being measured. */
@JvmField
val Loading: FileSize = UnknownSize.UNKNOWN
