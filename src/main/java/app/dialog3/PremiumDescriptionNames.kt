// The names EmailLoginDialog uses for the variables and views of app.premium.ui.PremiumDescriptionBinding.
package app.dialog3

import app.billing.flow.ActivationViewModel
import app.premium.ui.PremiumDescriptionBinding
import com.valnotix.elvedex.common.widget.RoundedTextView

var PremiumDescriptionBinding.viewModel: ActivationViewModel?
    get() = statusData
    set(value) = setStatus(value)

var PremiumDescriptionBinding.title: String?
    get() = titleText
    set(value) = setTitle(value)

var PremiumDescriptionBinding.description: String?
    get() = descriptionText
    set(value) = setDescription(value)

/** The badge that starts the e-mail sign-in. */
val PremiumDescriptionBinding.loginAction: RoundedTextView
    get() = statusBadge
