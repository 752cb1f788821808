package app.ui.listeners;

import androidx.lifecycle.O_2;

/**
 * This is process-wide state shared by every observer. Thermal status starts at NORMAL, and
 * thermalStatusLive is the same object as thermalStatus.
 */
public abstract class ThermalStatusHolder {

    public static final O_2 thermalStatus = new O_2(ThermalStatus.NORMAL);
    public static final StatusReceiver batteryReceiver = new StatusReceiver(0);
    public static float brightness;
    public static final O_2 thermalStatusLive = ThermalStatusHolder.thermalStatus;

}
