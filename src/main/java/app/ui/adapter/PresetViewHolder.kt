/*
 * Holds one preset swatch row. It wires the edit button and drag handle once, when the holder is
 * created, to dispatchers that receive this holder.
 */
package app.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import app.actions.DispatchFunction
import app.adapters2.BaseViewHolder
import app.databinding.ColorSwatchBinding
import app.listeners2.DispatchingClickListener

class PresetViewHolder(
    itemBinder: ColorSwatchBinding,
    val itemTouchHelper: ItemTouchHelper,
    onClickEditPreset: DispatchFunction
) : BaseViewHolder(itemBinder) {

    /**
     * Stays -1 until onBindViewHolder sets the bound pattern's id.
     */
    var presetId: Int = -1

    init {
        (binding as ColorSwatchBinding).editPresetButton.setOnClickListener(DispatchingClickListener(1, onClickEditPreset, this))
        (binding as ColorSwatchBinding).dragHandle.setOnTouchListener(TouchDispatcher(this, 0))
    }
}
