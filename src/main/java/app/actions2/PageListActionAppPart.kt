// A3: the program's part of the R8-merged app/actions2/PageListAction.kt (which stays in the tree out
// of the build: its other kinds are import, export, share, review and guide bodies of the folder
// page list naming classes that exist nowhere, and no built file constructs them). Built: kind 4,
// the folder page list's camera button (BookPageListBinding): remember the folder as the camera's
// folder and open the camera on it. Same class name and package.
package app.actions2

import android.content.Intent
import app.prefs.AppPrefs
import app.ui.BaseActivity
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import input.ime.AndroidUtils

class PageListAction(val kind: Int, val fragment: BookPageListFragment) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> {
                with(fragment) {
                    // The book id is saved before CameraActivity starts, so it is already stored
                    // when that activity runs.
                    AppPrefs.setCurrentBookId(book.id)
                    startActivity(Intent(requireContext(), CameraActivity::class.java).apply { flags = 335544320 })    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                    // The original's ActivityUtils.overrideOpenTransition: the app's open animation.
                    (activity as? BaseActivity)?.let { hostActivity -> AndroidUtils.overrideOpenAnimation(hostActivity) }
                }
            }
            else -> throw IllegalArgumentException("PageListAction kind $kind is not built")
        }
    }
}
