package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ColorSwatchBinding
import app.pattern.Pattern2
import com.valnotix.livedewarp.R

/**
 * The filename presets of the preset settings screen. While [enabled] (reorder mode) each row shows
 * its drag handle, which starts a drag on touch; otherwise the edit button opens the preset.
 */
class PresetAdapter(
    private val onItemClick: (Pattern2) -> Unit,
    private val startDrag: (RecyclerView.ViewHolder) -> Unit,
) : ListAdapter<Pattern2, PresetAdapter.Holder>(Diff) {

    var enabled = false

    class Holder(val binding: ColorSwatchBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<Pattern2>() {
        override fun areItemsTheSame(oldItem: Pattern2, newItem: Pattern2) = oldItem.id == newItem.id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Pattern2, newItem: Pattern2) = oldItem == newItem
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = DataBindingUtil.inflate<ColorSwatchBinding>(
            LayoutInflater.from(parent.context), R.layout.item_preset, parent, false
        )
        val holder = Holder(binding)
        binding.editPresetButton.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick(getItem(position))
        }
        binding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) startDrag(holder)
            false
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.apply {
            color = getItem(position)
            dragHandle.visibility = if (enabled) View.VISIBLE else View.GONE
            editPresetButton.visibility = if (!enabled) View.VISIBLE else View.GONE
            val textColor = if (enabled) R.color.textColorSecondary else R.color.textColorWhite
            colorValue = root.context.getColor(textColor)
            executePendingBindings()
        }
    }
}
