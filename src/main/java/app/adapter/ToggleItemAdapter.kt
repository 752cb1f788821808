package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.livedewarp.R
import app.databinding.PageSelectBinding as LibraryTitleBarBinding
import viewholder.BindingViewHolder

/**
 * Base class for a title bar item whose visibility can be toggled. The item's view is bound
 * to a [LibraryTitleBarBinding].
 */
abstract class ToggleItemAdapter : VisibilityItemAdapter() {

    abstract fun onActionClicked()

    /**
     * Holders always come from createItem, so both casts hold. The layout gets this adapter,
     * including onActionClicked.
     */
    final override fun bindItem(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder).binding.also { binding ->
            (binding as LibraryTitleBarBinding).setAdapter(this)
        }
    }

    /**
     * One title bar layout is used for the single item this adapter can show.
     */
    final override fun createItem(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = DataBindingInflater.inflate(
            inflater,
            R.layout.item_see_all_search_results,
            parent,
            false
        ) as LibraryTitleBarBinding
        return BindingViewHolder(binding)
    }

}
