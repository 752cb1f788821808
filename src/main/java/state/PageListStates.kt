package state

import model.PageListState

object PageListStates {
    @JvmStatic
    fun isEmpty(state: PageListState?): Boolean = state.isNullOrEmpty()
}
