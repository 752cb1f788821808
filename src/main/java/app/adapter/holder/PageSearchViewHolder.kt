// Missing row holder written from its adapter: keeps the row's data binding, whose root is the row view.
package app.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class PageSearchViewHolder(val binding: app.databinding.SearchResultItemViewBinding) : RecyclerView.ViewHolder(binding.root)
