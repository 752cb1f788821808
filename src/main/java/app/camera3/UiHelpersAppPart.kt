// The app's part of UiHelpers.kt, which stays out of the build (its other functions are compose
// code of other screens written against obfuscated Compose internals, Play Services task helpers
// and a kotlinx flow adapter); the callers name these helpers as statics of UiHelpers. Kept: the
// abstract UiHelpers and the drawable loader the data bindings call.
package app.camera3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

abstract class UiHelpers {
    abstract fun accept(first: Any?, second: Any?)

    companion object {
        /** The drawable [resId] (vector drawables included), or null. */
        @JvmStatic
        fun loadDrawable(context: Context, resId: Int): Drawable? {
            return AppCompatResources.getDrawable(context, resId)
        }

        /** Same as [loadDrawable]; the name some bindings use. */
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = loadDrawable(context, resId)

        /** The analytics screen name of a search-screen tab (as app/reflect/model/UiHelpers.getTabName). */
        @JvmStatic
        fun getScreenName(tab: app.backup.HomeTab): String = when (tab) {
            app.backup.HomeTab.OVERVIEW -> "overview"
            app.backup.HomeTab.FOLDER -> "folder"
            app.backup.HomeTab.TEXT -> "text"
            app.backup.HomeTab.HISTORY -> "history"
        }

        /** What the user did with a new-feature notice, as logged (as app/reflect/model/UiHelpers.getStatusName). */
        @JvmStatic
        fun toLogValue(action: app.backup.OpenAction): String = when (action) {
            app.backup.OpenAction.OPEN -> "open"
            app.backup.OpenAction.TRY -> "try"
            app.backup.OpenAction.CLOSE -> "close"
        }
    }
}
