/*
 * Ties the sensor listener to a lifecycle: onResume registers it, onPause unregisters it, and
 * onDestroy drops the shared SensorManager. After onDestroy, resume and pause do nothing. Both
 * calls use the same lazily built listener from SensorHolder, so unregister removes exactly what
 * register added.
 */
package com.valnotix.livedewarp.system;

import android.hardware.SensorManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SensorLifecycleObserver implements DefaultLifecycleObserver {
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        SensorHolder.sensorManager = null;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        SensorManager sensorManager = SensorHolder.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener((SensorListener) SensorHolder.listener.getValue());
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        SensorManager sensorManager = SensorHolder.sensorManager;
        if (sensorManager != null) {
            sensorManager.registerListener((SensorListener) SensorHolder.listener.getValue(), sensorManager != null ? sensorManager.getDefaultSensor(1) : null, 2);
        }
    }
}
