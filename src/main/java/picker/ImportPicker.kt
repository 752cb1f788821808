package picker

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import premium.PremiumGate

/** Opens the import of [feature] ("import_pdf"): [onGranted] runs when the user may import. */
object ImportPicker {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun launch(activity: FragmentActivity, fragmentManager: FragmentManager, feature: String, screen: String, onGranted: () -> Any?) {
        // Importing PDFs is open to everyone in this version; the PDF picker opens at once.
        onGranted()
    }
}
