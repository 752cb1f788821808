package app.actions

import android.animation.Animator
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingEventSink
import com.valnotix.livedewarp.billing.PurchaseFailedException
import com.valnotix.livedewarp.billing.PurchaseVerifyFailedException

/**
 * One-argument callback on a captured [target], chosen by [kind] (a merged lambda class; the kinds
 * are the ones its builders use):
 * - 7: target is a MessageDialogFragment; the checkbox dialog's positive click passes the checkbox
 *   state to its positiveCallback.
 * - 17: target is a MediatorLiveData (MergedLiveData); a source's new value becomes its value.
 * - 20: target is a page list view holder; when the drag overlay has faded out (the argument is
 *   the Animator), the item it covered is shown again.
 * - 22: target is the failed Result of a purchase verification; every billing listener hears
 *   onFailure with its exception.
 * Built with a billing result instead of a kind (BillingService's failed purchase flow), every
 * billing listener hears onFailure(PurchaseFailedException).
 */
class DispatchFunction2 private constructor(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : (Any?) -> Unit {

    constructor(target: Any?, kind: Int) : this(target, kind, null)

    /** The billing-failure form: [result] is the BillingResult of the failed flow. */
    constructor(target: Any?, result: Any?) : this(target, KIND_BILLING_FAILURE, result)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?) {
        when (kind) {
            7 -> {
                val dialog = target as app.dialog.MessageDialogFragment
                dialog.positiveCallback?.invoke(p0 as Boolean)
            }
            17 -> (target as MediatorLiveData<Any?>).value = p0
            20 -> {
                @Suppress("UNUSED_VARIABLE")
                val animator = p0 as Animator?
                val itemView = (target as RecyclerView.ViewHolder).itemView
                itemView.alpha = 1f
                itemView.visibility = View.VISIBLE
            }
            22 -> {
                val error = (target as Result<*>).exceptionOrNull()
                (p0 as BillingEventSink).onFailure(error as? Exception ?: PurchaseVerifyFailedException())
            }
            KIND_BILLING_FAILURE -> (p0 as BillingEventSink).onFailure(PurchaseFailedException())
            else -> throw IllegalArgumentException("DispatchFunction2 kind $kind")
        }
    }

    private companion object {
        const val KIND_BILLING_FAILURE = -1
    }
}
