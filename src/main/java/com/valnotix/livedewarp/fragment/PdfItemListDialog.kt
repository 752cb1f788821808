package com.valnotix.livedewarp.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.bookshelf.PageListViewModel
import app.databinding.PdfPageListBinding
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import util.Dimens
import viewmodels.PageListDialogViewModel

/** The fragment's lifecycle, under the getter name older code calls. */
fun Fragment.getLifecycle(): Lifecycle = lifecycle

/**
 * The pager dialog shape the PDF preview (PdfPageListDialog) was written against: view models set
 * up by initViewModels, the view by onInitDataBinding, the toolbar's close by onClose and back by
 * onComplete. KEY_POSITION is the 1-based page to open at. The pages come from the host export
 * screen.
 */
abstract class PdfItemListDialog<T, V : ViewDataBinding>(val layoutResId: Int) : DialogFragment() {
    var position: Int = 0
    lateinit var adapter: FragmentStateAdapter
    lateinit var toolbar: Toolbar
    lateinit var viewPager: ViewPager2
    private lateinit var boundView: V

    abstract fun pagesViewModel(): PageListViewModel

    abstract fun onClose()

    abstract fun onComplete()

    abstract fun onInitDataBinding()

    abstract fun initViewModels()

    abstract fun itemListViewModel(): PageListDialogViewModel

    fun getViewBinding(): V = boundView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2132083156)
        position = savedInstanceState?.getInt("KEY_POSITION")
            ?: ((arguments?.getInt("KEY_POSITION") ?: 1) - 1).coerceAtLeast(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: V = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        boundView = binding
        binding.lifecycleOwner = this
        initViewModels()
        val host = activity
        if (host is ExportPdfPrepareActivity) {
            itemListViewModel().setPages(host.pages.toList())
        }
        onInitDataBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { onClose() }
        viewPager.adapter = adapter
        viewPager.setPageTransformer(MarginPageTransformer(Dimens.dpToPx(16)))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@PdfItemListDialog.position = position
                itemListViewModel().positionValue = position
            }
        })
        viewPager.setCurrentItem(position.coerceAtMost((itemListViewModel().itemCount() - 1).coerceAtLeast(0)), false)
    }

    /** The pages changed: the pager and the header's count follow. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshPages(count: Int) {
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
        (boundView as? PdfPageListBinding)?.setPageCount(count)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::viewPager.isInitialized) outState.putInt("KEY_POSITION", viewPager.currentItem)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onComplete()
                true
            } else {
                false
            }
        }
    }
}

/** The dialog's header: the included pager layout (toolbar and pager). */
val PdfPageListBinding.content: app.databinding.ItemListBinding get() = headerBinding

/** The page-list state the header shows (position and count). */
fun PdfPageListBinding.setViewModel(viewModel: PageListDialogViewModel) {
    setPageListState(viewModel)
    headerBinding.setViewModel(viewModel)
}

/** The preview's shown page's binding parts. */
val app.databinding.PdfPageDetailBinding.content: app.databinding.PageDetailBinding2 get() = includedBinding
