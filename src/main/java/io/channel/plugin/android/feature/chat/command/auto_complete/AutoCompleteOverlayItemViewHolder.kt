/*
 * Fills one auto-complete row, showing the choice's name as the title and its value as an optional
 * description.
 */
package io.channel.plugin.android.feature.chat.command.auto_complete

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dordavel.channel.plugin.android.databinding.ChViewAutoCompleteOverlayItemBinding

import io.channel.plugin.android.model.api.Choice

internal class AutoCompleteOverlayItemViewHolder(
    private val binding: ChViewAutoCompleteOverlayItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(choice: Choice) {
        with(binding) {
            chTextAutoCompleteOverlayItemTitle.text = choice.name ?: ""

            // The description shows only when the value string differs from the name. GONE removes
            // its space, so a row whose value equals its name shows a single line. If both are
            // null, they count as equal.
            if (choice.name != choice.valueAsString) {
                chTextAutoCompleteOverlayItemDescription.visibility = View.VISIBLE
                chTextAutoCompleteOverlayItemDescription.text = choice.valueAsString
            } else {
                chTextAutoCompleteOverlayItemDescription.visibility = View.GONE
            }
        }
    }
}
