/*
 * Callback that receives one float value per call.
 */
package app.actions3;

public interface FloatListener {
    void onFloatChanged(float value);
}
