package helpers

import app.sort.CreationSortOrder
import com.valnotix.elvedex.data.type.BriderioState

object StateChecks {
    /** True when pages are listed by page number (no date sections). */
    @JvmStatic
    fun isSortedByPageNo(order: CreationSortOrder): Boolean =
        order == CreationSortOrder.PAGE_NUM_ASC || order == CreationSortOrder.PAGE_NUM_DESC

    /** True when dewarping finished (the shown image is the dewarped one). */
    @JvmStatic
    fun isDewarped(state: BriderioState): Boolean = state == BriderioState.Processed
}
