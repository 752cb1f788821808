/*
 * Base class for full-screen dialogs that page through a view model's item list. onCreate fixes
 * the opening position from saved state or from the arguments. onCreateView inflates the layout,
 * then calls setupViewModels and setupView, which must assign the adapter, toolbar and viewPager
 * because onViewCreated wires them up at once. Page selection flows through
 * ItemListDialogPageSelected into viewModel.position and the optional onPageChangeListener, and
 * the current page is saved across recreation.
 */
package com.valnotix.livedewarp.fragment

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
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.valnotix.livedewarp.system.FragmentScreenLog as ScreenLogger
import ext.observe
import util.Dimens
import viewmodel.EditModeViewModel
import viewmodel.ItemListViewModel

abstract class ItemListDialog<T, V : ViewDataBinding>(
    val layoutResId: Int
) : DialogFragment(), OnInteractionListener {

    /**
     * The page to open at. It is written in onCreate and copied to viewModel.position in
     * onViewCreated.
     */
    var position: Int = DEFAULT_POSITION
    lateinit var adapter: FragmentStateAdapter
    lateinit var toolbar: Toolbar
    lateinit var viewPager: ViewPager2
    lateinit var viewBinding: V
    var onPageChangeListener: OnPageChangeListener? = null

    abstract val viewModel: ItemListViewModel<T>

    abstract val editModeViewModel: EditModeViewModel

    abstract fun onCloseRequested()

    abstract fun onDismissRequested()

    abstract fun setupView()

    abstract fun setupViewModels()

    fun toggleEditMode() {
        val model = editModeViewModel
        val current = model.isEditMode.value
        // A null edit-mode value counts as off, so the first toggle turns edit mode on.
        model.isEditMode.value = !(current ?: false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2132083156)
        // Saved state takes precedence over the arguments, so a recreated dialog reopens on the
        // page last shown. requireArguments throws when the dialog has no arguments, and a missing
        // key reads as 0.
        position = if (savedInstanceState != null) {
            savedInstanceState.getInt("KEY_POSITION")
        } else {
            requireArguments().getInt("KEY_POSITION")
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        viewBinding.lifecycleOwner = viewLifecycleOwner
        // View models are set up before the view, since a subclass's setupView may read them.
        setupViewModels()
        setupView()
        return viewBinding.root
    }

    final override fun onResume() {
        super.onResume()
        ScreenLogger.logScreen(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before onCreateView has run there is no pager, so no position is saved.
        if (::viewPager.isInitialized) {
            outState.putInt("KEY_POSITION", viewPager.currentItem)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        // Only the key-up of Back is consumed and turned into onDismissRequested, so one press
        // triggers it once; the key-down returns false and is left to default handling.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onDismissRequested()
                true
            } else {
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onCloseRequested() }
        viewPager.adapter = adapter
        viewPager.setPageTransformer(MarginPageTransformer(Dimens.dpToPx(16)))
        viewPager.registerOnPageChangeCallback(ItemListDialogPageSelected(this))
        viewModel.position = position
        // The pager opens at that page at once, before its first layout settles on page 0 and
        // reports that as the page selected.
        viewPager.setCurrentItem(position, false)
        observe(editModeViewModel.isEditMode) {
            viewBinding.invalidateAll()
        }
        // Every change to the item list redraws all pages.
        observe(viewModel.itemsLiveData) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    interface OnPageChangeListener {
        fun onPageChanged(position: Int)
    }
}
