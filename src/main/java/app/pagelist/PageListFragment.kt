/*
 * Shows a full-screen dialog that lists a book's pages with selectable rows. onViewCreated builds
 * a BookshelfViewModel from the book argument. Item changes go to PageListChangeHandler, which
 * selects and scrolls to the fragment's page, and selection-count changes refresh the title and
 * every row. Drag selection is attached through DragSelectTouchListener. updateToolbarTitle reads
 * viewModel and viewBinding, so it must not run before onViewCreated has set them.
 */
package app.pagelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.k
import app.bookshelf.BookshelfViewModel
import app.bookshelf.BookshelfViewModelFactory
import model.Book
import app.core.DataBindingUtil
import app.databinding.RecyclerToolbarBinding
import app.util3.AppUtils
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.ActionCallback
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import dragselect.DragSelectTouchListener

/**
 * The page and the book are kept in the arguments, so the no-argument constructor that the system
 * uses after a rotation or a process restore finds them again.
 */
class PageListFragment() : DialogFragment() {

    /**
     * Page may be null; it is stored as such, and the page getter then returns null.
     */
    constructor(page: Page?, book: Book) : this() {
        arguments = Bundle().apply {
            putParcelable("KEY_PAGE", page)
            putParcelable("KEY_BOOK", book)
        }
    }

    val page: Page? get() = requireArguments().getParcelable("KEY_PAGE")
    /**
     * Throws if the fragment was created without a book, because the no-argument constructor alone
     * sets no arguments.
     */
    val book: Book get() = requireArguments().getParcelable("KEY_BOOK")!!

    lateinit var viewBinding: RecyclerToolbarBinding

    lateinit var viewModel: BookshelfViewModel

    val adapter = k(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.recycler_toolbar,
            container,
            false
        )
        viewBinding.setItem(this)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.recyclerView.adapter = adapter

        viewBinding.toolbar.setNavigationOnClickListener { dismiss() }

        // Create ViewModel
        val viewModelFactory = BookshelfViewModelFactory(book)
        // Scoped to this fragment, so the same model survives configuration changes; the factory
        // and its book are used only when no model exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory)[BookshelfViewModel::class.java]

        viewModel.items.observe(viewLifecycleOwner, PageListChangeHandler(this))

        // Every count change redraws all rows, not only the one that changed.
        viewModel.selectionCount.observe(viewLifecycleOwner) {
            updateToolbarTitle()
            adapter.notifyDataSetChanged()
        }

        // Allow dragging to select items.
        val listener =
            DragSelectTouchListener(requireContext(), adapter, ActionCallback(18))
        viewBinding.recyclerView.addOnItemTouchListener(listener)
        listener.start()
    }

    fun updateToolbarTitle() {
        // Example: a count of 3 shows the selected-title string formatted with 3 and enables the
        // button; 0 shows the plain list title and disables it.
        if (viewModel.selectionCountValue == 0) {
            viewBinding.toolbar.title =
                AppUtils.getFormattedString(context, R.string.toolbar_page_list)
            viewBinding.button.isEnabled = false
        } else {
            viewBinding.toolbar.title = AppUtils.getFormattedString(
                context,
                R.string.toolbar_title_selected,
                viewModel.selectionCountValue
            )
            viewBinding.button.isEnabled = true
        }
    }

}
