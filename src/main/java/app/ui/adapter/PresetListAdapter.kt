/*
 * Shows the colour presets as swatches. Each row shows either an edit button or a drag handle,
 * depending on inDragMode. Rows are built as PresetViewHolder, which receives the item-touch
 * helper and the edit callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.actions.DispatchFunction
import app.databinding.ColorSwatchBinding
import app.shape.Pattern
import com.valnotix.livedewarp.R

class PresetListAdapter(
    val itemTouchHelper: ItemTouchHelper,
    val onEditPresetClick: DispatchFunction
) : ListAdapter<Pattern, RecyclerView.ViewHolder>(SwitchDiffCallback(1)) {

    /**
     * Read only during binding, so after it changes the rows must be bound again to show or hide
     * the handles.
     */
    var inDragMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ColorSwatchBinding>(
            LayoutInflater.from(parent.context),
            R.layout.color_swatch,
            parent, false
        )
        return PresetViewHolder(binding, itemTouchHelper, onEditPresetClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        holder as PresetViewHolder
        val pattern = currentList[pos]
        val inDragMode = this.inDragMode

        // Records the bound pattern's id on the holder, which is the object handed to its edit and
        // drag listeners.
        holder.presetId = pattern.id

        (holder.binding as ColorSwatchBinding).apply {
            color = pattern

            dragHandle.visibility = if (inDragMode) View.VISIBLE else View.GONE
            editPresetButton.visibility = if (!inDragMode) View.VISIBLE else View.GONE
            val color = if (inDragMode) R.color.textColorSecondary else R.color.textColorWhite
            setColorValue(root.context.getColor(color))

            executePendingBindings()
        }
    }
}
