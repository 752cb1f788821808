package databinding

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.SectionedListAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import dragselect.DragSelectReceiver

/**
 * One cell of the trash grid (built in code): the page thumbnail, its title (a folder's name or the
 * page's date) with a folder's page count below it, and a selection mark. A tap / long press goes
 * to the list ([listener], the SectionedListAdapter) as onItemClicked / onItemLongClicked of [trash].
 */
class ItemTrashBinding private constructor(
    val root: FrameLayout,
    val thumbnail: ImageView,
    val title: TextView,
    val check: View,
    /** A folder's page count (gone for a page). */
    val count: TextView,
) {
    var trash: Trash? = null
    var page: Page? = null
    var listener: Any? = null

    init {
        root.setOnClickListener { trash?.let { (listener as? SectionedListAdapter)?.onItemClicked(it) } }
        root.setOnLongClickListener {
            val item = trash ?: return@setOnLongClickListener false
            (listener as? SectionedListAdapter)?.onItemLongClicked(item)
            true
        }
    }

    fun invalidateAll() {}

    /** Shows whether [trash] is selected now. */
    fun executePendingBindings() {
        val item = trash
        val adapter = listener as? SectionedListAdapter
        val selected = item != null && adapter != null &&
            (adapter as? DragSelectReceiver)?.isSelected(adapter.indexOfItem(item)) == true
        check.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTrashBinding {
            val context = inflater.context
            val density = context.resources.displayMetrics.density
            val root = object : FrameLayout(context) {
                // Square cells: as tall as they are wide.
                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
            }
            val pad = (2 * density).toInt()
            root.setPadding(pad, pad, pad, pad)
            val thumbnail = ImageView(context)
            thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            // Light grey until (or unless) the page picture is loaded, so the cell shows as a tile.
            thumbnail.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0))
            root.addView(thumbnail, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // The title and the count below it, on a dark band along the bottom of the cell.
            val band = LinearLayout(context)
            band.orientation = LinearLayout.VERTICAL
            band.setBackgroundColor(Color.argb(0x99, 0, 0, 0))
            band.setPadding((4 * density).toInt(), (2 * density).toInt(), (4 * density).toInt(), (2 * density).toInt())
            val title = TextView(context)
            title.setTextColor(Color.WHITE)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            title.maxLines = 1
            title.ellipsize = TextUtils.TruncateAt.END
            band.addView(title)
            val count = TextView(context)
            count.setTextColor(Color.WHITE)
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            count.maxLines = 1
            count.visibility = View.GONE
            band.addView(count)
            root.addView(band, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            val check = View(context)
            check.setBackgroundColor(Color.argb(0x60, 0x21, 0x96, 0xF3))
            check.visibility = View.GONE
            root.addView(check, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (attachToParent) parent?.addView(root)
            return ItemTrashBinding(root, thumbnail, title, check, count)
        }
    }
}
