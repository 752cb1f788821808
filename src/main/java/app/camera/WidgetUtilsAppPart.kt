// The app's part of WidgetUtils.kt, which stays out of the build (its other members are library
// code the shrinker merged in: a QR code library's matrix helpers and random fill, Guava sorted
// collection checks, kotlin-reflect value restrictions, and quota-card composables written
// against theme names of another version); same object name, so callers are unchanged. Kept: the
// export option hand-over between activities.
package app.camera

import android.content.Intent
import android.os.Bundle
import app.export.ExportOption
import app.storage.ImportUtils

object WidgetUtils {

    private const val KEY_OPTION = "KEY_OPTION"

    /**
     * Stores the option under a key derived from the intent's hash and puts
     * that key and the option's class name into the intent.
     */
    fun saveOptionToIntent(intent: Intent, option: ExportOption) {
        val uniqueKey = intent.hashCode()
        ImportUtils.saveSerialized(option, option.javaClass, "${KEY_OPTION}_$uniqueKey")
        // These keys match what restoreOption reads from the intent's extras.
        intent.putExtra(KEY_OPTION, uniqueKey)
        intent.putExtra(KEY_OPTION + "_class", option.javaClass.name)
    }

    /**
     * Loads the option stored for the key in the bundle and deletes the stored copy.
     */
    fun restoreOption(bundle: Bundle): Any? {
        val uniqueKey = bundle.getInt(KEY_OPTION, -1)
        // -1 is the default when the key is absent, and then null is returned.
        if (uniqueKey != -1) {
            val exportOptionClassName = bundle.getString(KEY_OPTION + "_class")
            if (exportOptionClassName != null) {
                // Class.forName throws if the stored class name cannot be loaded.
                val serialized = ImportUtils.loadSerialized(Class.forName(exportOptionClassName), "${KEY_OPTION}_$uniqueKey")
                // Deleting after load means each saved option is restored once.
                ImportUtils.deleteSerialized("${KEY_OPTION}_$uniqueKey")
                return serialized
            }
        }
        return null
    }

    /**
     * Stores the option under a key derived from the bundle's hash and puts
     * that key and the option's class name into the bundle.
     */
    fun saveOptionToBundle(bundle: Bundle, option: ExportOption) {
        val uniqueKey = bundle.hashCode()
        ImportUtils.saveSerialized(option, option.javaClass, "${KEY_OPTION}_$uniqueKey")
        bundle.putInt(KEY_OPTION, uniqueKey)
        bundle.putString(KEY_OPTION + "_class", option.javaClass.name)
    }
}
