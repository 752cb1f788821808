/*
 * Updates a PdfPageEditFragment from observed values chosen by code. Code 0 submits the page list
 * and switches the flipper between the list child and the empty child. Code 1 scrolls to the first
 * selected page. Any other code only refreshes the adapter and the menu.
 */
package app.actions2

import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PdfPageEditBinding
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.PdfPageEditFragment
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PdfPageEditCallback(private val fragment: PdfPageEditFragment, private val code: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: Any?): Any? {
        when (code) {
            0 -> {
                list as List<Page>
                fragment.adapter.submitList(list, null)
                if (list.isNotEmpty()) {
                    val binding = fragment.viewBinding() as PdfPageEditBinding
                    // No fade is set when child 1 is already displayed; otherwise child 1 fades
                    // in.
                    if (binding.flipper.displayedChild == 1) {
                        binding.flipper.inAnimation = null
                    } else {
                        binding.flipper.setInAnimation(fragment.context, R.anim.fade_in)
                        binding.flipper.displayedChild = 1
                    }
                } else {
                    (fragment.viewBinding() as PdfPageEditBinding).flipper.displayedChild = 2
                }
                fragment.adapter.notifyDataSetChanged()
                fragment.refreshMenu()
            }
            1 -> {
                list as List<*>
                if (list.isNotEmpty()) {
                    // GridLayoutManager subclasses LinearLayoutManager, so grids also scroll here;
                    // the target is the adapter position of the first selected page.
                    if ((fragment.viewBinding() as PdfPageEditBinding).pageList.layoutManager is LinearLayoutManager) {
                        ((fragment.viewBinding() as PdfPageEditBinding).pageList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            fragment.adapter.positionOf(fragment.viewModel.selection()[0]),
                            -(fragment.viewBinding() as PdfPageEditBinding).pageList.paddingTop,
                        )
                    }
                }
            }
            else -> {
                // The Int value is only cast; its number is not used.
                list as Int
                fragment.adapter.notifyDataSetChanged()
                fragment.refreshMenu()
            }
        }
        return Unit
    }
}
