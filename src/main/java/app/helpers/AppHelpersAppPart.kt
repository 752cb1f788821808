// The program's part of AppHelpers.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
// Only the bottom-sheet analytics events are named by built program files (app/dialog3/EmailLoginDialog, NotEnoughPagesDialog);
// toJson / logFormatted are called only from files that are out (app/callbacks/CapturedCallback, task/BackgroundTask).
package app.helpers

import android.os.Bundle
import androidx.core.os.bundleOf

class AppHelpers {

    companion object {
        /**
         * Differs from bottomSheetOpenEvent only in the action value; promotion_id is always sent,
         * with a null value.
         */
        @JvmStatic
        fun bottomSheetCloseEvent(
            source: String,
            screen: String
        ): BottomSheetEvent {
            return BottomSheetEvent(
                bundleOf(
                    "action" to "close",
                    "source" to source,
                    "screen" to screen,
                    "type" to "bottom_sheet",
                    "promotion_id" to null
                )
            )
        }

        @JvmStatic
        fun bottomSheetOpenEvent(
            source: String,
            screen: String
        ): BottomSheetEvent {
            return BottomSheetEvent(
                bundleOf(
                    "action" to "open",
                    "source" to source,
                    "screen" to screen,
                    "type" to "bottom_sheet",
                    "promotion_id" to null
                )
            )
        }
    }
}

/** A bottom-sheet analytics event: its parameters, logged as the Firebase event the caller names (Analytics.log(event, "premium")). */
class BottomSheetEvent(@JvmField val event: Bundle)
