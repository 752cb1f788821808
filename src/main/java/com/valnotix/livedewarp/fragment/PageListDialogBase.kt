package com.valnotix.livedewarp.fragment

import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import app.bookshelf.PageListViewModel
import viewmodel.EditModeViewModel
import viewmodel.PageModeViewModel

/**
 * The page viewer's base (ImageTextPageListDialog was written against this shape of the pager
 * dialog): the list view model (the host's pages), the mode view model (image or text), and the
 * hooks dismissOrFinish / onCancel / onInitDataBinding / initViewModels, mapped onto
 * ItemListDialog's.
 */
abstract class PageListDialogBase<T, V : ViewDataBinding>(layoutResId: Int) : ItemListDialog<T, V>(layoutResId) {
    abstract val listViewModel: PageListViewModel

    abstract val modeViewModel: PageModeViewModel

    override val viewModel: PageListViewModel
        get() = listViewModel

    private val ownEditModeViewModel by lazy { EditModeViewModel() }

    override val editModeViewModel: EditModeViewModel
        get() = ownEditModeViewModel

    /** The dialog's binding (ItemListDialog.viewBinding). */
    val binding: V
        get() = viewBinding

    /** Follows the pager's pages once set (registered on the pager when the view exists). */
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
        set(value) {
            field?.let { pagerOrNull()?.unregisterOnPageChangeCallback(it) }
            field = value
            value?.let { pagerOrNull()?.registerOnPageChangeCallback(it) }
        }

    private fun pagerOrNull(): ViewPager2? =
        try {
            viewPager
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    /** The close button: leave the viewer. */
    abstract fun dismissOrFinish()

    /** Back: leave the viewer. */
    abstract fun onCancel()

    abstract fun onInitDataBinding()

    abstract fun initViewModels()

    override fun onCloseRequested() = dismissOrFinish()

    override fun onDismissRequested() = dismissOrFinish()

    override fun setupView() = onInitDataBinding()

    override fun setupViewModels() = initViewModels()

    override fun onDestroyView() {
        pageChangeCallback?.let { pagerOrNull()?.unregisterOnPageChangeCallback(it) }
        super.onDestroyView()
    }
}
