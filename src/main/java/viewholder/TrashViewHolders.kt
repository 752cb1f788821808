package viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemTrashBinding
import databinding.ItemTrashHeaderBinding

/** A trash grid cell. */
class TrashItemViewHolder(val binding: Any) : RecyclerView.ViewHolder((binding as ItemTrashBinding).root)

/** A trash section header, made for [parent]. */
class TrashHeaderViewHolder private constructor(val binding: Any) :
    RecyclerView.ViewHolder((binding as ItemTrashHeaderBinding).root) {
    constructor(parent: ViewGroup) : this(ItemTrashHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false) as Any)
}
