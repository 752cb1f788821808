/*
 * Opens the "more actions" bottom dialog for the current selection. It builds the dialog from the
 * view model and the activity's fragment manager, registers it, then reports the user action and
 * logs an event.
 */
package com.valnotix.livedewarp.fragment

import actions.ActionRegistry
import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import com.valnotix.livedewarp.widget.dialog.BottomActionDialog
import registry.DialogRegistry
import selection.SelectionHolder

internal class MoreActionsAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        // toMutableList makes a new list, so the dialog's arguments do not change when the shared
        // selection changes.
        val args = SelectionHolder
            .current()
            .toMutableList()
        val dialog = BottomActionDialog
            .create(
                fragment.viewModel,
                args,
                fragment.requireActivity().supportFragmentManager,
                fragment
            )
        // 레지스트리 클래스를 초기화합니다.
        ActionRegistry.entries
        // The dialog is only stored under this key in the "actions" registry; nothing here shows
        // it.
        DialogRegistry.of("actions").put("more_actions_dialog", dialog)
        fragment.onUserAction()
        Analytics.logEvent(EventName.MORE_ACTION)
    }
}
