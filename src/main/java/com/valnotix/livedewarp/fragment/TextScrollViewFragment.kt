package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PageTextData
import app.adapter.SentenceListAdapter
import app.actions2.TextScrollHolder
import app.camera.AppDatabase
import app.databinding.TextScrollBinding
import app.storage.TtsPlayer
import com.valnotix.livedewarp.activity.TextViewerActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.elvedex.data.type.TtsPitch
import com.valnotix.elvedex.data.type.TtsSpeechRate
import com.valnotix.livedewarp.widget.dialog.TtsSettingsBottomSheetDialogFragment
import tts.Pitch
import tts.SpeechRate
import model.Book

// The recognised text of a folder's pages as one scrolling list (TextViewerActivity), one row a
// page, read aloud by the TTS player. Arguments: KEY_BOOK (the folder) and KEY_PAGE_NO (the page
// to show first).
class TextScrollViewFragment : Fragment(), TtsSettingsBottomSheetDialogFragment.Callback {

    companion object {
        const val KEY_BOOK = "KEY_BOOK"
        const val KEY_PAGE_NO = "KEY_PAGE_NO"

        /** Scrolls the list so that [page] is at the top. */
        fun scrollToPage(fragment: TextScrollViewFragment, page: Int) {
            val layoutManager = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(page, 0)
        }
    }

    lateinit var binding: TextScrollBinding

    /** The text of each page, in page order. */
    val pages = ArrayList<PageTextData>()

    /** The page being read (or last read) aloud. */
    var currentPage = 0

    /** The row to rebind when the read-aloud position moves. */
    val currentPosition: Int
        get() = currentPage

    val adapter = object : SentenceListAdapter() {
        override val fragment: TextScrollViewFragment
            get() = this@TextScrollViewFragment
    }

    /** Reads the pages aloud. */
    val ttsHelper: TtsPlayer by lazy { TtsPlayer.instance ?: TtsPlayer(requireContext().applicationContext).also { TtsPlayer.instance = it } }

    /** What the TTS controls act on. */
    val ttsPlayerHandler = `TextScrollViewFragment$ttsPlayerHandler$1`(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val book: Book? = arguments?.getParcelable(KEY_BOOK)
        // The folder's pages are those stored under its own directory, "/book_<id>/".
        val list: List<Page> = if (book == null) emptyList() else
            AppDatabase.get().pageDao().getAllPages().filter { it.path.startsWith("/book_${book.id}/") }.sortedBy { it.pageNo }
        currentPage = arguments?.getInt(KEY_PAGE_NO, 0) ?: 0
        list.forEachIndexed { index, page ->
            val text = OcrTextFiles.readText(page)
            pages.add(PageTextData(text, index, null))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_text_scroll_view, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The player shows its state on this screen, highlights here what it reads and goes on to the next page.
        ttsHelper.fragmentHolder = TextScrollHolder(this)
        ttsHelper.activeFragmentHolder = ttsHelper.fragmentHolder
        // The text viewer's TTS controls act on this fragment (also when the fragment manager restored it).
        (requireActivity() as TextViewerActivity).viewBinding.contentBinding.setItem(ttsPlayerHandler)
        if (currentPage in pages.indices) scrollToPage(this, currentPage)
        return binding.root
    }

    /**
     * Moves the read-aloud position to [page] and starts reading it, from sentence [sentence]
     * (-1: the last sentence of the page).
     */
    fun moveToPage(page: Int, sentence: Int) {
        if (page !in pages.indices) return
        val previous = currentPage
        currentPage = page
        // The page read before drops its highlight (the player highlights only the page it reads).
        pages.getOrNull(previous)?.let { it.text = it.text.toString() }
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(page)
        ttsHelper.text = pages[page].text
        // The sentence ranges read aloud (the same split SentenceTouchListener uses for taps).
        ttsHelper.segments = tts.SentenceSplitter.split(pages[page].text.toString(), ttsHelper.locale ?: java.util.Locale.getDefault())
        ttsHelper.index = if (sentence == -1) ttsHelper.segments.size - 1 else sentence
        ttsHelper.speakCurrent()
    }

    /** The reading settings sheet's change: the player reads on at the new speed and pitch (same order). */
    override fun onTtsSettingsChanged(speechRate: SpeechRate, pitch: Pitch) {
        ttsHelper.applySpeechRate(TtsSpeechRate.values()[speechRate.ordinal])
        ttsHelper.applyPitch(TtsPitch.values()[pitch.ordinal])
    }

    override fun onDestroy() {
        ttsHelper.stop()
        super.onDestroy()
    }
}

/** The handler the TTS controls call; [this$0] is the fragment that owns it. */
class `TextScrollViewFragment$ttsPlayerHandler$1`(@JvmField val `this$0`: TextScrollViewFragment) : app.camera.ui.AbstractHolder()
