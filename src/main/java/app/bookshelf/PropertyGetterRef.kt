/*
 * Backs a bound, read-only property reference: get reads one property of the receiver, and variant
 * picks both the receiver type to cast to and the property. Several pairs of variants read the
 * same property. A receiver of the wrong type for its variant throws ClassCastException.
 */
package app.bookshelf

import app.coroutines.ComposeState
import kotlin.jvm.internal.PropertyReference0Impl

/**
 * flags is passed on to the PropertyReference0Impl superclass, while variant is kept only for the
 * dispatch in get.
 */
class PropertyGetterRef(flags: Int, private val variant: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (variant) {
        0 -> (receiver as CameraViewModel).scanDirectionPref
        1 -> (receiver as CameraViewModel).scanDirectionPref
        2 -> (receiver as CameraViewModel).scanGuidePref
        3 -> (receiver as CameraViewModel).scanGuidePref
        4 -> (receiver as CameraViewModel).scanModePref
        5 -> (receiver as CameraViewModel).scanModeLive
        6 -> (receiver as CameraViewModel).cameraOptionLive
        // Returns the receiver's runtime simple class name instead of a property value.
        7 -> (receiver as CameraViewModel).shutterSoundPref
        8 -> (receiver as CameraViewModel).shutterSoundPref
        9 -> (receiver as CameraViewModel).timerLeftLive
        10 -> (receiver as CameraViewModel).timerModePref
        11 -> (receiver as CameraViewModel).timerModePref
        12 -> (receiver as CameraViewModel).premiumMenuLive
        13 -> (receiver as PdfSettingsViewModel).grayscaleOption
        14 -> (receiver as PdfSettingsViewModel).grayscaleOption
        15 -> (receiver as PdfSettingsViewModel).qualityOption
        16 -> (receiver as PdfSettingsViewModel).qualityOption
        17 -> (receiver as PinViewModel).messageLiveData
        18 -> (receiver as TrashListViewModel).editModeLiveData
        19 -> (receiver as TrashListViewModel).trashItems
        20 -> (receiver as TtsSettingsViewModel).pitchLiveData
        21 -> (receiver as TtsSettingsViewModel).speechRateLiveData
        22 -> receiver.javaClass.simpleName
        // Variant 23 and every unmatched variant read the current value of a ComposeState
        // receiver.
        23 -> (receiver as ComposeState<*>).value
        else -> (receiver as ComposeState<*>).value
    }
}
