/*
 * Static state shared by the sensor code: the SensorManager, a LiveData, a last-update time that
 * starts at Long.MAX_VALUE, and one lazily built listener. SensorLifecycleObserver.onDestroy
 * clears the manager, and the same listener is used for both register and unregister.
 */
package com.valnotix.livedewarp.system;

import android.hardware.SensorManager;

import common.IntFactory;

import kotlin.Lazy;

public abstract class SensorHolder {
    public static SensorManager sensorManager;
    public static AxisDirection sensorRate;
    public static final androidx.lifecycle.MutableLiveData observers = new androidx.lifecycle.MutableLiveData();
    public static long lastUpdateMillis = Long.MAX_VALUE;
    public static final SensorLifecycleObserver lifecycleObserver = new SensorLifecycleObserver();
    public static final Lazy listener = dk.V_2.h(new IntFactory(29));
}
