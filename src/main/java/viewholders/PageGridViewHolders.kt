package viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.livedewarp.fragment.PdfPageItemBinding
import databinding.PageHeaderBinding

/** A section header of the PDF page picker, made for [parent]. */
class HeaderViewHolder private constructor(val binding: Any, view: android.view.View) : RecyclerView.ViewHolder(view) {
    constructor(parent: ViewGroup) : this(PageHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private constructor(binding: PageHeaderBinding) : this(binding, binding.root)
}

/** A page cell of the PDF page picker, made for [parent]. */
class ItemViewHolder private constructor(val binding: Any, view: android.view.View) : RecyclerView.ViewHolder(view) {
    constructor(parent: ViewGroup) : this(PdfPageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private constructor(binding: PdfPageItemBinding) : this(binding, binding.root)
}
