package security

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.listeners2.ViewClickListener
import app.prefs.AppPrefs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.widget.dialog.GuideCreatePinDialog

/**
 * Runs [onGranted] when a PIN exists (locking needs a PIN to unlock later); otherwise shows the
 * guide that leads to creating one (GuideCreatePinDialog), and [onGranted] does not run.
 * [source] and [screen] name where it was asked from (analytics of the guide's button).
 */
fun obtainPassword(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    source: String,
    screen: String,
    onGranted: () -> Unit,
) {
    if (!TextUtils.isEmpty(AppPrefs.getEncryptedPin())) {
        onGranted()
        return
    }
    val dialog = GuideCreatePinDialog(activity)
    val content = LayoutInflater.from(activity).inflate(R.layout.dialog_guide_create_pin, null, false)
    findButton(content)?.setOnClickListener(ViewClickListener(dialog, 8))
    if (activity.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
    }
    dialog.setContentView(content)
    dialog.show()
}

private fun findButton(view: View): Button? {
    if (view is Button) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) findButton(view.getChildAt(i))?.let { return it }
    }
    return null
}
