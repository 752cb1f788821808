// PurchaseView: a purchase screen that shows the premium errors reported to it.
package com.valnotix.elvedex.premium

import app.premium2.PremiumErrorListener
import com.valnotix.elvedex.premium.error.PremiumError

interface PurchaseView : PremiumErrorListener {
    fun showError(error: PremiumError)

    override fun onError(premiumError: PremiumError) = showError(premiumError)
}
