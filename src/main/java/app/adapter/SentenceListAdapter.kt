/*
 * Shows the fragment's pages as text cards, one per page, with stable ids taken from each page's
 * pageNo. Binding a card sets its text and its one-based page number. It also attaches a
 * SentenceTouchListener for that position, which turns taps into sentence playback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.TextScrollViewFragment
import app.databinding.CardTextBinding as TextScrollRowItemBinding

abstract class SentenceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        super.setHasStableIds(true)
    }

    /**
     * The fragment whose pages this adapter shows.
     */
    abstract val fragment: TextScrollViewFragment

    final override fun getItemCount(): Int {
        return fragment.pages.size
    }

    /**
     * Ids follow pageNo rather than position, so cards stay apart when pages move, as long as no
     * two pages share a pageNo.
     */
    final override fun getItemId(position: Int): Long {
        return fragment.pages[position].pageNo.toLong()
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingInflater.inflate(
            inflater,
            R.layout.item_text_card,
            parent,
            false
        ) as TextScrollRowItemBinding
        return SentenceViewHolder(binding)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sentenceHolder = holder as SentenceViewHolder
        val binding = sentenceHolder.binding as TextScrollRowItemBinding
        val textView = binding.content
        textView.text = fragment.pages[position].text
        textView.setOnTouchListener(
            SentenceTouchListener(
                this,
                position
            )
        )
        // pageNo counts from zero and the card counts from one, so page 0 reads "1".
        binding.pageNumber.text = (fragment.pages[position].pageNo + 1).toString()
    }
}
