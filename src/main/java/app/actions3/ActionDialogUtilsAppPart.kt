// The program's part of app/actions3/ActionDialogUtils.kt (which stays in the tree out of the
// build: its other top-level functions are composables, xlsb/handler helpers and file moves of
// another version that no built file calls). Built: showPremiumGuide, which the page list callers
// call as ActionDialogUtils.showPremiumGuide(book, activity, onClickEdit) (the file's JvmName).
package app.actions3

import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.FragmentActivity
import app.billing2.BillingHelper
import app.databinding.ButtonPairBinding
import androidx.databinding.DataBindingUtil
import app.dialog2.ThemedDialogBuilder
import app.listeners2.DispatchingClickListener
import com.valnotix.livedewarp.R
import model.Book

object ActionDialogUtils {
    /**
     * A premium-only folder (a secure, PIN-locked one) opened by a non-premium user shows the
     * upgrade dialog and returns early, so onClickEdit is never called for it.
     */
    @JvmStatic
    fun showPremiumGuide(book: Book, activity: FragmentActivity, onClickEdit: () -> Any?) {
        val isPremiumOnly = book.isSecureFolder
        if (isPremiumOnly && !BillingHelper.isPremium()) {
            val binding = DataBindingUtil.inflate<ButtonPairBinding>(
                activity.layoutInflater, R.layout.dialog_guide_premium, null, false
            )
            val dialog = ThemedDialogBuilder(activity)
                .setView(binding.root)
                .setBackground(ColorDrawable(android.graphics.Color.TRANSPARENT))
                .show()
            binding.titleText.text = activity.getString(R.string.msg_premium)
            binding.messageText.text = activity.getString(R.string.value_single_page__2)
            // Confirm opens the premium plans and dismisses (DispatchingClickListener kind 5);
            // cancel only dismisses (the original's DismissClickListener type 2).
            binding.positiveButton.setOnClickListener(DispatchingClickListener(5, activity, dialog))
            binding.negativeButton.setOnClickListener { dialog.dismiss() }
            return
        }
        onClickEdit()
    }
}
