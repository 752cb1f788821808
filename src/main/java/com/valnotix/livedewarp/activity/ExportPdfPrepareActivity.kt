package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AmplitudeLogger
import analytics.ExportScreen
import app.bookshelf.PdfSettingsViewModel
import app.camera.AppDatabase
import app.databinding.ExportPdfPrepareBinding
import app.listeners2.ActivityResultHandler
import app.listeners2.ExportPdfPrepareListener
import app.listeners2.fileName
import app.listeners2.fileNameType
import app.ui.adapter.PageListAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.fragment.EditFileNameDialog
import com.valnotix.livedewarp.system.AnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import event.FilenameType

// First step of a PDF export: the chosen pages as they will be written (they can be reviewed,
// reversed and, with the edit button, chosen again from their folder), the PDF settings and the
// file name. The export button (the binding's action) checks the name and the free space and
// starts the export. Extras: KEY_PAGES, KEY_TITLE (the folder title, the default file name),
// KEY_SCREEN (where the export was started) and KEY_IS_SHARE (share the file afterwards). A tap on
// the toolbar (it shows the file name) opens the file-name dialog.
@AndroidEntryPoint
class ExportPdfPrepareActivity :
    Hilt_ExportPdfPrepareActivity<ExportPdfPrepareBinding>(R.layout.activity_export_pdf_prepare) {

    companion object {
        const val KEY_PAGES = "KEY_PAGES"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_SCREEN = "KEY_SCREEN"
        const val KEY_IS_SHARE = "KEY_IS_SHARE"

        /** The file-name dialog's result (ExportPdfPrepareListener type 0 applies it). */
        const val KEY_FILENAME_REQUEST_KEY = "KEY_FILENAME_REQUEST_KEY"

        fun createIntent(
            context: Context,
            pages: List<Page>,
            title: String,
            screen: ExportScreen,
            withShare: Boolean
        ): Intent = Intent(context, ExportPdfPrepareActivity::class.java)
            .putParcelableArrayListExtra(KEY_PAGES, ArrayList(pages))
            .putExtra(KEY_TITLE, title)
            .putExtra(KEY_SCREEN, screen as android.os.Parcelable)
            .putExtra(KEY_IS_SHARE, withShare)
    }

    /** Logs the steps of the export screen. */
    class ExportTracker {
        private val logger = AmplitudeLogger(AnalyticsScreen.EXPORT_PDF_PREPARE)

        fun trackNav(event: Any) = logger.log(event)
    }

    lateinit var viewModel: PdfSettingsViewModel
    var pages = ArrayList<Page>()
    var title = ""
    var screen = ExportScreen.PAGE
    var isShare = false

    /** True when the pages were changed on the edit screen. */
    var pagesEdited = false

    val isSharing: Boolean
        get() = isShare

    /** More than one page goes into the file. */
    val isBatchExport: Boolean
        get() = pages.size > 1

    /** The file name offered at first: the folder's title. */
    val defaultFilename: String
        get() = title

    val adapter = `ExportPdfPrepareActivity$adapter$1`(this)

    private val exportTracker = ExportTracker()

    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler(this, 0).onActivityResult(it) }

    fun tracker(): ExportTracker = exportTracker

    /** Gives the PDF settings dialog its view of this export (viewmodel.BookViewModel). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val base = super.defaultViewModelProviderFactory
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : androidx.lifecycle.ViewModel> create(
                    modelClass: Class<T>,
                    extras: androidx.lifecycle.viewmodel.CreationExtras
                ): T =
                    if (modelClass == viewmodel.BookViewModel::class.java) viewmodel.BookViewModel(viewModel) as T
                    else base.create(modelClass, extras)
            }
        }

    fun requireBinding(): ViewDataBinding = binding

    override fun readIntentExtras() {
        @Suppress("DEPRECATION")
        pages = intent.getParcelableArrayListExtra(KEY_PAGES) ?: ArrayList()
        title = intent.getStringExtra(KEY_TITLE).orEmpty()
        @Suppress("DEPRECATION")
        screen = intent.getSerializableExtra(KEY_SCREEN) as ExportScreen? ?: ExportScreen.PAGE
        isShare = intent.getBooleanExtra(KEY_IS_SHARE, false)
    }

    override fun initViewModel() {
        val items: List<Any> = pages
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer { PdfSettingsViewModel(items) }
        })[PdfSettingsViewModel::class.java]
        // The file name starts as the folder's title (the file-name dialog changes it).
        if (viewModel.mutablePdfName.value.isEmpty()) viewModel.mutablePdfName.value = defaultFilename
    }

    override fun setupViews() {
        binding.setActivity(this)
        binding.setViewModel(viewModel)
        binding.pageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.pageList.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.setOnMenuItemClickListener(ExportPdfPrepareListener(this, 0))
        supportFragmentManager.setFragmentResultListener(KEY_FILENAME_REQUEST_KEY, this, ExportPdfPrepareListener(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker().trackNav("export_pdf_prepare")
    }

    /** The toolbar (the file name): the file-name dialog, unless it is open already. */
    fun onToolbarClicked() {
        if (supportFragmentManager.findFragmentByTag("EditFileNameDialog") != null) return
        EditFileNameDialog.newInstance(
            KEY_FILENAME_REQUEST_KEY,
            viewModel.fileName.value,
            defaultFilename,
            title,
            ExportType.PDF,
            viewModel.fileNameType.value as FilenameType? ?: FilenameType.DEFAULT,
        ).show(supportFragmentManager, "EditFileNameDialog")
    }

    /** The edit button: choose the pages again from their folder. */
    fun onSecondaryButtonClicked() {
        val first = pages.firstOrNull() ?: return
        // A page path is "/book_<id>/..": the folder is the one the first page is in.
        val bookId = first.path.trimStart('/').substringBefore('/').removePrefix("book_").toLongOrNull() ?: return
        val book = AppDatabase.get().bookDao().getBookById(bookId) ?: return
        editLauncher.launch(ExportPdfEditActivity.createIntent(this, book, pages))
    }

    /** Starts the export as the export button does. */
    fun startExport() {
        binding.actionButton.performClick()
    }
}

/** The page list of ExportPdfPrepareActivity; [this$0] is the screen it belongs to. */
class `ExportPdfPrepareActivity$adapter$1`(@JvmField val `this$0`: ExportPdfPrepareActivity) : PageListAdapter() {
    override val viewModel
        get() = `this$0`.viewModel
}
