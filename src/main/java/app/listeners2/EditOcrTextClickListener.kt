/*
 * Handles the three buttons of the OCR text edit dialog, chosen by type: 0 cancels, 1 saves, and
 * any other value asks before reverting. Saving writes the text file first and then updates the
 * page record. It then copies the dialog's scroll position into the detail fragment before that
 * fragment reloads its text. Finally it dismisses the dialog and logs analytics.
 */
package app.listeners2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import analytics.GestureType
import app.camera.AppDatabase
import com.valnotix.livedewarp.fragment.OcrTextFiles as PageUtils
import app.common.DatabaseAndThreadUtils
import app.databinding.ImageTextPageDetailBindingBase as ImageTextPageDetailBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.listeners2.DaoQueryLambda
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.fragment.OcrTextFiles as SharedUtils

class EditOcrTextClickListener(val fragment: EditOcrTextDialogFragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Cancel is handed to the fragment and logs no analytics.
                fragment.onClickCancel()
                return
            }

            1 -> {
                val outputFile = PageUtils.getOcrTextFile(fragment.page)
                // The text file is written before the database update, which receives the current
                // time and the page path.
                SharedUtils.writeText(outputFile, fragment.binding.textInput.text.toString())
                DatabaseAndThreadUtils.performBlocking(
                    AppDatabase.getInstance().pageDao().database,
                    false,
                    true,
                    DaoQueryLambda(System.currentTimeMillis(), fragment.page.path, 4)
                )
                val listener = fragment.listener
                // Without a listener the text is still saved, but no detail view is updated.
                if (listener != null) {
                    // The editor's scroll offset is applied to the detail view before reloadText
                    // runs.
                    val contentScrollOffset =
                        fragment.binding.scrollView.scrollY
                    val imageTextPageDetailFragment = listener.detailFragment
                    val binding =
                        imageTextPageDetailFragment.requireBinding() as ImageTextPageDetailBinding
                    binding.scrollView.setScrollY(contentScrollOffset)
                    imageTextPageDetailFragment.reloadText()
                }
                fragment.dismissInternal(false, false)
                Analytics2.logEvent(bundleOf("action" to "save"), "text_edit")
                val bundleScreen = Bundle()
                bundleScreen.putString("type", GestureType.CLICK.toString())
                bundleScreen.putString("source", "save")
                bundleScreen.putString("screen", "text.edit")
                Analytics2.logEvent(bundleScreen, "gesture")
                return
            }

            else -> {
                val context = fragment.requireContext()
                // This branch only shows a confirmation; the revert itself runs from the positive
                // button through AdvertisingIdsContinuation with type 1, and the negative button
                // has no handler.
                DialogBuilder(context, 2132083017).setTitle(2132018667).setMessage(2132018666)
                    .setNegativeButton(2132017303, null)
                    .setPositiveButton(2132018665, AdvertisingIdsContinuation(fragment, 1)).show()
                // The gesture event is logged when the dialog is shown, not when the user
                // confirms.
                val bundle = Bundle()
                bundle.putString("type", GestureType.CLICK.toString())
                bundle.putString("source", "revert")
                bundle.putString("screen", "text.edit")
                Analytics2.logEvent(bundle, "gesture")
                return
            }
        }
    }
}
