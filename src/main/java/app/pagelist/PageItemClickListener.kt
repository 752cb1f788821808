/*
 * Toggles selection of the page the adapter returns for a fixed position, then refreshes the
 * fragment's toolbar title and that row.
 */
package app.pagelist

import androidx.recyclerview.widget.k
import android.view.View

class PageItemClickListener(
    val adapter: k,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val page = adapter.e(position)
        val fragment = adapter.b as PageListFragment
        fragment.viewModel.toggleSelection(page)
        fragment.updateToolbarTitle()
        adapter.notifyItemChanged(position)
    }
}
