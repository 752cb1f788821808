/*
 * Runs one of two steps once an export has finished, chosen by `type`. Type 0 increments the
 * stored export count. Where AppUtils reports an India operator, it also increments a share
 * counter and may show the encourage-share dialog. Any other type closes the host activity with
 * RESULT_OK.
 */
package app.actions2

import android.app.Activity
import app.common.PreferenceStore
import app.config.PageEvent
import app.prefs.AppPreferences
import app.util3.AppUtils
import com.valnotix.livedewarp.fragment.ExportFinishFragment
import com.valnotix.livedewarp.widget.dialog.EncourageShareAppDialog

class ExportFinishAction(private val fragment: ExportFinishFragment, private val type: Int) : () -> Unit {
    override fun invoke() {
        if (type == 0) {
            // apply() writes to disk asynchronously but updates the in-memory preferences at once.
            val exportCount = AppPreferences.exportCount() + 1
            PreferenceStore.preferences().edit()
                .putInt("KEY_EXPORT_COUNT", exportCount)
                .apply()
            if (AppUtils.isIndiaOperator(fragment.context)) {
                var hasAlreadyInvited =
                    PreferenceStore.preferences().getBoolean("KEY_HAS_ALREADY_INVITED", false)
                val sharedPreferences = PreferenceStore.preferences()
                PreferenceStore.preferences().edit().putInt(
                    "KEY_SHARE_COUNT",
                    sharedPreferences.getInt("KEY_SHARE_COUNT", 0) + 1
                ).apply()
                val preferences = PreferenceStore.preferences()
                // Because apply() has already updated memory, this read sees the incremented
                // count; for example, a stored 4 becomes 5 and is read as 5.
                val currentShareCount = preferences.getInt("KEY_SHARE_COUNT", 0)
                // Only exact counts of 5, 10 and 20 qualify, so 6 or 25 never show the dialog, and
                // neither does any count once the invited flag is set.
                if (!hasAlreadyInvited && setOf(5, 10, 20).contains(currentShareCount)) {
                    val shareLiveData = PageEvent.getInstance().values.getString("popup_case")
                    // An empty popup_case value means no dialog is shown.
                    if (shareLiveData.isNotEmpty()) {
                        EncourageShareAppDialog.show(fragment.requireActivity(), shareLiveData)
                        return
                    }
                    return
                }
                return
            }
            return
        }
        // Every type other than 0 reaches this point.
        val activity = fragment.requireActivity()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
