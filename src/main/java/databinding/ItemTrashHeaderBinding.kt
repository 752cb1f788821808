package databinding

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.SectionHeader
import app.adapter.SectionedListAdapter

/**
 * A section header of the trash grid (built in code): "n days left"; [topMargin] spaces it from the
 * section above. A tap goes to the list ([listener]) as onHeaderClicked of [header].
 */
class ItemTrashHeaderBinding private constructor(val root: TextView) {
    val title: TextView
        get() = root

    var listener: Any? = null
    var header: SectionHeader? = null
    var topMargin: Int = 0

    init {
        root.setOnClickListener { header?.let { (listener as? SectionedListAdapter)?.onHeaderClicked(it) } }
    }

    fun invalidateAll() {}

    fun executePendingBindings() {
        val params = root.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin
            root.layoutParams = params
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTrashHeaderBinding {
            val context = inflater.context
            val density = context.resources.displayMetrics.density
            val view = TextView(context)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            val pad = (12 * density).toInt()
            view.setPadding(pad, pad / 2, pad, pad / 2)
            view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (attachToParent) parent?.addView(view)
            return ItemTrashHeaderBinding(view)
        }
    }
}
