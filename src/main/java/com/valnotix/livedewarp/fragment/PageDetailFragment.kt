/*
 * Shows one Page's image file in a zoomable PhotoView, loaded with Glide, as an abstract fragment
 * whose subclasses supply the data-binding layout and must assign contentPage inside initView.
 * onCreate restores the Page from saved state or arguments, records the file's modification time
 * and builds two view models: the mode one comes from the parent fragment, and the detail one is
 * built with a factory. onCreateView inflates the binding and calls initView, so contentPage
 * exists before onViewCreated configures it. Every reload path ends in loadImage: detail-state
 * emissions, mode changes, onResume seeing a newer file, and reloadImage.
 */
package com.valnotix.livedewarp.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.camera.AppDatabase
import core.ImageSizes
import app.camera.getPageFile
import image.SimpleRequestListener
import screen.ScreenSize
import ui.FragmentListeners
import util.observe
import viewmodel.PageDetailViewModel
import viewmodel.PageDetailViewModelFactory
import viewmodel.PageModeViewModel
import window.ScreenUtil
import java.io.File
import app.adapter.DataBindingInflater

abstract class PageDetailFragment<T : androidx.databinding.ViewDataBinding>(private val layoutId: Int) : Fragment() {
    companion object {
        /**
         * Cross-fade transition options held in the companion, so all instances share one object.
         */
        private val placeholder = DrawableTransitionOptions.withCrossFade()
    }

    lateinit var viewBinding: T
    lateinit var page: Page
    lateinit var pageModeViewModel: PageModeViewModel
    lateinit var pageDetailViewModel: PageDetailViewModel
    lateinit var contentPage: PhotoView

    /**
     * Stays null until a detail-state emission, onResume or reloadImage resolves it; loadImage
     * returns early while it is null.
     */
    private var file: File? = null
    /**
     * Set to true only by reloadImage and never reset here, so it stays true for this instance and
     * decides the size passed in loadImage.
     */
    var rotated = false
    /**
     * Assigned only in onCreate; onResume compares the current file time against it.
     */
    private var lastModified: Long = 0L

    private val requestListener = object : SimpleRequestListener() {

        override fun onFailed(e: GlideException) {
            requireView().findViewById<View>(R.id.book_spinner)?.visibility = View.VISIBLE
        }

        override fun onReady(resource: Any?) {
            val drawable = resource as Drawable
            // Only in portrait: if the activity is gone or in landscape, the zoom levels stay as
            // they are.
            if (activity?.takeIf { ScreenUtil.isPortrait(it.windowManager) } != null) {
                val w = drawable.intrinsicWidth.toFloat()
                val h = drawable.intrinsicHeight.toFloat()
                // Zoom level at which the image fills the screen on its shorter side
                val scale = ScreenSize.width * h / (ScreenSize.height * w)
                // Example on a 1080x2340 screen: a 1000x3000 image gives 1080*3000/(2340*1000) ≈
                // 1.38, which becomes mediumScale. A 1000x2000 image gives ≈ 0.92 and is skipped.
                // The upper bound matches maximumScale.
                if (10.0f > scale && scale > 1.0f) {
                    contentPage.mediumScale = scale
                }
            }
        }
    }

    fun notifyInteractionListener() {
        // If no listener is found, the tap does nothing.
        val listener = FragmentListeners.find(this, OnInteractionListener::class.java)
        listener?.toggleEditMode()
    }

    /** A tap on the page image (the data bindings' click): tells the host to toggle its edit mode. */
    fun onClick() = notifyInteractionListener()

    /** Same tap, under the name the photo-view binding calls. */
    fun onPhotoViewClick() = notifyInteractionListener()

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        page = if (savedInstanceState != null) {
            // Saved state takes precedence over arguments, so the page survives recreation under
            // the same key that onSaveInstanceState writes; the call throws if the page is
            // missing.
            u5.b_2.p(savedInstanceState, "KEY_PAGE", Page::class.java)!!
        } else {
            u5.b_2.p(requireArguments(), "KEY_PAGE", Page::class.java)!!
        }

        lastModified = page.getPageFile().lastModified()

        val pageRepository = AppDatabase.getInstance().pageRepository()

        // Scoped to the parent fragment, so all page fragments under that parent share one mode;
        // this throws if the fragment is not nested.
        pageModeViewModel = ViewModelProvider(requireParentFragment())[PageModeViewModel::class.java]
        val factory = PageDetailViewModelFactory(pageRepository, page)
        pageDetailViewModel = ViewModelProvider(this, factory)[PageDetailViewModel::class.java]
    }

    /**
     * Final, so subclasses change the view only through layoutId and initView.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingInflater.inflate(inflater, layoutId, container, false)
        viewBinding.u(viewLifecycleOwner)

        initView()

        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logScreen(this)
        // 니 페이지가 바뀌었는지 다시 확인하여 로딩
        if (lastModified != page.getPageFile().lastModified()) {
            file = page.getPageFile()
            loadImage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key matches the one read back in onCreate.
        outState.putParcelable("KEY_PAGE", page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        contentPage.maximumScale = 10.0f

        // Each emission of the detail state resolves the page file again before loading it.
        observe(this, pageDetailViewModel.state) {
            file = page.getPageFile()
            loadImage()
        }
        // A mode change reloads with whatever file is already set, and does nothing while file is
        // null.
        observe(this, pageModeViewModel.mode) {
            loadImage()
        }

    }

    /** Shows the page image again after the file was rotated in place. */
    fun reloadImage() {
        rotated = true
        file = page.getPageFile()
        loadImage()
    }

    fun loadImage() {
        val file = file ?: return
        // Example: when not rotated, -1 goes to the size call; after reloadImage,
        // ImageSizes.getMaxSize() goes instead.
        var mSize = ImageSizes.getMaxSize()
        if (!rotated) {
            mSize = -1
        }
        // The ObjectKey string joins the absolute path and the modification time, so it changes
        // each time the file is rewritten.
        Glide.with(this)
            .load(file)
            .i(mSize, mSize)
            .p(ObjectKey("${file.absolutePath}:${file.lastModified()}"))
            .d(DiskCacheStrategy.DATA)
            .E(placeholder)
            .v(requestListener)
            .into(contentPage)
    }

}
