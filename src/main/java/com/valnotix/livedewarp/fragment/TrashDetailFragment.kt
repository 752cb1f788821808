/*
 * Shows the preview of one trashed item in a zoomable photo view. onCreate restores the Trash
 * entry from saved state or, on first creation, from the arguments, and builds a view model around
 * it; onCreateView binds the layout and takes the photo view from the binding; onViewCreated then
 * observes the view model's preview file and loads each one through Glide. onSaveInstanceState
 * writes the entry back under the same key, which is what lets onCreate recover it after
 * recreation.
 */
package com.valnotix.livedewarp.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.engine.GlideException
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.widget.ViewPagerPhotoView
import app.camera.AppDatabase
import core.ImageSizes
import databinding.ImageTextTrashDetailBinding
import databinding.contentPage
import display.ScreenSize
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import imageload.SimpleRequestListener
import lifecycleutil.observeWithLifecycle
import viewmodel.TrashDetailViewModel
import viewmodel.TrashDetailViewModelFactory
import window.WindowUtils
import java.io.File

abstract class TrashDetailFragment<T : ViewDataBinding> : Fragment() {
    companion object
    ;

    lateinit var viewBinding: T

    lateinit var contentPage: ViewPagerPhotoView
    lateinit var trash: Trash
    lateinit var trashDetailViewModel: TrashDetailViewModel

    val layoutId = 2131558680

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Whichever bundle is used must hold a Trash under "KEY_TRASH"; the !! throws if it is
        // missing.
        trash = if (savedInstanceState != null) {
            BundleCompat.getParcelable(savedInstanceState, "KEY_TRASH", Trash::class.java)!!
        } else {
            BundleCompat.getParcelable(requireArguments(), "KEY_TRASH", Trash::class.java)!!
        }
        val factory = TrashDetailViewModelFactory(AppDatabase.getInstance().trashDao(), trash)
        // The provider keeps the view model in this fragment's store, so a configuration change
        // reuses it and the factory's Trash is used only on first creation.
        trashDetailViewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[TrashDetailViewModel::class]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        viewBinding.lifecycleOwner = viewLifecycleOwner

        // The image/text variant is the only concrete subclass.
        val fragment = this as ImageTextTrashDetailFragment
        // contentPage must be assigned here, because onViewCreated reads it right away and reading
        // an unassigned lateinit throws.
        fragment.contentPage = (fragment.viewBinding as ImageTextTrashDetailBinding).contentPage
        (fragment.viewBinding as ImageTextTrashDetailBinding).setFragment(fragment)

        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("KEY_TRASH", trash)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentPage.maximumScale = 10f
        // Each file the preview emits replaces the previous image and is always loaded with the
        // size limit.
        observeWithLifecycle(this, trashDetailViewModel.preview) { file: File ->
            loadPreview(file, true)
        }
    }

    fun loadPreview(file: File, limitSize: Boolean) {
        var size = ImageSizes.maxSize()
        val request = Glide.with(this).load(file)
        // -1 leaves the size to the target view.
        if (!limitSize) {
            size = -1
        }
        request.override(size, size)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : SimpleRequestListener() {
                override fun onFailed(e: GlideException) {
                    requireView().findViewById<View>(2131362883)?.visibility = View.VISIBLE
                }

                override fun onReady(resource: Any) {
                    val drawable = resource as Drawable
                    val host = activity
                    // Only portrait layouts get a custom medium zoom; in landscape, or with no
                    // activity, the view keeps its defaults.
                    if (host == null || !WindowUtils.isPortrait(host.windowManager)) {
                        return
                    }

                    val width = drawable.intrinsicWidth.toFloat()
                    val height = drawable.intrinsicHeight.toFloat()
                    // Scale at which the page fills the screen.
                    val fillScale = ScreenSize.height * width / (ScreenSize.width * height)
                    // Example on a 1080×2400 screen: a 1000×1000 page gives 2400·1000/(1080·1000)
                    // ≈ 2.22, which becomes the medium scale; a 1000×3000 page gives about 0.74
                    // and is left alone, as is any value of 10 or more, the maximum scale set in
                    // onViewCreated.
                    if (10f > fillScale && fillScale > 1f) {
                        contentPage.setMediumScale(fillScale)
                    }
                }
            })
            .into(contentPage)
    }
}
