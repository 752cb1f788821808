// Missing enum written from the storage_warning analytics of the bindings: the action the free-space banner offers (logged lower-case).
package app.storagewarning

enum class StorageWarningAction {
    MOVE;

    override fun toString(): String = name.lowercase()
}
