// Missing enum written from the storage_warning analytics of the bindings: the screen the free-space banner was shown on (logged lower-case).
package app.storagewarning

enum class StorageWarningScreen {
    FOLDER, LIBRARY;

    override fun toString(): String = name.lowercase()
}
