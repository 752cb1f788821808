/*
 * Lists a document's pages between a leading placeholder row and a trailing actions row, and draws
 * each page's image with Glide. Subclasses supply the view model that provides the pages. Each
 * position-based method maps adapter position p to pageItems[p - 1], so with 3 pages there are 5
 * rows and rows 1 to 3 show pages 0 to 2. The actions and page bindings receive this adapter as
 * their item or presenter.
 */
package app.ui.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.bookshelf.BaseViewModel
import app.databinding.ImageFilterBinding
import app.databinding.PageItemBinding3 as PageItemBinding
import app.camera.getPageFile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.valnotix.livedewarp.R
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

abstract class PageListAdapter : PageActionHandler() {

    override fun getItemCount(): Int {
        // Two extra rows wrap the pages, so this count and the pos - 1 lookups rely on pageCount()
        // matching the size of pageItems.
        return viewModel.pageCount() + 2
    }

    override fun getItemViewType(pos: Int): Int {
        return if (pos == 0) {
            VIEW_TYPE_PLACEHOLDER
        } else if (pos == itemCount - 1) {
            VIEW_TYPE_ACTIONS
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(root: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = root.context

        return when (viewType) {
            VIEW_TYPE_PLACEHOLDER -> {
                PlaceholderViewHolder(View.inflate(context, R.layout.holder_placeholder, null))
            }
            VIEW_TYPE_ACTIONS -> {
                val binding = DataBindingUtil.inflate<ImageFilterBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_pdf_export,
                    root, false
                )
                binding.setItem(this)
                ListItemHolder(binding)
            }
            VIEW_TYPE_ITEM -> {
                val binding = DataBindingUtil.inflate<PageItemBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_pdf_edit_page,
                    root, false
                )
                binding.setPresenter(this)
                TextItemHolder(binding)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    abstract val viewModel: BaseViewModel

    override fun getItemId(pos: Int): Long {
        // The two fixed rows use their position as their id. Page rows use the page's own id, so a
        // page row's id follows the page rather than its position.
        return if (pos == 0 || pos == itemCount - 1) {
            pos.toLong()
        } else {
            val page: Page = viewModel.pageItems[pos - 1]
            page.longId
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The first and last rows have nothing to bind
        if (pos == 0 || pos == itemCount - 1) return
        val page: Page = viewModel.pageItems[pos - 1]
        val binding = (holder as TextItemHolder).binding as PageItemBinding
        with(binding.ocrIcon) {
            // Drop the saturation when the grayscale option is on
            val matrix = ColorMatrix()
            // Saturation 0 draws the thumbnail in grey, and 1 leaves its colours unchanged. The
            // filter is set on every bind because holders are recycled.
            matrix.setSaturation(if (viewModel.isGrayscaleExport) 0f else 1f)
            colorFilter = ColorMatrixColorFilter(matrix)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        binding.setPosition(pos - 1)
        binding.setPage(page)
        // Applies the bindings now rather than on the next frame, so a recycled row doesn't show
        // the previous page's data.
        binding.executePendingBindings()

        val pageFile: File = page.getPageFile()

        Glide
            .with(binding.ocrIcon)
            .asBitmap()
            .load(pageFile)
            .transform(GestureListener())
            .transition(BitmapTransitionOptions.withCrossFade(150))
            .signature(ObjectKey("${pageFile.name}:${pageFile.lastModified()}"))
            .into(binding.ocrIcon)
    }

    companion object {
        // Constants
        private const val VIEW_TYPE_PLACEHOLDER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_ACTIONS = 2
    }
}
