/*
 * Runs one deferred step, chosen by kind, on the stored target and arg, which are cast to the
 * types that kind expects. The steps update a progress dialog, mark navigation entries complete,
 * and detach listeners or callbacks. Others stamp selected books, bind a ContextBinder to a
 * context, or dispatch an action. A target or arg of the wrong type fails with ClassCastException
 * when invoked. The secondary constructor prepares kind 2.
 */
package com.valnotix.livedewarp.system

import app.billing2.PremiumBilling
import app.billing2.PurchaseDialogListener
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import auth.AuthListener
import model.Book
import app.bookshelf.ResultCallback
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnMessageActionListener
import com.dordavel.channel.plugin.android.activity.chat.viewholder.HostMessageHolder
import app.compose2.NetworkAvailabilityCallback
import app.dialog2.ProgressDialogCompat
import dispatch.ActionDispatcher
import handler.ActionHandler
import holder.ContextHolder
import item.ActionItem
import kotlinx.serialization.descriptors.SerialDescriptor
import login.LoginSession
import observer.ObserverRegistry
import paging.PageResult
import source.DataSource
import animation.DispatchTask
import java.util.concurrent.ExecutorService

class DeferredAction(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : () -> Any? {

    /**
     * entry and navigator are dropped; kind 2 needs only the state and the fragment.
     */
    constructor(entry: c3.k, state: c3.n_2, navigator: e3.f_2, fragment: Fragment) : this(2, state, fragment)

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val dialog = target as ProgressDialogCompat
                // The total is set to the number of items in the page result, and then loading is
                // turned off.
                dialog.setTotal(((arg as PageResult).items as List<*>).size)
                dialog.setLoading(false)
                return Unit
            }
            1 -> return HostMessageHolder.f(target as HostMessageHolder, arg as OnMessageActionListener)
            2 -> {
                val state = target as c3.n_2
                val fragment = arg as Fragment
                // Calls state.c on every entry in state.f.a.value; the verbose log is written only
                // when e3.f_2.n() returns true.
                for (entry in state.f.a.value as Iterable<c3.k>) {
                    if (e3.f_2.n()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry " + entry + " due to fragment " + fragment
                                    + " viewmodel being cleared"
                        )
                    }
                    state.c(entry)
                }
                return Unit
            }
            3 -> return ck.r_2.f(
                target as String,
                fh.b_2.b,
                arrayOf<SerialDescriptor>(),
                eh.b_2(arg as eh.c_2, 0)
            )
            4 -> {
                val session = target as LoginSession
                val activity = arg as PremiumPurchaseActivity
                (session.executor as ExecutorService).execute(DispatchTask(8, session, activity))
                PremiumBilling.getInstance().detach(session.purchaseListener as PurchaseDialogListener)
                return Unit
            }
            5 -> {
                val session = target as LoginSession
                val task = arg as DispatchTask
                // Shows a short toast (duration 0) and passes the auth listener to FirebaseAuth.d.
                // It then runs the task on the calling thread and returns null, not Unit.
                Toast.makeText(session.activity as androidx.fragment.app.FragmentActivity, 2132017198, 0).show()
                FirebaseAuth.getInstance().d(session.authListener as AuthListener)
                task.run()
                return null
            }
            6 -> {
                (target as (Any?) -> Any?).invoke(Ng.l.C(arg as String))
                return Unit
            }
            // Returns whatever unregisterNetworkCallback returns, which is Unit.
            7 -> return (target as ConnectivityManager).unregisterNetworkCallback(arg as NetworkAvailabilityCallback)
            8 -> {
                (target as ObserverRegistry).removeCallback(arg as ResultCallback)
                return Unit
            }
            9 -> {
                val onDone = arg as () -> Any?
                (target as List<Book>).filter { it.selected }.forEach {
                    BookTimestamps.timestamps[it.id] = System.currentTimeMillis()
                }
                onDone()
                return Unit
            }
            10 -> {
                val source = target as DataSource
                val holder = arg as ContextHolder
                // The binder is attached to the holder's context, which must be a ContextWrapper,
                // and then returned.
                val binder = ContextBinder(source)
                binder.attach(holder.context as ContextWrapper)
                return binder
            }

            else -> {
                // Any kind other than 0–10 ends here; the handler and the item are wrapped in
                // ActionHandler kind 1 and dispatched under "action".
                val handler = target as (Any?) -> Any?
                val item = arg as ActionItem
                ActionDispatcher.dispatch("action", ActionHandler(1, handler, item))
                return Unit
            }
        }
    }
}
