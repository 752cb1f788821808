/*
 * Takes the page list out of selection mode: turns off long-press on the drag-select controller,
 * detaches its selection listener, and sets the view model's state to UNDECIDED. The controller
 * steps are skipped when it is null.
 */
package com.valnotix.livedewarp.fragment

import dragselect.DragSelectController
import selection.SelectionState

class LongClickPageHandler(private val fragment: BookPageListFragment) {

    fun resetSelectionMode() {
        fragment.dragSelectController?.let { controller: DragSelectController ->
            controller.isLongPressActive = false
            controller.gestureDetector.setIsLongpressEnabled(false)
        }
        fragment.dragSelectController?.let { controller ->
            controller.selectionListener = null
        }
        fragment.viewModel.setSelectionState(SelectionState.UNDECIDED)
    }
}
