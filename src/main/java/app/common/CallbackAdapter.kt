// Kind 9 of the decompiled callback adapters: a database transaction body
// ((MutableData) -> Transaction.Result, e.g. the survey's vote update) as a Transaction.Handler; a
// failed transaction is reported to Crashlytics.
package app.common

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction

class CallbackAdapter(private val body: Any?, private val kind: Int) : Transaction.Handler {
    @Suppress("UNCHECKED_CAST")
    override fun doTransaction(currentData: MutableData): Transaction.Result = when (kind) {
        9 -> (body as (MutableData) -> Transaction.Result).invoke(currentData)
        else -> throw IllegalArgumentException("CallbackAdapter kind $kind is not built")
    }

    override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error.toException())
        }
    }
}
