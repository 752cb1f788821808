// Missing enum written from the storage_warning analytics of the bindings: how the free-space warning was shown (logged lower-case).
package app.storagewarning

enum class StorageWarningType {
    BANNER;

    override fun toString(): String = name.lowercase()
}
