// Written by A8: the long-press listener of a custom-menu cell bound by
// app.bindings.CustomMenuItemBinding: it starts dragging the cell's entry
// (CustomMenuActivity.startDrag) inside the grid that holds the cell.
package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CustomMenuItemBinding
import com.valnotix.elvedex.zz.cm.CustomMenuActivity
import model.MenuEntry

class LongClickHandler(@JvmField val binding: CustomMenuItemBinding) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val entry = binding.menuItem as? MenuEntry ?: return false
        val list = v.parent as? RecyclerView ?: return false
        val activity = v.context as? CustomMenuActivity ?: return false
        CustomMenuActivity.startDrag(activity, v, entry, list)
        return true
    }
}
