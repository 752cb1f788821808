/*
 * Treats choices with equal defaultName as the same item, and rebinds that item in place when
 * equals reports changed contents.
 */
package io.channel.plugin.android.feature.chat.command.auto_complete

import androidx.recyclerview.widget.DiffUtil

import io.channel.plugin.android.model.api.Choice

internal class AutoCompleteOverlayDiffUtil : DiffUtil.ItemCallback<Choice>() {
    override fun areItemsTheSame(oldItem: Choice, newItem: Choice): Boolean {
        return (oldItem.defaultName == newItem.defaultName)
    }

    override fun areContentsTheSame(oldItem: Choice, newItem: Choice): Boolean {
        return (oldItem == newItem)
    }
}
