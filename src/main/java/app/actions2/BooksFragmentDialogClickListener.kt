/*
 * Handles a dialog button or item click in one of two ways, chosen by `type`. Type 0 ignores the
 * clicked index and cancels handwriting removal. Any other type treats the index as a position in
 * SortOrder. It stores that order on the view model, dismisses the dialog, refreshes the books,
 * and logs the resulting sort preference twice: once raw and once mapped to an analytics string.
 */
package app.actions2

import android.content.DialogInterface
import app.library.SortOrder
import app.premium3.AnalyticsEvent
import app.premium3.EduPromoAuth
import app.purchase.ui.cancelHandwritingRemoval
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.AppContextHolder

class BooksFragmentDialogClickListener(private val fragment: BooksFragment, private val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (type) {
            0 -> {
                cancelHandwritingRemoval(AppContextHolder.applicationContext)
            }

            else -> {
                // The clicked position must lie inside SortOrder.values(), or this throws; for
                // example, i = 1 picks the second declared order.
                val sortOrder = SortOrder.values()[i]
                val viewModel = fragment.viewModel
                viewModel.sortOrder = sortOrder
                dialogInterface.dismiss()
                Analytics2.log(
                    "BooksFragment",
                    "changeSort_" + viewModel.sortPreference.value
                )
                fragment.refreshBooks()
                val sortPreference = viewModel.sortPreference.value
                // Analytics value for each sort order, by its position in the enum.
                val sortOrderString = when (sortPreference?.ordinal) {
                    // A null preference logs a null value instead of failing, while ordinals above
                    // 5 throw.
                    null -> null
                    0 -> "name_asc"
                    1 -> "name_desc"
                    2 -> "created_at_asc"
                    3 -> "created_at_desc"
                    4 -> "modified_date_asc"
                    5 -> "modified_date_desc"
                    else -> throw NoWhenBranchMatchedException()
                }
                EduPromoAuth.logLibraryEvent(
                    AnalyticsEvent.FOLDER_ORDER_COMPLETE,
                    "value" to sortOrderString
                )
            }
        }
    }
}
