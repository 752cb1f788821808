package listeners

import android.content.DialogInterface
import com.valnotix.elvedex.data.type.BooksSort
import com.valnotix.livedewarp.fragment.BooksFragment

/**
 * The library's folder-order dialog (FolderOrderAction). Kind 1: an order was picked ([which] is
 * its BooksSort ordinal): it is stored (the list re-sorts) and the dialog closes.
 */
class FolderOrderListener(val fragment: BooksFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> {
                val order = BooksSort.values().getOrNull(which) ?: return
                fragment.viewModel.mutableSort.setValue(order)
                dialog?.dismiss()
            }
        }
    }
}
