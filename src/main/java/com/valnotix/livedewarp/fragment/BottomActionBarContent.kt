/*
 * Composable content that draws the page list's bottom action bar. Each time it runs, it turns the
 * fragment view model's UI state into LiveData through MappedFlow. It then passes that LiveData,
 * the view model, both lists and a click callback to BottomActionBar.
 */
package com.valnotix.livedewarp.fragment

import androidx.compose.runtime.Composer
import androidx.lifecycle.asLiveData
import bottombar.BottomActionBar
import app.actions2.BookPageResultCallback as FragmentFunction
import app.bookshelf.MappedFlow

internal class BottomActionBarContent(
    private val fragment: BookPageListFragment,
    private val actions: ArrayList<*>,
    private val extras: List<*>)
    : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Compose passes parameter-change bits in changed; low bits equal to 2 on a skipping
        // composer mean nothing relevant changed, so the previous output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = fragment.viewModelDelegate.value.uiState
            val liveData = MappedFlow(state, 6).asLiveData()
            val vm = fragment.viewModel
            composer.startReplaceGroup(-1460621845)
            val fragmentChanged = composer.changedInstance(fragment)
            var onAction = composer.rememberedValue()
            // The callback is cached in the composition and rebuilt only when the fragment
            // instance changes or nothing has been remembered yet, so recompositions reuse one
            // lambda.
            if (fragmentChanged || onAction === Composer.Empty) {
                onAction = FragmentFunction(18, fragment)
                composer.updateRememberedValue(onAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onActionFunction = onAction as (Any?) -> Unit
            composer.endReplaceGroup()
            BottomActionBar(
                vm,
                liveData,
                actions,
                extras,
                onActionFunction,
                composer,
                0
            )
        }
    }
}
