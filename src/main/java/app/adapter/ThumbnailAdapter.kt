/*
 * Shows books as thumbnail tiles, reading positions and the count from the subclass's items list.
 * Each bind applies bindItem and then starts two coroutines in lifecycleScope. One fills the page
 * count, either from pageCountCache or from getCountOfPages on the IO dispatcher. The other loads
 * the book's file from the annotation directory with Glide, or draws a lazily built placeholder
 * when that file is gone. Page-count jobs are keyed by binding so that a recycled view cancels its
 * earlier request, and the tile's click and state callbacks are answered by the abstract members a
 * subclass supplies.
 */
package app.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectionBaseBinding as ThumbnailItemBinding
import app.image.ThumbnailTransformation
import app.storage.StorageDirs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.valnotix.livedewarp.R
import model.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

abstract class ThumbnailAdapter : ListAdapter<Book, RecyclerView.ViewHolder>(ItemDiffCallback()), app.ui.adapter.PageItemModel {
    abstract val context: Context
    abstract val lifecycleScope: LifecycleCoroutineScope
    abstract val items: List<Book>
    abstract val isSelectionMode: Boolean
    abstract val isEditing: Boolean

    abstract fun isSelected(item: Book): Boolean
    abstract fun setSelected(item: Book)
    abstract fun onItemClick(item: Book)
    abstract fun onItemLongClick(item: Book)

    private var recyclerView: RecyclerView? = null
    /**
     * Page counts by book id, shared by all tiles. It is synchronized because loadPageCount writes
     * it on a Default-dispatcher thread while binds read it on the main thread.
     */
    val pageCountCache: MutableMap<Long, Int> = Collections.synchronizedMap(mutableMapOf<Long, Int>())

    /**
     * At most one job per binding: a rebind cancels the entry and replaces it.
     */
    private val pageCountJobs = mutableMapOf<ThumbnailItemBinding, Job>()

    /**
     * -1 marks a count not yet loaded; the job started in onBindViewHolder replaces it later.
     */
    open fun bindItem(binding: ThumbnailItemBinding, position: Int, item: Book) {
        binding.adapter = this
        binding.setSelection(item)
        binding.pageCount = pageCountCache.getOrDefault(item.id, -1)
    }

    private fun loadThumbnail(item: Book, binding: ThumbnailItemBinding) {
        val iv = binding.thumbnail
        val file = File(StorageDirs.annotationDir, item.name)
        // Books flagged transformThumbnail go through ThumbnailTransformation; all others load
        // unchanged.
        val options = if (item.transformThumbnail) {
            RequestOptions().transform(ThumbnailTransformation())
        } else {
            RequestOptions()
        }
        // The image is cleared first so a recycled tile doesn't show the previous book's picture
        // while Glide loads.
        iv.setImageDrawable(null)
        if (file.isFile) {
            Glide.with(context)
                .load(file)
                .apply(options)
                .signature(ObjectKey("${file.name}:${file.lastModified()}"))
                .into(iv)
        } else {
            // The thumbnail file is gone, so forget its name and show the placeholder.
            item.name = ""
            Glide.with(context).clear(iv)
            iv.setImageDrawable(placeholder)
        }
    }

    /**
     * The count is fetched on IO, then cached and written to the binding in the caller's context,
     * which onBindViewHolder sets to Dispatchers.Default.
     */
    private suspend fun loadPageCount(item: Book, binding: ThumbnailItemBinding) {
        val pageCount = withContext(Dispatchers.IO) {
            getCountOfPages(item.id)
        }
        pageCountCache[item.id] = pageCount
        binding.pageCount = pageCount
    }

    /**
     * Hops to IO and straight back to Main, so loadThumbnail, which touches the ImageView, runs on
     * the main thread.
     */
    private suspend fun loadMissingThumbnail(item: Book, binding: ThumbnailItemBinding) {
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                loadThumbnail(item, binding)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // An out-of-range position yields id 0 instead of throwing.
        val item = items.getOrNull(position) ?: return 0
        return item.id.toString().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every tile shares this single view type.
        return 20001
    }

    override fun getItemCount(): Int {
        // The count comes from items, the same list onBindViewHolder reads positions from.
        return items.size
    }

    /**
     * recyclerView holds the attached list and is null while the adapter is detached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = androidx.databinding.DataBindingUtil.inflate<ThumbnailItemBinding>(LayoutInflater.from(parent.context), R.layout.item_book, parent, false)
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ThumbnailViewHolder).binding as ThumbnailItemBinding
        // A position past the end of items leaves the holder unchanged.
        val item = items.getOrNull(position) ?: return
        bindItem(binding, position, item)
        binding.executePendingBindings()

        val scope = lifecycleScope
        // Cancels any count request still running for this recycled binding, so an older book's
        // count can't land on the new book.
        pageCountJobs.remove(binding)?.cancel()
        pageCountJobs[binding] = scope.launch {
            // On a cache hit the count is written straight away; on a miss it is loaded off the
            // main thread.
            if (!pageCountCache.containsKey(item.id)) {
                withContext(Dispatchers.Default) {
                    loadPageCount(item, binding)
                }
            } else {
                binding.pageCount = pageCountCache[item.id] ?: 0
            }
        }
        // The thumbnail job is not stored in pageCountJobs, so a rebind does not cancel it.
        scope.launch {
            // An empty name is what loadThumbnail leaves after finding no file. Both branches end
            // in loadThumbnail running on the main thread.
            if (item.name.isEmpty()) {
                withContext(Dispatchers.Default) {
                    loadMissingThumbnail(item, binding)
                }
            } else {
                loadThumbnail(item, binding)
            }
        }
    }

    /**
     * Built on first use, once context is available, and shared by every tile whose file is
     * missing.
     */
    private val placeholder by lazy {
        val textSize = context.resources.getDimensionPixelSize(R.dimen.page_thumbnail_placeholder_text_size)
        object : Drawable() {
            // The background shade follows UI.isDarkMode when the drawable is created; since it is
            // created only once, a later theme change doesn't update it.
            private val background = when (UI.isDarkMode(context)) {
                true -> 0xFF444444.toInt()
                false -> 0xFFE2E2E2.toInt()
            }

            private val backgroundBounds = Rect()

            private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = background
                style = Paint.Style.FILL
            }

            private val text = "V"

            private val textBounds = Rect()

            private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0x1F000000
                typeface = FontResource.extraBold(context)
                isLinearText = false
                setTextSize(textSize.toFloat())
            }

            // To centre the letter, the offset of its measured bounds is subtracted from the
            // rect's centre. For a 200-wide rect with textBounds left 2 and right 22, x = 100 - 12
            // = 88.
            override fun draw(canvas: Canvas) {
                canvas.drawRect(backgroundBounds, backgroundPaint)
                canvas.drawText(
                    text,
                    backgroundBounds.exactCenterX() - textBounds.exactCenterX(),
                    backgroundBounds.exactCenterY() - textBounds.exactCenterY(),
                    textPaint
                )
            }

            // The intrinsic size mirrors the current bounds, so it is 0 by 0 before the first
            // setBounds.
            override fun getIntrinsicWidth() = backgroundBounds.width()

            override fun getIntrinsicHeight() = backgroundBounds.height()

            // Alpha and the color filter affect only the letter; the background paint keeps its
            // color, which matches the OPAQUE format reported below.
            override fun setAlpha(alpha: Int) {
                textPaint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                textPaint.colorFilter = colorFilter
            }

            override fun getOpacity() = PixelFormat.OPAQUE

            // The text bounds are measured around the baseline origin, and draw offsets by them to
            // centre the letter in the new bounds.
            override fun onBoundsChange(bounds: Rect) {
                backgroundBounds.set(bounds)
                textPaint.getTextBounds(text, 0, text.length, textBounds)
            }
        }
    }

    // The row binding's callbacks (PageItemModel), answered with this adapter's own members.
    override fun onClick(book: Book) = onItemClick(book)

    override fun onLongClick(book: Book) = onItemLongClick(book)

    override fun isUnavailable(): Boolean = isSelectionMode

    override fun isFlagged(): Boolean = isEditing

    override fun isChecked(book: Book): Boolean = isSelected(book)

    init {
        // The stable ids come from getItemId above.
        setHasStableIds(true)
    }
}
