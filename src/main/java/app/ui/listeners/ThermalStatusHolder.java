/*
 * Process-wide holders for the thermal status LiveData, which starts at NORMAL, a shared battery
 * StatusReceiver and a brightness value. thermalStatusLive refers to the same object as
 * thermalStatus.
 */
package app.ui.listeners;

import androidx.lifecycle.MutableLiveData;

public abstract class ThermalStatusHolder {

    public static final MutableLiveData thermalStatus = new MutableLiveData(ThermalStatus.NORMAL);
    public static final StatusReceiver batteryReceiver = new StatusReceiver(0);
    public static float brightness;
    public static final MutableLiveData thermalStatusLive = ThermalStatusHolder.thermalStatus;

}
