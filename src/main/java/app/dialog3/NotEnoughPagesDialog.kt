/*
 * A bottom sheet that shows a page count passed in the arguments. It logs open and cancel
 * analytics when the holder carries a PagesAnalyticsArgument, and on every dismissal it posts an
 * empty fragment result under "onDismiss".
 */
package app.dialog3

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helpers.AppHelpers
import app.premium.ui.OcrNoticeBinding
import app.premium3.PagesAnalyticsArgument
import app.share2.FullAnalyticsArgumentHolder
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NotEnoughPagesDialog : BaseInjectableDialog() {
    @Inject lateinit var analytics: FullAnalyticsArgumentHolder

    public override fun onCreateView(
        inflater: LayoutInflater,
        vg: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = arguments
        // Throws IllegalStateException when the fragment was created without arguments.
        checkNotNull(args) {
            "This fragment was not created by createFragment."
        }

        // Bundle.getInt gives 0 when the key is absent.
        val pageCount = args.getInt("KEY_NOT_ENOUGH_COUNT")
        (analytics.value as PagesAnalyticsArgument?)?.let {
            AppHelpers.bottomSheetOpenEvent("feature." + it.featureName, it.screen)
        }?.let {
            Analytics.log(it.event, "premium")
        }
        return OcrNoticeBinding.inflate(layoutInflater).apply {
            viewModel = this@NotEnoughPagesDialog
            count = pageCount
        }.root
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCancel(dialog: DialogInterface) {
        (analytics.value as PagesAnalyticsArgument?)?.let {
            AppHelpers.bottomSheetCloseEvent("feature." + it.featureName, it.screen)
        }?.let {
            Analytics.log(it.event, "premium")
        }
    }

    /**
     * Every dismissal, cancelled or not, posts the same empty bundle, so listeners learn only that
     * the sheet closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentFragmentManager.setFragmentResult(
            "onDismiss",
            Bundle()
        )
    }
}
