/*
 * Shows a bottom sheet that asks the user to sign in by e-mail and hands the outcome back to the
 * parent fragment. onCreate reads the arguments, gets the ActivationViewModel and logs an open
 * event. onViewCreated wires the view model into the data-bound layout, two Compose hosts and
 * several flow collectors. When the stage becomes LOGGED_IN the sheet dismisses itself. onDismiss
 * then posts a fragment result under requestKey saying whether the caller may proceed.
 */
package app.dialog3

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.billing.flow.ActivationStage
import app.billing.flow.ActivationViewModel
import app.helpers.AppHelpers
import app.holder.TaggedHolder as FullTaggedValueHolder
import app.premium.ui.PremiumDescriptionBinding
import app.premium3.AnalyticsArgument
import app.premium3.PremiumPurchaseController as PremiumManager
import app.premium3.PremiumPurchaseController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class EmailLoginDialog : BaseInjectableSheet() {

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var analytics: FullTaggedValueHolder

    /**
     * Scoped to this fragment and assigned in onCreate, so it must not be read before onCreate has
     * run.
     */
    lateinit var viewModel: ActivationViewModel
    /**
     * Fragment-result key the parent listens on; taken from the arguments in onCreate and used
     * again in onDismiss.
     */
    lateinit var requestKey: String

    public override fun onViewCreated(view: View, viewCreatedSavedState: Bundle?) {
        // Returns early if the view was not inflated through data binding, which leaves nothing
        // bound and no collectors started.
        val binDer = DataBindingUtil.getBinding<PremiumDescriptionBinding>(view) ?: return

        binDer.viewModel = viewModel
        binDer.lifecycleOwner = viewLifecycleOwner

        // Bundle.getString gives null for a missing key, so title and description may be null.
        binDer.title = requireArguments().getString("KEY_TITLE")
        binDer.description = requireArguments().getString("KEY_SUBTITLE")

        binDer.actionCompose.apply {
            // Ties disposal of the composition to the view's lifecycle, so it does not outlive a
            // destroyed view while the fragment stays alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val account = viewModel.account.collectAsState()
                // The button is enabled only while the account has no e-mail; a null account or an
                // empty e-mail both count as missing.
                EmailLoginButton(
                    Modifier.padding(24.dp),
                    enabled = account.value?.email.isNullOrEmpty()
                ) {
                    PurchaseActions.show(
                        requireActivity(),
                        PaymentMethod.createEmail(viewModel.account.value?.email),
                        R.string.title_email_login
                    )
                }
            }
        }

        binDer.titleCompose.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val status = viewModel.stage.collectAsState()
                EmailLoginMessageTitle(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    status = status.value
                )
            }
        }

        // Within this class this is called only here, so the text reflects the account value at
        // view creation; later account changes reach only the Compose hosts.
        bindEmailMessage()

        // Every collector below runs in the view's lifecycle scope and is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.apply {
            // Dismissing on LOGGED_IN leads to onDismiss, which then reports true to the parent.
            viewModel.stage
                .filter { it == ActivationStage.LOGGED_IN }
                .onEach {
                    dismiss()
                }
                .launchIn(this)

            // Skips values while the fragment is detached, because requireActivity would throw
            // then.
            viewModel.purchaseSource
                .filter { isAdded }
                .onEach {
                    PurchaseActions.onPurchase(requireActivity(), it)
                }
                .launchIn(this)

            viewModel.restoreSource
                .filter { isAdded }
                .onEach {
                    // A successful restore shows the restored message; any failure shows the
                    // sign-in-failed message.
                    CustomToast(this@EmailLoginDialog).show(
                        if (it.isSuccess) {
                            getString(R.string.message_successfully_restored)
                        } else {
                            getString(R.string.email_toast_sign_in_email_failed)
                        }
                    )

                }
                .launchIn(this)

            // Null values are skipped; only a non-null value is passed to PaymentMethod.openUrl.
            viewModel.pendingSource
                .onEach { value ->
                    value?.let(PaymentMethod::openUrl)
                }
                .launchIn(this)

            // Re-logs the open event for each click, and only while the view is at least STARTED.
            viewModel.clickFlow
                .onEach {
                    (analytics.value as AnalyticsArgument?)?.let { argument ->
                        Analytics.log(
                            AppHelpers.bottomSheetOpenEvent("feature." + argument.featureName, argument.screen).event,
                            "premium"
                        )
                    }
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .launchIn(this)
        }
    }

    fun bindEmailMessage() {
        val binding = DataBindingUtil.getBinding<PremiumDescriptionBinding>(requireView())
        binding ?: return

        val badge = binding.loginAction
        val view = binding.descriptionView
        val email = viewModel.account.value?.email
        // A null or empty e-mail shows the login prompt with a visible badge. Otherwise a centred
        // confirmation is shown and the badge is hidden.
        if (email.isNullOrEmpty()) {
            view.text = getString(R.string.dialog_email_message_need_login_description)
            view.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            badge.visibility = View.VISIBLE
            badge.setOnClickListener {
                PurchaseActions.show(
                    requireActivity(),
                    PaymentMethod.createEmail(null),
                    R.string.title_email_login
                )
            }
        } else {
            val string = getString(R.string.desc_email_login_dialog_completed, email)
            val description = SpannableString(string)
            // Highlight the e-mail address inside the formatted message
            val pattern = Patterns.EMAIL_ADDRESS.matcher(string)
            // Only the first e-mail-shaped match in the formatted string is styled. If none is
            // found, the text is shown unstyled.
            if (pattern.find()) {
                val start = pattern.start()
                val end = pattern.end()
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the colour
                // or bold style.
                description.setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.purple)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                description.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            view.text = description
            view.textAlignment = View.TEXT_ALIGNMENT_CENTER
            badge.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through DataBindingUtil is what lets getBinding find this binding later in
        // onViewCreated and bindEmailMessage.
        return DataBindingUtil.inflate<PremiumDescriptionBinding>(inflater, R.layout.dialog_email_login, container, false).root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // The arguments must contain KEY_REQUEST_KEY; a missing value throws here.
        requestKey = arguments.getString("KEY_REQUEST_KEY")!!
        viewModel = ViewModelProvider(this)[ActivationViewModel::class.java]

        (analytics.value as AnalyticsArgument?)?.let {
            // Logs only when the analytics value is a non-null AnalyticsArgument; this runs on
            // every onCreate, including after recreation.
            Analytics.log(
                AppHelpers.bottomSheetOpenEvent("feature." + it.featureName, it.screen).event,
                "premium"
            )
        }
    }

    /**
     * onCancel fires for user cancellation, such as back or an outside tap, so a self-dismiss on
     * LOGGED_IN logs no close event.
     */
    override fun onCancel(dialog: DialogInterface) {
        (analytics.value as AnalyticsArgument?)?.let {
            AppHelpers.bottomSheetCloseEvent("feature." + it.featureName, it.screen)
        }?.let {
            Analytics.log(it.event, "premium")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        val status = viewModel.stage.value
        // For example, stage PURCHASED gives true, while any stage other than LOGGED_IN or
        // PURCHASED gives false.
        val result = status == ActivationStage.LOGGED_IN ||
                status == ActivationStage.PURCHASED
        // The result is posted before super.onDismiss, so the parent receives it even when the
        // sheet closes on its own.
        parentFragmentManager.setFragmentResult(
            requestKey,
            bundleOf(
                "KEY_RESULT_CAN_PROCEED" to result
            )
        )
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Assumes the superclass builds a BottomSheetDialog; any other type makes this cast throw.
        val sheet = dialog as BottomSheetDialog
        // The behaviour is set on show, when the sheet's behaviour is available to configure.
        dialog.setOnShowListener {
            sheet.behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
                // Turning off fit-to-contents lets the sheet use a half-expanded state at 0.85 of
                // the height, and skipCollapsed keeps it from collapsing.
                isFitToContents = false
                halfExpandedRatio = 0.85f
            }
        }
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }
}
