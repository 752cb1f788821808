// Missing class written from the feedback helper: the app's locale and version as the device report shows them.
package util

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object DeviceUtils {
    /** The locale picked in the app, else the device's. */
    @JvmStatic
    fun getLocale(context: Context): Locale =
        AppCompatDelegate.getApplicationLocales().get(0)
            ?: context.resources.configuration.locales.get(0)
            ?: Locale.getDefault()

    /** versionName of the installed app, or "" when the package can't be read. */
    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
