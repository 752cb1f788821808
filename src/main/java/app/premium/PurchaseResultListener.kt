/*
 * Forwards an OK activity result to the activity's purchase controller as a completed purchase,
 * ignoring other result codes.
 */
package app.premium

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import android.app.Activity
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class PurchaseResultListener(private val activity: PremiumMyTicketsActivity) : ActivityResultCallback<ActivityResult>, kotlin.jvm.internal.FunctionAdapter {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.purchaseController.onPurchaseCompleted(activity)
        }
    }

    /**
     * Describes this callback as a function reference to onResultPurchaseActivity bound to the
     * activity. equals and hashCode go through this delegate, so two listeners compare equal when
     * their delegates do, as for two built on the same activity.
     */
    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(
            1,
            activity,
            PremiumMyTicketsActivity::class.java,
            "onResultPurchaseActivity",
            "onResultPurchaseActivity(Landroidx/activity/result/ActivityResult;)V",
            0
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ActivityResultCallback<*> || other !is FunctionAdapter) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
