// Asks Google Play for the in-app review sheet after an export (the callers decide when: the
// export count hits one of ImportUtils.retryDelays); the trigger is logged. A failure is only reported.
package app.review

import android.app.Activity
import androidx.core.os.bundleOf
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.livedewarp.event.EventReview
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.awaitTask
import kotlin.coroutines.cancellation.CancellationException

suspend fun requestReview(activity: Activity, trigger: EventReview.Trigger) {
    try {
        val manager = ReviewManagerFactory.create(activity)
        val info = manager.requestReviewFlow().awaitTask()
        Analytics2.logEvent(bundleOf("trigger" to trigger.getName()), "review_request")
        manager.launchReviewFlow(activity, info).awaitTask()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
