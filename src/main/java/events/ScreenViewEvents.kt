package events

import android.os.Bundle
import model.CleanTarget
import model.StorageEntry

/** The "clear" event of the storage-management screen: what, from where, and the sizes. */
class ScreenViewEvents private constructor(val params: Bundle) {
    companion object {
        @JvmStatic
        fun create(entry: StorageEntry, freeSpace: Long?, targetSpace: Long, target: CleanTarget): ScreenViewEvents {
            val bundle = Bundle()
            bundle.putString("action", "clear")
            bundle.putString("entry", entry.toString())
            bundle.putLong("free_space", freeSpace ?: 0L)
            bundle.putLong("target_space", targetSpace)
            bundle.putString("target", target.toString())
            return ScreenViewEvents(bundle)
        }
    }
}
