// The continuation a finished task calls (R8 merged several such lambdas under one name):
// kind 11 = the in-app review flow ended for a trigger (EventReview.Trigger): logs "review_complete"
// with the trigger's name; any other kind hands the value on to the target when it is a function.
package app.compose2

import com.valnotix.livedewarp.event.EventReview
import com.valnotix.livedewarp.system.Analytics

class TaskContinuation(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            11 -> {
                val trigger = target as? EventReview.Trigger
                Analytics.logEvent("review_complete", mapOf("trigger" to (trigger?.getName() ?: "unknown")))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as? (Any?) -> Any?)?.invoke(value)
            }
        }
        return Unit
    }
}
