// Missing row holder written from its adapter: keeps the row's data binding, whose root is the row view.
package app.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class SentenceViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
