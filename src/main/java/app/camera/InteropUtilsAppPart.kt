// The app's part of InteropUtils.kt, which stays out of the build (its other members are library
// code the shrinker merged in: GMS safe-parcel writers, Firebase Functions response parsing, ML Kit
// image conversion, compose codegen of the promotion dialogs); same object name, so callers are
// unchanged. Kept: the device checks (DeviceUtil).
package app.camera

import android.os.Build
import app.common.PreferenceStore
import app.ui.listeners.CaptureSizes
import java.util.Collections

object InteropUtils {

    // region DeviceUtil
    fun getDisplayWidth(): Int {
        return if (isUnsupportedDevice()) CaptureSizes.mediumSize.width else CaptureSizes.largeSize.width
    }

    /**
     * Devices whose product name starts with a built-in or a stored blacklist entry.
     */
    fun isBlacklistedDevice(): Boolean {
        val currentDevice = Build.PRODUCT
        val blackList = arrayOf(
            "a20",
            "jackpot",
            "zeroflte",
            "zerolte",
            "zenlte",
            "noblelte"
        )
        var isBlackDevice = false
        for (i in blackList.indices) {
            // This is a prefix match, so "a20" matches any product name starting with those
            // characters.
            if (currentDevice.startsWith(blackList[i])) {
                isBlackDevice = true
                break
            }
        }
        if (isBlackDevice) {
            return true
        }

        // Entries stored under KEY_API2_BLACK_LIST follow the same prefix rule. A missing key
        // gives an empty set.
        val customBlackList = PreferenceStore.preferences().getStringSet("KEY_API2_BLACK_LIST", Collections.emptySet())
        val whiteList = ArrayList(customBlackList!!)
        for (device in whiteList) {
            if (currentDevice.startsWith(device)) {
                isBlackDevice = true
                break
            }
        }
        return isBlackDevice
    }

    /**
     * Low-end devices: small maximum texture size or slow inference.
     */
    fun isUnsupportedDevice(): Boolean {
        val maxTextureSize = PreferenceStore.preferences().getInt("KEY_MAX_TEXTURE_SIZE", -1)
        // A missing value reads as -1 and counts as unsupported. Exactly 4096 is unsupported too.
        if (maxTextureSize <= 4096) {
            return true
        }
        val inferenceTime = PreferenceStore.preferences().getInt("KEY_INFERENCE_TIME", -1)
        // A missing inference time (-1) does not make the device unsupported; only a value over
        // 100 does.
        return inferenceTime > 100
    }
    // endregion
}
