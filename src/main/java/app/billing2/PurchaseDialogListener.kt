/*
 * Reacts to billing events for one purchase flow in one of two modes, fixed by the constructor. In
 * mode 1, built from a PurchaseHost and a PremiumPurchaseActivity, it shows a non-cancelable
 * progress dialog while a purchase is verified and shows toasts on success, pending and failure.
 * After success or pending it also finishes the purchase activity. In mode 0, built from an
 * activity and a continuation, success or failure dismisses the dialog, resumes the suspended
 * caller with true or false and unregisters from the billing manager. A dialog exists only if
 * onVerifying ran first; the null checks allow for its absence.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.valnotix.livedewarp.billing.PurchaseCanceledException
import com.valnotix.livedewarp.billing.PurchaseDuplicatedException
import com.valnotix.livedewarp.billing.PurchaseFailedException
import com.valnotix.livedewarp.billing.PurchaseNotFoundException
import com.valnotix.livedewarp.billing.PurchaseVerifyFailedException
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import app.dialog2.ProgressDialogCompat
import kotlin.coroutines.Continuation

class PurchaseDialogListener : BillingEventSink {
    /**
     * 1 for the PurchaseHost constructor and 0 for the continuation one; every handler branches on
     * it and casts owner to match.
     */
    private var kind: Int
    /**
     * Set by onVerifying and dismissed by onSuccess or onFailure; stays null if verifying was
     * never reported.
     */
    private var dialog: ProgressDialogCompat? = null
    private val activity: Activity
    /**
     * Holds a PurchaseHost when kind is 1 and a Continuation when kind is 0; the casts in the
     * handlers rely on this pairing.
     */
    private val owner: Any

    constructor(owner: PurchaseHost, activity: PremiumPurchaseActivity) {
        this.kind = 1
        this.owner = owner
        this.activity = activity
    }

    constructor(activity: FragmentActivity, continuation: Continuation<Any?>) {
        this.kind = 0
        this.owner = continuation
        this.activity = activity
    }

    override fun onSuccess(purchase: Purchase) {
        when (this.kind) {
            1 -> {
                val loading = this.dialog
                if (loading != null) loading.dismiss()
                try {
                    // A failed cast or toast is caught here so that the activity is still finished
                    // below.
                    val host = (this.owner as PurchaseHost).activity as FragmentActivity
                    Toast.makeText(host, 2132017253, 0).show()
                } catch (e: Exception) {
                }
                val post = this.activity as PremiumPurchaseActivity
                // runOnUiThread runs the finish at once when already on the UI thread and posts it
                // otherwise.
                post.runOnUiThread { post.finishAfterDelay(true) }
            }
            0 -> {
                val loading = this.dialog
                if (loading != null) loading.dismiss()
                val cont = this.owner as Continuation<Any?>
                // A continuation can be resumed only once, so unregister follows to keep later
                // events from reaching it again.
                cont.resumeWith(Result.success(true))
                this.unregister()
            }
        }
    }

    override fun onVerifying(purchase: Purchase) {
        when (this.kind) {
            1 -> {
                val sub = this.owner as PurchaseHost
                val host = sub.activity as FragmentActivity
                val message = host.getString(2132017254)
                // Made non-cancelable so the user can't dismiss it while verification runs; it is
                // kept in dialog for the later dismiss.
                val loading = ProgressDialogCompat(host)
                loading.setTitle("")
                loading.setMessage(message)
                loading.setIndeterminate(true)
                loading.setCancelable(false)
                loading.setOnCancelListener(null)
                loading.show()
                this.dialog = loading
            }
            0 -> {
                val host: Context = this.activity
                val loading = ProgressDialogCompat.showProgress(host, host.getString(2132017269))
                this.dialog = loading
            }
        }
    }

    override fun onPending(purchase: Purchase) {
        when (this.kind) {
            // Mode 0 ignores pending, so the continuation stays suspended until success or failure
            // arrives.
            0 -> {
            }
            1 -> {
                val host = (this.owner as PurchaseHost).activity as FragmentActivity
                val message = host.getString(2132017261)
                Toast.makeText(host, message, 0).show()
                val post = this.activity as PremiumPurchaseActivity
                post.runOnUiThread { post.finishAfterDelay(true) }
            }
        }
    }

    fun unregister() {
        // Removes this listener from the shared billing manager so it gets no further events.
        PremiumBilling.getBillingManager().removeListener(this)
    }

    override fun onFailure(e: Exception) {
        when (this.kind) {
            1 -> {
                val loading = this.dialog
                if (loading != null) loading.dismiss()
                val host = (this.owner as PurchaseHost).activity as FragmentActivity
                app.auth.view.AppLog.logException(e)
                // Failed and duplicated purchases share one message, while an unknown exception
                // gets a generic message followed by the exception text on a new line.
                val message = when (e) {
                    is PurchaseFailedException -> host.getString(2132017259)
                    is PurchaseCanceledException -> host.getString(2132017258)
                    is PurchaseDuplicatedException -> host.getString(2132017259)
                    is PurchaseNotFoundException -> host.getString(2132017260)
                    is PurchaseVerifyFailedException -> host.getString(2132017263)
                    else -> "${host.getString(2132017262)}\n$e"
                }
                Toast.makeText(host, message, 0).show()
            }
            0 -> {
                val loading = this.dialog
                if (loading != null) loading.dismiss()
                val cont = this.owner as Continuation<Any?>
                // Failure resumes with false rather than an exception, so the caller always gets a
                // boolean.
                cont.resumeWith(Result.success(false))
                this.unregister()
            }
        }
    }
}
