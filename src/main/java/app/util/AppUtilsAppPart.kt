// The program's part of AppUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package app.util

import android.app.Activity
import android.os.Build
import android.view.View

import app.sort.CreationSortOrder
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState



object AppUtils {

    @JvmStatic
    fun getRootView2(activity: Activity?): View? {
        // When the crash shield reports this class, null is returned before the activity is
        // touched.
        if (CrashShieldHandler.isObjectCrashing(AppUtils::class.java)) {
            return null
        }
        if (activity != null) {
            try {
                val androidAppActivity = activity
                val window = androidAppActivity.window
                return window?.decorView?.rootView
            } catch (e2: Exception) {
                return null
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleThrowable(throwable, AppUtils::class.java)
                return null
            }
        }
        return null
    }

    @JvmStatic
    fun isDateOrPageNumAsc(order: CreationSortOrder?): Boolean = order == CreationSortOrder.DATE_CREATED_ASC
            || order == CreationSortOrder.PAGE_NUM_ASC

    @JvmStatic
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk", false)
            || Build.MODEL.contains("Emulator", false)
            || Build.MODEL.contains("Android SDK built for x86", false)
            || Build.MANUFACTURER.contains("Genymotion", false)
            || Build.BRAND.startsWith("generic")
            && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT

    @JvmStatic
    fun isBriderioFinished(state: BriderioState): Boolean = state == BriderioState.Processed || state == BriderioState.Error

    @JvmStatic
    fun isPageNumSort(order: CreationSortOrder): Boolean = order == CreationSortOrder.PAGE_NUM_ASC
            || order == CreationSortOrder.PAGE_NUM_DESC

    @JvmStatic
    fun isOcrFinished(state: OcrState): Boolean = state == OcrState.READY || state == OcrState.ERROR

    @JvmStatic
    fun toOneBased(value: Int): Int = when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        6 -> 7
        7 -> 8
        8 -> 9
        9 -> 10
        10 -> 11
        11 -> 12
        12 -> 13
        13 -> 14
        else -> 0
    }
}
