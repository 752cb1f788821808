/*
 * Renders PageListBottomActionBar from Compose for an ImageTextPageListDialog, passing it the
 * dialog's page list view model, its page mode state turned into LiveData, and the selected and
 * listed pages.
 */
package com.valnotix.livedewarp.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.asLiveData
import compose.PageListBottomActionBar
import extensions.toBottomActionBarState

internal class ImageTextPageListDialogUpdateBottomActionBar(
    val dialog: ImageTextPageListDialog,
    val selectedPages: ArrayList<Page>,
    val pageList: List<Page>,
) {

    @Composable
    fun Content() {
        val viewState = dialog.pageModeViewModel.state.toBottomActionBarState().asLiveData()
        val pageListViewModel = dialog.viewModel
        // The click handler is remembered per dialog instance, so recomposition reuses the same
        // lambda.
        PageListBottomActionBar(
            pageListViewModel,
            viewState,
            selectedPages,
            pageList,
            remember(dialog) { { action -> dialog.onBottomActionClicked(action) } }
        )
    }
}
