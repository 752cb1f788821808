// Missing handler written from the backup screen (kind 7): a failure while gathering the backup's pages is recorded
// and logged; the screen stays usable.
package callbacks

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PrepareErrorHandler(private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("Backup", "preparing the backup failed", error)
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}
