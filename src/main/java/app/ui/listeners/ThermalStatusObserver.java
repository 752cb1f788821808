/*
 * Ties thermal monitoring to the camera screen's lifecycle. On start it observes the shared
 * thermal status LiveData with a LambdaObserver wrapping the camera callback. It also registers
 * the shared battery receiver for battery-changed broadcasts on the application context. On stop
 * it removes an observer and unregisters the receiver. The LiveData and the receiver are static,
 * so both steps act on process-wide state.
 */
package app.ui.listeners;

import app.camera.ui.LambdaObserver;

import app.listeners2.CameraCallback;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.valnotix.livedewarp.activity.CameraActivity;

import compat.ReceiverHelper;

import compose.input.InputUtils;

public final class ThermalStatusObserver implements DefaultLifecycleObserver {

    public final CameraCallback helper;
    public final CameraActivity activity;

    public ThermalStatusObserver(CameraCallback cameraCallback, CameraActivity cameraActivity) {
        this.helper = cameraCallback;
        this.activity = cameraActivity;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {

        LiveData liveData = ThermalStatusHolder.thermalStatus;
        LambdaObserver observer = new LambdaObserver(helper, 1);
        CameraActivity activity2 = this.activity;
        // Observing with the activity as lifecycle owner makes LiveData stop delivering once the
        // activity is destroyed.
        liveData.observe(activity2, observer);

        Context applicationContext = activity2.getApplicationContext();
        StatusReceiver receiver = ThermalStatusHolder.batteryReceiver;
        // Registers on the application context rather than the activity, so onStop must unregister
        // through the same context.
        ReceiverHelper.registerReceiver(applicationContext, receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);

        Log.d("ThermalStatusHelper", "observe start");
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

        LiveData liveData = ThermalStatusHolder.thermalStatus;
        LambdaObserver observer = new LambdaObserver(helper, 1);
        liveData.removeObserver(observer);

        Context activity2 = activity;
        try {
            StatusReceiver receiver = ThermalStatusHolder.batteryReceiver;
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Catching Throwable keeps onStop from failing, for example when stop runs without a
            // matching start.
            activity2.getApplicationContext().unregisterReceiver(receiver);
        } catch (Throwable th) {
            InputUtils.toFailure(th);
        }

        Log.d("ThermalStatusHelper", "observe stop");
    }

}
