// The intent that opens the premium purchase screen (com.valnotix.elvedex.premium.PremiumPurchaseActivity).
package app.navigation

import android.content.Context
import android.content.Intent
import com.valnotix.elvedex.premium.PremiumPurchaseActivity

object PremiumIntents {
    @JvmStatic
    fun create(context: Context): Intent = PremiumPurchaseActivity.createIntent(context, null)
}
