// Maps the obfuscated LiveData member names used in this package (OrientationSensorListener: liveData.d(), .k(v))
// onto the real androidx.lifecycle API: d() = getValue(), k(v) = postValue(v) (sensor callbacks may come off the
// main thread).
package com.valnotix.livedewarp.system

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

internal fun <T> LiveData<T>.d(): T? = value

internal fun <T> MutableLiveData<T>.k(value: T) = postValue(value)
