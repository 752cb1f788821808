/*
 * Click handler that shows a single-choice dialog of six folder sort orders, with the view model's
 * current order preselected. The choice is handled by FolderOrderListener. The handler then
 * reports the user action and logs an analytics event. The dialog is shown before either of those
 * happens.
 */
package com.valnotix.livedewarp.fragment

import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.livedewarp.R
import listeners.FolderOrderListener

internal class FolderOrderAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        val options = arrayOf<CharSequence>(
            fragment.getString(R.string.folder_order_option_name),
            fragment.getString(R.string.folder_order_option_name_reverse),
            fragment.getString(R.string.folder_order_option_created),
            fragment.getString(R.string.folder_order_option_created_reverse),
            fragment.getString(R.string.folder_order_option_modified),
            fragment.getString(R.string.folder_order_option_modified_reverse)
        )

        // The sort order's enum ordinal is used directly as the index into the options array. For
        // example, ordinal 2 checks the "created" option. With no value yet, the first option (0)
        // is checked.
        val prev = fragment
            .viewModel
            .sortOrder
            .value
            ?.ordinal ?: 0

        MaterialAlertDialogBuilder(fragment.requireContext(), 0)
            .setTitle(R.string.folder_order)
            .setSingleChoiceItems(options, prev, FolderOrderListener(fragment, 1))
            .show()

        fragment.onUserAction()
        Analytics.logEvent(EventName.FOLDER_ORDER)
    }
}
