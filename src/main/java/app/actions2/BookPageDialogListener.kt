/*
 * Reacts to dialog clicks on the book page list, and the action code given at construction decides
 * what a click does on the fragment. Only the sort choice reads the clicked item index; the others
 * ignore it. Two of the actions lead to starting handwriting removal.
 */
package app.actions2

import app.premium3.AnalyticsEvent
import analytics.EventTracker
import android.content.DialogInterface
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.system.AppContextHolder
import model.SortOrder
import service.HandwritingRemovalServiceHelper
import app.common.PreferenceStore

class BookPageDialogListener(
    val action: Int,
    val fragment: BookPageListFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (this.action) {
            0 -> {
                fragment.setSelectionEnabled(false)
            }

            1 -> {
                // Throws if the view model has not been initialized yet.
                fragment.viewModel
                HandwritingRemovalServiceHelper.stop(AppContextHolder.applicationContext)
            }

            2 -> {
                // which indexes the SortOrder constants in declaration order, so which = 1 picks
                // the second constant; an index past the last constant throws.
                val sortOrder = SortOrder.values()[which]
                fragment.viewModel.sortOrder = sortOrder
                dialog.dismiss()
                fragment.clearSelection()
                EventTracker.logEvent(
                    AnalyticsEvent.PAGE_ORDER_COMPLETE,
                    "value" to sortOrder.toString().lowercase(),
                )
            }

            3 -> {
                fragment.startHandwritingRemoval()
            }

            else -> {
                // Any action code above 3 ends up here, and the warning flag is written as false
                // before removal starts.
                PreferenceStore.getPreferences().edit()
                    .putBoolean("KEY_SHOULD_SHOW_MULTIPLE_HANDWRITING_REMOVAL_WARNING", false)
                    .apply()
                fragment.startHandwritingRemoval()
            }
        }
    }
}
