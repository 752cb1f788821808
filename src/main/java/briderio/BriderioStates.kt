// briderio.isDone: whether dewarping (Briderio) finished for a page.
package briderio

import com.valnotix.elvedex.data.type.BriderioState

fun BriderioState.isDone(): Boolean = this == BriderioState.Processed
