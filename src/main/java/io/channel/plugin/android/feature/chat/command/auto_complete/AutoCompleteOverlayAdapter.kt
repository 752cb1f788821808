/*
 * Lists auto-complete choices in a RecyclerView, using AutoCompleteOverlayDiffUtil to diff
 * updates, and reports a tapped choice through onAutoCompleteClick.
 */
package io.channel.plugin.android.feature.chat.command.auto_complete

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dordavel.channel.plugin.android.databinding.ChViewAutoCompleteOverlayItemBinding

import io.channel.plugin.android.model.api.Choice

internal class AutoCompleteOverlayAdapter(
    private val onAutoCompleteClick: (Choice) -> Unit
) : ListAdapter<Choice, AutoCompleteOverlayItemViewHolder>(AutoCompleteOverlayDiffUtil()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoCompleteOverlayItemViewHolder {
        val view = ChViewAutoCompleteOverlayItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = AutoCompleteOverlayItemViewHolder(view)

        // The listener is set once per holder and reads the position at click time, so a recycled
        // holder reports the choice it currently shows. Clicks at NO_POSITION, such as on a row
        // that is being removed, are ignored.
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let { choice -> onAutoCompleteClick(choice) }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: AutoCompleteOverlayItemViewHolder, position: Int) {
        return holder.bind(getItem(position))
    }
}
