// Written by A8: the two grids of the custom-menu screen. kind 0 shows activity.currentMenus and
// kind 1 activity.addableMenus (the lists the activity fills in onCreate; CustomMenuDragListener
// moves entries between them). A long press starts dragging the entry
// (CustomMenuActivity.startDrag). The cell layout is built in code: an icon over its label, faded
// while restricted or dragging.
package menu

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.elvedex.zz.cm.CustomMenuActivity
import model.MenuEntry

class MenuAdapter(
    @JvmField val activity: CustomMenuActivity,
    @JvmField val kind: Int,
) : RecyclerView.Adapter<MenuAdapter.Holder>() {

    class Holder(
        val cell: LinearLayout,
        val icon: ImageView,
        val label: TextView,
    ) : RecyclerView.ViewHolder(cell)

    private fun entries(): List<*> =
        (if (kind == 0) activity.currentMenus else activity.addableMenus) ?: emptyList<Any>()

    override fun getItemCount(): Int = entries().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        val cell = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val pad = (8 * density).toInt()
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        val size = (40 * density).toInt()
        val icon = ImageView(context)
        cell.addView(icon, LinearLayout.LayoutParams(size, size))
        val label = TextView(context).apply {
            gravity = Gravity.CENTER
            maxLines = 2
        }
        cell.addView(
            label,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        return Holder(cell, icon, label)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = entries()[position] as MenuEntry
        if (entry.iconRes != 0) holder.icon.setImageResource(entry.iconRes) else holder.icon.setImageDrawable(null)
        if (entry.labelRes != 0) holder.label.setText(entry.labelRes) else holder.label.text = entry.id
        val faded = entry.restricted || entry.dragging
        holder.cell.alpha = if (faded) 0.5f else 1.0f
        holder.cell.visibility = View.VISIBLE
        holder.cell.setOnLongClickListener { view ->
            val list = view.parent as? RecyclerView ?: return@setOnLongClickListener false
            CustomMenuActivity.startDrag(activity, view, entry, list)
            true
        }
    }
}
