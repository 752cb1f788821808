/*
 * Fetches a CurrencyFormat for a uid on the IO dispatcher and returns it as a PremiumResult; any
 * other failure is reported and yields a WorkResult for that uid.
 */
package app.auth.view

import app.billing2.CurrencyFormatCoroutine
import app.premium.PremiumResult
import app.work.db.WorkResult
import com.valnotix.livedewarp.billing.CurrencyFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

object AccountSwitcher {
    suspend fun switchAccount(uid: String): Any =
        try {
            val format: CurrencyFormat =
                withContext(Dispatchers.IO) { CurrencyFormatCoroutine.fetch(uid) }
            PremiumResult(format, 1)
        } catch (e: CancellationException) {
            // Rethrown so cancellation still reaches the caller instead of becoming a WorkResult.
            throw e
        } catch (e: Exception) {
            EditingBuffer.report(e)
            WorkResult(uid, 1)
        }
}
