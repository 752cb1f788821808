package adapter

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.livedewarp.R
import search.SearchCategory

/** The folders tab's header row: how many folders were found ([count]); shown while [isVisible]. */
class HeaderAdapter(val category: SearchCategory) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var count = 0
    var isVisible = false
        private set

    init {
        setHasStableIds(true)
    }

    fun setVisible(visible: Boolean) {
        if (visible == isVisible) return
        isVisible = visible
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (isVisible) 1 else 0

    override fun getItemId(position: Int): Long = category.ordinal.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(pad, pad / 2, pad, pad / 2)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = holder.itemView.resources.getString(R.string.search_result_count, count)
    }
}

/** A "searching..." row of one result category; shown by show(true). */
class CategoryLoadingAdapter(val category: SearchCategory) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var shown = false

    init {
        setHasStableIds(true)
    }

    fun show(visible: Boolean) {
        if (visible == shown) return
        shown = visible
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (shown) 1 else 0

    override fun getItemId(position: Int): Long = 1000L + category.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bar = ProgressBar(parent.context)
        bar.isIndeterminate = true
        bar.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(bar) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
