/*
 * Supplies, on each call, the shared preferences file com.facebook.sdk.APPLINK_INFO, opened with
 * mode 0.
 */
package app.util

import android.content.SharedPreferences

object FacebookAppLinkPrefs : () -> SharedPreferences {
    override operator fun invoke(): SharedPreferences = r5.j_2.a().getSharedPreferences("com.facebook.sdk.APPLINK_INFO", 0)
}
