/*
 * Abstract full-screen dialog that pages through the pages of a list view model in a ViewPager2
 * and reports the current index to an optional listener. onCreateView calls the subclass hooks
 * initViewModels and then initViews, which must supply the view models, adapter, toolbar and
 * viewPager, because onViewCreated uses all of them. The start position comes from saved state or
 * arguments under KEY_POSITION and is passed to selectPage. Once pages arrive, the pager jumps to
 * currentIndex(). Swipes, the up button and cancel all send that index to pageChangeListener,
 * while the fullScreenMode observer slides the toolbar.
 */
package com.valnotix.livedewarp.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.core.common.util.view.DimensUtils
import app.core.common.util.view.ViewAnimUtils
import app.core.common.viewmodel.PageDetailViewModel
import app.core.common.viewmodel.PageListViewModelBase
import app.helper.ktx.extension.logScreenView
import app.helper.ktx.extension.observe
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.livedewarp.activity.BookshelfDatabaseCompat as BookshelfDatabase
import com.valnotix.scanner.R

/**
 * layoutId is inflated through DataBindingUtil in onCreateView; V is the binding type generated
 * for that layout.
 */
abstract class PageListDialog<V : ViewDataBinding>(
    val layoutId: Int
) : DialogFragment(),
    PageDetailFragment.OnInteractionListener
{

    // Receives listViewModel.currentIndex() on every valid swipe, on up navigation and on cancel;
    // null means nobody is told.
    var pageChangeListener: OnPageChangeListener? = null
    // Start index, read in onCreate and handed to listViewModel.selectPage in onViewCreated.
    var position: Int = 0

    // All four must be assigned by the subclass in initViews; onViewCreated reads them, and an
    // unassigned one throws UninitializedPropertyAccessException.
    lateinit var adapter: FragmentStateAdapter
    lateinit var toolbar: Toolbar
    lateinit var viewBinding: V
    lateinit var viewPager: ViewPager2

    abstract val modeViewModel: PageDetailViewModel
    abstract val listViewModel: PageListViewModelBase

    abstract fun initViews()
    abstract fun initViewModels()
    abstract fun releaseViews()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        BookshelfDatabase.getInstance(context)
    }

    // Saved state wins over arguments: after a rotation on page 3 the saved 3 is used, not the
    // index the dialog was opened with.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.LBAppTheme_Dialog_Fullscreen)
        // requireArguments throws when the dialog was created without an arguments bundle; a
        // bundle lacking the key yields 0.
        position = savedInstanceState?.getInt("KEY_POSITION") ?: requireArguments().getInt("KEY_POSITION")
    }

    // Dismisses first, then reports the last index; subclasses may override to change what the up
    // button does.
    open fun onNavigateUp() {
        dismiss()
        pageChangeListener?.onPageSelected(listViewModel.currentIndex())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog framework adds the returned root itself.
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        viewBinding.lifecycleOwner = viewLifecycleOwner
        // Order matters: subclass initViews reads listViewModel, so the view models must exist
        // first.
        initViewModels()
        initViews()
        return viewBinding.root
    }

    override fun onPageTapped(page: Page) {
        modeViewModel.fullScreenMode.l(!modeViewModel.isFullScreenMode())
    }

    // Called on back press or outside touch; the dialog is already going away, so only the index
    // is reported.
    override fun onCancel(dialog: DialogInterface) {
        pageChangeListener?.onPageSelected(listViewModel.currentIndex())
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(requireContext()).logScreenView(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If state is saved before onCreateView ran, no key is written and the next onCreate falls
        // back to arguments.
        if (::viewPager.isInitialized) outState.putInt("KEY_POSITION", viewPager.getCurrentItem())
    }

    override fun onStart() {
        super.onStart()
        /**
         * Dialog 의 크기를 Fullscreen 으로 만들어 준다.
         */
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener { onNavigateUp() }

        viewPager.adapter = adapter
        // Leaves a 16dp gap between adjacent pages while swiping.
        viewPager.setPageTransformer(MarginPageTransformer(DimensUtils.dpToPx(16)))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(i: Int) {
                // Ignores indices with no page in the current list, e.g. a callback arriving while
                // the list is still empty.
                if (listViewModel.pageList().getOrNull(i) != null) {
                    listViewModel.currentPosition.l(i)
                    pageChangeListener?.onPageSelected(listViewModel.currentIndex())
                }
            }
        })
        listViewModel.selectPage(position)

        // Full-screen mode shifts the toolbar up by 56dp (168px at density 3); leaving it resets
        // the offset to 0.
        observe(modeViewModel.fullScreenMode) { isFullScreenMode: Boolean ->
            if (isFullScreenMode) ViewAnimUtils.animateTranslationY(toolbar, DimensUtils.density * -56F)
            else ViewAnimUtils.animateTranslationY(toolbar, 0F)
        }

        observe(listViewModel.pages) {
            // The adapter reads the list directly, so the whole set is refreshed; the jump is
            // unanimated and skipped for an empty list.
            adapter.notifyDataSetChanged()
            if (it.isNotEmpty()) {
                viewPager.setCurrentItem(listViewModel.currentIndex(), false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclass cleanup runs after the base view teardown.
        releaseViews()
    }

    interface OnPageRemoveListener {
        fun onPageRemoved(page: Page)
    }

    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }
}
