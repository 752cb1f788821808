package app.listeners2

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.camera.AppDatabase
import app.compat.CompatUtils
import app.ui.adapter.PresetViewHolder
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import kotlin.jvm.internal.Ref

// The program's kinds of the R8-merged DispatchingClickListener (its other kinds are copies of
// Channel Talk SDK / FirebaseUI lambdas that nothing in this app constructs; the merged original
// stays in the tree, out of the build).
// Click listener whose behaviour is selected by `kind`; `target` and `argument` are the captured values.
class DispatchingClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val viewHolder = argument as PresetViewHolder
                // The preset is read from the holder when the click happens, so a rebound holder
                // passes its current preset.
                @Suppress("UNCHECKED_CAST")
                when (target) {
                    is Function1<*, *> -> (target as (Any?) -> Any?)(viewHolder.presetId)
                    is Function2<*, *, *> -> (target as (Any?, Any?) -> Any?)(viewHolder.presetId, viewHolder)
                }
            }
            5 -> {
                val activityForPremiumPlanView = target as Activity
                val premiumPlanDialog = argument as AlertDialog
                activityForPremiumPlanView.startActivity(CompatUtils.createPremiumPlanIntent(activityForPremiumPlanView))
                // The intent is built from the activity, not the dialog. The dialog is dismissed
                // only after startActivity returns.
                premiumPlanDialog.dismiss()
            }
            11 -> {
                val cancelled = target as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val pages = argument as List<Page>
                // The flag is set before any page is touched. Each page then gets its own DAO
                // update to ERROR on the click thread. An empty list only sets the flag.
                cancelled.element = true
                val err = OcrState.ERROR
                pages.forEach { page ->
                    AppDatabase.getInstance().pageDao().updateOcrState(page.path, err)
                }
            }
        }
    }
}
