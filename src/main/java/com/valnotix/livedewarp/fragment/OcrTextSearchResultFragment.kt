package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookshelf.SearchViewModel
import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Book

// The search screen's "text" tab: the pages whose recognised text holds the keyword, each with the
// line around the first match; a tap opens the page in the viewer with the keyword marked.
class OcrTextSearchResultFragment : Fragment() {

    /** A page whose text matched, with the text around the match. */
    class TextMatch(val page: Page, val book: Book?, val snippet: String)

    private val viewModel by activityViewModels<SearchViewModel>()
    private var results: List<TextMatch> = emptyList()
    private var keyword = ""
    private lateinit var emptyView: TextView
    private val adapter = ResultAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = android.widget.FrameLayout(context)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        root.addView(list)
        emptyView = TextView(context)
        emptyView.setText(R.string.search_no_text_results)
        emptyView.gravity = android.view.Gravity.CENTER
        root.addView(emptyView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.query.collect { query ->
                val text = query.toString().trim()
                keyword = text
                results = if (text.isEmpty()) emptyList() else withContext(Dispatchers.IO) { search(text) }
                adapter.notifyDataSetChanged()
                emptyView.visibility = if (results.isEmpty() && text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun search(text: String): List<TextMatch> {
        val books = AppDatabase.get().bookDao().getAllBooks().associateBy { it.id }
        return AppDatabase.get().pageDao().getAllPages().mapNotNull { page ->
            val content: String = OcrTextFiles.readOcrText(page) ?: return@mapNotNull null
            val index = content.indexOf(text, ignoreCase = true)
            if (index < 0) return@mapNotNull null
            val lineStart = content.lastIndexOf('\n', index).let { if (it < 0) 0 else it + 1 }
            val lineEnd = content.indexOf('\n', index).let { if (it < 0) content.length else it }
            val bookId = page.path.trimStart('/').substringBefore('/').removePrefix("book_").toLongOrNull()
            TextMatch(page, books[bookId], content.substring(lineStart, lineEnd))
        }
    }

    private inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val match = results[position]
            val title = match.book?.title.orEmpty()
            (holder.itemView as TextView).text = if (title.isEmpty()) match.snippet else "$title\n${match.snippet}"
            holder.itemView.setOnClickListener {
                val book = match.book ?: return@setOnClickListener
                val pages = AppDatabase.get().pageDao().getAllPages().filter { it.path.startsWith("/book_${book.id}/") }.sortedBy { it.pageNo }
                val index = pages.indexOfFirst { it.path == match.page.path }.coerceAtLeast(0)
                // The viewer is this fragment's child and pages through the folder's pages set here.
                androidx.lifecycle.ViewModelProvider(this@OcrTextSearchResultFragment)[app.bookshelf.PageListViewModel::class.java].setPages(pages)
                ImageTextPageListDialog.show(childFragmentManager, index, book, keyword = keyword)
            }
        }
    }
}
