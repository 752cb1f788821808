// Maps the obfuscated name l0.i_2 (androidx.compose.foundation.layout Arrangement) onto the real
// API (default Row = Start, default Column = Top).
package l0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object i_2 {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val c: Arrangement.Vertical = Arrangement.Top

    /**
     * The bottom action bar's row arrangement (its buttons each take weight 1, so the space
     * between them is none whichever arrangement this is): SpaceEvenly.
     */
    @JvmField val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly

    /** Arrangement.spacedBy(space.dp). */
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
