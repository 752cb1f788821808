package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bookshelf.SearchViewModel
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The search screen's list of past keywords, newest first: a tap searches the keyword again, the
// cross deletes it, and the footer clears the whole history.
class SearchKeywordHistoryFragment : Fragment() {

    private val viewModel by activityViewModels<SearchViewModel>()

    /** True while there is at least one past keyword. */
    val hasKeywords = ObservableBoolean(false)

    /** True when the history can be cleared (it is not empty). */
    val canClearKeywords = ObservableBoolean(false)

    val adapter = KeywordAdapter()

    val keywordHistoryListFooterAdapter = `SearchKeywordHistoryFragment$keywordHistoryListFooterAdapter$1`(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ConcatAdapter(adapter, keywordHistoryListFooterAdapter)
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchHistory.collect { items ->
                val keywords = (items as? List<*>).orEmpty().filterIsInstance<SearchPageHistory>()
                SearchKeywordHistoryFragmentItemsCollector(this@SearchKeywordHistoryFragment).invoke(keywords)
                SearchKeywordHistoryFragmentEnabledToggle3(this@SearchKeywordHistoryFragment).invoke(keywords.isNotEmpty())
                SearchKeywordHistoryFragmentEnabledToggle4(this@SearchKeywordHistoryFragment).invoke(keywords.isNotEmpty())
                keywordHistoryListFooterAdapter.notifyDataSetChanged()
            }
        }
    }

    /** Searches [item]'s keyword again. */
    fun onKeywordClick(item: SearchPageHistory) {
        (activity as? SearchActivity)?.setSearchText(item.keyword)
    }

    fun onKeywordDelete(item: SearchPageHistory) {
        lifecycleScope.launch(Dispatchers.IO) { viewModel.repository.delete(item) }
    }

    /** Deletes every past keyword. */
    fun clearKeywords() {
        lifecycleScope.launch(Dispatchers.IO) { viewModel.repository.deleteAll() }
    }

    inner class KeywordAdapter : ListAdapter<SearchPageHistory, KeywordViewHolder>(KeywordDiff()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(padding, padding / 2, padding, padding / 2)
            val text = TextView(parent.context)
            row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val delete = ImageButton(parent.context)
            delete.setImageResource(R.drawable.ic_close_24)
            delete.contentDescription = parent.context.getString(R.string.delete)
            row.addView(delete)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return KeywordViewHolder(row, text, delete)
        }

        override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) {
            val item = getItem(position)
            holder.text.text = item.keyword
            holder.itemView.setOnClickListener { onKeywordClick(item) }
            holder.delete.setOnClickListener { onKeywordDelete(item) }
        }
    }

    class KeywordViewHolder(view: View, val text: TextView, val delete: ImageButton) : RecyclerView.ViewHolder(view)

    class KeywordDiff : DiffUtil.ItemCallback<SearchPageHistory>() {
        override fun areItemsTheSame(oldItem: SearchPageHistory, newItem: SearchPageHistory) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: SearchPageHistory, newItem: SearchPageHistory) = oldItem == newItem
    }
}

/** The footer of the keyword list ("clear history"); [this$0] is the fragment it belongs to. */
class `SearchKeywordHistoryFragment$keywordHistoryListFooterAdapter$1`(
    @JvmField val `this$0`: SearchKeywordHistoryFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), app.ui.adapter.KeywordHistoryCallbacks {

    override fun getItemCount(): Int = if (`this$0`.canClearKeywords.get()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.gravity = Gravity.END
        text.setText(R.string.search_clear_history)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener { `this$0`.clearKeywords() }
    }
}
