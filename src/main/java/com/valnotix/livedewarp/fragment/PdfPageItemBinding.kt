package com.valnotix.livedewarp.fragment

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * One cell of the PDF page picker (built in code): the page thumbnail, its label (number or date)
 * and a selection mark that follows the adapter's selection.
 */
class PdfPageItemBinding private constructor(
    val root: FrameLayout,
    val thumbnail: ImageView,
    val label: TextView,
    private val check: View,
) {
    private var page: Page? = null
    private var adapter: TypedSectionedAdapter<Page>? = null

    fun setPage(page: Page?) {
        this.page = page
    }

    fun setAdapter(adapter: TypedSectionedAdapter<Page>?) {
        this.adapter = adapter
    }

    fun executePendingBindings() {
        check.visibility = if (adapter?.isItemSelected(page) == true) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PdfPageItemBinding {
            val context = inflater.context
            val density = context.resources.displayMetrics.density
            val root = object : FrameLayout(context) {
                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
            }
            val pad = (2 * density).toInt()
            root.setPadding(pad, pad, pad, pad)
            val thumbnail = ImageView(context)
            thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(thumbnail, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            val label = TextView(context)
            label.setTextColor(Color.WHITE)
            label.setBackgroundColor(Color.argb(0x80, 0, 0, 0))
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            root.addView(label, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
            val check = View(context)
            check.setBackgroundColor(Color.argb(0x60, 0x21, 0x96, 0xF3))
            check.visibility = View.GONE
            root.addView(check, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (attachToParent) parent?.addView(root)
            return PdfPageItemBinding(root, thumbnail, label, check)
        }
    }
}
