package databinding

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.SectionHeader

/** A section header of a page grid (built in code): its title; the adapter handles taps. */
class PageHeaderBinding private constructor(val root: TextView) {
    val title: TextView
        get() = root

    private var adapter: Any? = null
    private var header: SectionHeader? = null

    fun setAdapter(adapter: Any?) {
        this.adapter = adapter
    }

    fun setHeader(header: SectionHeader?) {
        this.header = header
    }

    fun invalidateAll() {}

    fun executePendingBindings() {}

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PageHeaderBinding {
            val context = inflater.context
            val view = TextView(context)
            val pad = (12 * context.resources.displayMetrics.density).toInt()
            view.setPadding(pad, pad / 2, pad, pad / 2)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (attachToParent) parent?.addView(view)
            return PageHeaderBinding(view)
        }
    }
}
