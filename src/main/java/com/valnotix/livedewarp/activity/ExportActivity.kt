package com.valnotix.livedewarp.activity

import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.camera.WidgetUtils
import app.export.ExportOption
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.data.ExportType
import com.valnotix.livedewarp.event.EventExport
import com.valnotix.livedewarp.fragment.ExportDocxProgressFragment
import com.valnotix.livedewarp.fragment.ExportFinishFragment
import com.valnotix.livedewarp.fragment.ExportPdfProgressFragment
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment
import com.valnotix.livedewarp.fragment.ExportTxtProgressFragment
import com.valnotix.livedewarp.fragment.ExportZipProgressFragment

private const val KEY_EXPORT_OPTION = "KEY_EXPORT_OPTION"

/** Keeps an export option in a bundle (fragment arguments or saved state). */
fun putExportOption(bundle: Bundle, option: ExportOption) {
    bundle.putParcelable(KEY_EXPORT_OPTION, option)
}

/** The export option kept in a bundle by [putExportOption], or null. */
fun getExportOption(bundle: Bundle): ExportOption? =
    BundleCompat.getParcelable(bundle, KEY_EXPORT_OPTION, ExportOption::class.java)

// Hosts one export. The intent carries the export option (WidgetUtils.saveOptionToIntent), the
// event to log (KEY_EVENT) and whether the file is shared afterwards (KEY_IS_SHARE). The subclass
// tells where the file goes (exportUri); the export's progress screen runs it and then hands on to
// the finish screen, with the TXT preview in between for text exports. Back cancels a running
// export.
abstract class ExportActivity<T : ExportOption> : AppCompatActivity() {

    companion object {
        const val KEY_EVENT = "KEY_EVENT"
        const val KEY_IS_SHARE = "KEY_IS_SHARE"
        const val KEY_URI = "KEY_URI"
    }

    private var option: T? = null
    private var outputUri: Uri? = null
    private var exportCallback: (() -> Unit)? = null

    /** Where the exported file is written. */
    abstract fun exportUri(): Uri

    /** The export option this activity was started with. */
    fun opt(): T = option ?: throw IllegalStateException("The export option is not read yet")

    /** Registers what cancels the running export. */
    fun setExportCallback(callback: () -> Unit) {
        exportCallback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        option = (savedInstanceState?.let { getExportOption(it) }
            ?: intent.extras?.let { WidgetUtils.restoreOption(it) }) as T?
        if (option == null) {
            finish()
            return
        }
        outputUri = savedInstanceState?.let { BundleCompat.getParcelable(it, KEY_URI, Uri::class.java) } ?: exportUri()

        val container = FragmentContainerView(this)
        container.id = R.id.export_nav_host
        setContentView(container)

        val host = supportFragmentManager.findFragmentById(R.id.export_nav_host) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.export_nav_host, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val args = Bundle()
        args.putParcelable(KEY_EVENT, BundleCompat.getParcelable(intent.extras ?: Bundle(), KEY_EVENT, EventExport::class.java))
        args.putBoolean(KEY_IS_SHARE, intent.getBooleanExtra(KEY_IS_SHARE, false))
        args.putParcelable(KEY_URI, outputUri)
        putExportOption(args, opt())
        host.navController.setGraph(exportGraph(host.navController), args)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Leaving the screen stops the export that is still running.
                exportCallback?.invoke()
                finish()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        option?.let { putExportOption(outState, it) }
        outState.putParcelable(KEY_URI, outputUri)
    }

    /** progress -> (TXT: preview ->) finish, joined by the actions the screens navigate with. */
    private fun exportGraph(navController: NavController): NavGraph {
        val provider = navController.navigatorProvider
        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        val progressClass = when (opt().type) {
            ExportType.PDF -> ExportPdfProgressFragment::class.java
            ExportType.TXT -> ExportTxtProgressFragment::class.java
            ExportType.ZIP -> ExportZipProgressFragment::class.java
            ExportType.DOCX -> ExportDocxProgressFragment::class.java
        }
        val progress = FragmentNavigator.Destination(fragmentNavigator).setClassName(progressClass.name)
        progress.id = R.id.export_progress
        progress.putAction(R.id.action_export_finished, NavAction(R.id.export_finish))
        progress.putAction(R.id.action_move_to_txt_preview, NavAction(R.id.export_txt_preview))
        progress.putAction(R.id.action_exportDocxProgressFragment_to_exportFormatFragment, NavAction(R.id.export_finish))
        val preview = FragmentNavigator.Destination(fragmentNavigator).setClassName(ExportTxtPreviewFragment::class.java.name)
        preview.id = R.id.export_txt_preview
        preview.putAction(R.id.action_export_finished, NavAction(R.id.export_finish))
        val finish = FragmentNavigator.Destination(fragmentNavigator).setClassName(ExportFinishFragment::class.java.name)
        finish.id = R.id.export_finish
        graph.addDestination(progress)
        graph.addDestination(preview)
        graph.addDestination(finish)
        graph.setStartDestination(R.id.export_progress)
        return graph
    }
}
