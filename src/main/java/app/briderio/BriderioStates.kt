// Questions about a page's dewarping (briderio) state.
package app.briderio

import com.valnotix.elvedex.data.type.BriderioState

object BriderioStates {
    /** True once the dewarped image has been written (Processed). */
    @JvmStatic
    fun isDone(state: BriderioState?): Boolean = state == BriderioState.Processed
}
