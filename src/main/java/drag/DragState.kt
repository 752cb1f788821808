// Local state of a custom-menu drag: the dragged entry, the grid it left and its position there.
package drag

import androidx.recyclerview.widget.RecyclerView
import model.MenuEntry

class DragState(
    @JvmField val entry: MenuEntry,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val position: Int,
)
