/*
 * Connects a promotion popup's page script to the app. Each click sets the shared visibility state
 * to false, then parses the deep link. Only links whose host is "promotion" go further: they load
 * the stored promotion plan, change it according to the "action" query parameter, save it, and log
 * the action to analytics. The "open" action also counts the view and may start a screen. The
 * "later" and "close" actions move the plan's next allowed time forward, in epoch seconds.
 */
package app.promotion

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.compose.runtime.MutableState as SnapshotState
import app.preferences.AppPreferences
import app.preferences.promotionPlan
import app.preferences.savePromotionPlan
import app.time.formatDate
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.event.EventPromotion
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity

/**
 * The visibility state is shared with the UI that shows the popup, so setting it to false here
 * hides the popup.
 */
class PromotionBridge(private val visibleState: SnapshotState<Boolean>, private val context: Context) {
    @JavascriptInterface
    fun onClick(deepLink: String) {
        // Set before any parsing, so even a malformed link or a link with another host still
        // dismisses the popup.
        this.visibleState.value = false

        // runCatching swallows parse errors, so a bad link simply returns.
        val uri = runCatching { Uri.parse(deepLink) }.getOrNull() ?: return
        if (uri.host == "promotion") {
            // A missing "action" is treated as "open". A missing "value" matches no screen under
            // "open" and falls back to the default delay under "later".
            val action = uri.getQueryParameter("action") ?: "open"
            val value = uri.getQueryParameter("value")
            // With no stored plan, nothing is changed or logged.
            val scheduledPlan = AppPreferences.promotionPlan() ?: return

            when (action) {
                "open" -> {
                    // The count is saved before any navigation, so it is recorded whichever
                    // screen, if any, opens.
                    scheduledPlan.shownCount += 1
                    AppPreferences.savePromotionPlan(scheduledPlan)

                    when (value) {
                        "subscription" -> {
                            val intent = PremiumPlanInfoActivity.createIntent(context)
                            context.startActivity(intent)
                        }

                        "lorlefen" -> {
                            context.startActivity(
                                Intent(context, CameraActivity::class.java).apply {
                                    // These flags bring an existing CameraActivity on the back
                                    // stack to the top instead of stacking a second one.
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    )
                                    putExtra("LORLEFEN_OPEN", true)
                                    putExtra("LORLEFEN_SOURCE", "camera.popup")
                                }
                            )
                        }

                        else -> {}
                    }
                }

                "later" -> {
                    // Defaults to 7 days in seconds
                    val duration = value?.toIntOrNull()
                        ?: 604800
                    // The timestamp is in seconds, truncated to Int. For example, now =
                    // 1,700,000,000 with the default 604800 gives 1,700,604,800. A value of "3600"
                    // would delay by one hour.
                    scheduledPlan.openAfter =
                        (System.currentTimeMillis() / 1000).toInt() + duration
                    AppPreferences.savePromotionPlan(scheduledPlan)

                    scheduledPlan.openAfter.toLong().times(1000L).formatDate()
                }

                "close" -> {
                    // 1 day in seconds
                    val duration = 86400
                    // Same arithmetic as "later", but the delay is always 86400 seconds.
                    scheduledPlan.openAfter =
                        (System.currentTimeMillis() / 1000).toInt() + duration
                    AppPreferences.savePromotionPlan(scheduledPlan)

                    scheduledPlan.openAfter.toLong().times(1000L).formatDate()
                }
            }

            // Any action is logged once the plan exists, including unknown actions, which leave
            // the plan unchanged.
            Analytics2.logPromotion(
                EventPromotion(
                    action,
                    scheduledPlan.campaign,
                    scheduledPlan.name,
                    "popup"
                )
            )

        }
    }
}
