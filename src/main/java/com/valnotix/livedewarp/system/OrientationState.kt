package com.valnotix.livedewarp.system

import androidx.lifecycle.MutableLiveData

/** The device orientation the sensor listener publishes once it has been steady for 750 ms. */
object OrientationState {
    @JvmField
    var lastOrientation: DeviceOrientation? = null

    @JvmField
    var lastChangeTime: Long = 0L

    @JvmField
    val orientation: MutableLiveData<DeviceOrientation> = MutableLiveData(DeviceOrientation.PORTRAIT)
}
