// The app's part of DispatchRunnable.kt, which stays out of the build (its other kinds run library
// code the shrinker merged in: Material text fields, CameraX sessions, Compose content capture,
// Lottie, lifecycle, Firebase Storage, the chat SDK); same class name, so callers are unchanged.
// Built kinds: 4 (the start guide's PreviewFragment starts its postponed enter transition), 10
// (camera shutter callback) and 24 (text viewer row refresh). The app kinds whose targets lack the
// members they use here (12 progress holder, 14 banner, 21 books adapter, 22 export-finish open,
// 23 page-list refresh) stay only in the original file; nothing posts them.
package app.ui4

import app.onboarding.ui.PreviewFragment
import camera.PhotoCallback
import com.valnotix.livedewarp.fragment.TextScrollViewFragment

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
            24 -> {
                val fragment = target as TextScrollViewFragment
                fragment.adapter.notifyItemChanged(fragment.currentPosition)
            }
        }
    }
}
