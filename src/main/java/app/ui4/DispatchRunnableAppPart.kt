// The app's part of DispatchRunnable.kt, which stays out of the build (its other kinds run library
// code the shrinker merged in: Material text fields, CameraX sessions, Compose content capture,
// Lottie, lifecycle, Firebase Storage, the chat SDK); same class name, so callers are unchanged.
package app.ui4

import android.content.Intent
import app.onboarding.ui.PreviewFragment
import app.premium3.ExportState
import banner.BannerState
import binding.BannerHolder
import camera.PhotoCallback
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ExportFinishFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.TextScrollViewFragment
import progress.ProgressHolder

// Runnable shared by several owners; kind selects the action run on target.
public class DispatchRunnable(target: Any?, kind: Int) : Runnable {

    @JvmField
    val target: Any? = target
    @JvmField
    val kind: Int = kind

    override fun run() {
        when (this.kind) {
            4 -> {
                (target as PreviewFragment).startPostponedEnterTransition()
            }
            10 -> {
                (target as PhotoCallback?)?.onShutter()
            }
            12 -> {
                val progressHolder = target as ProgressHolder
                // 8 is View.GONE, so both views are hidden. shownAt returns to 0.
                progressHolder.shownAt = 0L
                progressHolder.progressView.visibility = 8
                progressHolder.labelView.visibility = 8
            }
            14 -> {
                ((target as BannerState).holder as BannerHolder).bannerView.visibility = 0
            }
            21 -> {
                (target as BooksFragment).booksAdapter.notifyDataSetChanged()
            }
            22 -> {
                val exportFinishFragment = target as ExportFinishFragment
                exportFinishFragment.analytics().logEvent(ExportState.OPEN_FILE, *emptyArray())
                val intent = Intent("android.intent.action.VIEW")
                intent.setDataAndType(
                    exportFinishFragment.outputUri,
                    exportFinishFragment.exportType.mimeType
                )
                // Flag 1 grants the chosen app read access to the output URI.
                intent.addFlags(1)
                exportFinishFragment.startActivity(
                    Intent.createChooser(
                        intent,
                        exportFinishFragment.getString(R.string.exportfinish_menu_title)
                    )
                )
            }
            23 -> {
                (target as ImageTextPageListDialog).refreshPages()
            }
            24 -> {
                val fragment = target as TextScrollViewFragment
                fragment.adapter.notifyItemChanged(fragment.currentPosition)
            }
        }
    }
}
