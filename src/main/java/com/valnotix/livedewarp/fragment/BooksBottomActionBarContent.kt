/*
 * Renders the books screen's bottom action bar as a composable lambda. It hands the bar the
 * fragment's view model, a LiveData built from the library ui state, both item lists and a click
 * callback.
 */
package com.valnotix.livedewarp.fragment

import actionbar.BottomActionBar
import androidx.compose.runtime.Composer
import androidx.lifecycle.asLiveData
import app.actions2.BooksFragmentCallback
import flows.FlowTransform
import viewmodel.BooksViewModel

internal class BooksBottomActionBarContent(
    private val fragment: BooksFragment,
    private val primaryItems: ArrayList<*>,
    private val secondaryItems: List<*>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits say no argument changed and the composer allows skipping, the
        // whole body is bypassed.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fragment = this.fragment
            val uiState = fragment.libraryViewModel.uiState
            val selection = FlowTransform(uiState, 6).asLiveData()
            val viewModel = fragment.viewModel
            composer.startReplaceableGroup(676006141)
            val fragmentChanged = composer.changed(fragment)
            var callback = composer.rememberedValue()
            // The callback is stored in the composition and rebuilt only when the fragment
            // instance changes or nothing is remembered yet, so recompositions reuse one object.
            if (fragmentChanged || callback == Composer.Companion.Empty) {
                callback = BooksFragmentCallback(fragment, 8)
                composer.updateRememberedValue(callback)
            }
            val onAction = callback as (Any) -> Unit
            composer.endReplaceableGroup()
            val stability = BooksViewModel.`$stable`
            BottomActionBar.render(viewModel, selection, primaryItems, secondaryItems, onAction, composer, stability)
        }
    }
}
