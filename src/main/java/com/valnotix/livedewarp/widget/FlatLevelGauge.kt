/*
 * Shows a spirit-level style gauge: a bead image centred under a full-size ring image, fed by
 * accelerometer readings sent to a FlatLevelSensorListener built around this view. Attaching to a
 * window rebuilds both images and registers that listener at game-rate delivery, detaching
 * unregisters it, and setSensorEnable switches the listener on or off in between. The sample
 * queue, its size limits and the pixel threshold are public so the listener can use them.
 */
package com.valnotix.livedewarp.widget

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.valnotix.scanner.R
import gauge.FlatLevelSensorListener
import gauge.GravitySample
import java.util.LinkedList
import util.DensityUtils

class FlatLevelGauge(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var ringView: ImageView
    lateinit var beadView: ImageView
    @JvmField
    var sensorEnabled = false

    @JvmField
    val maxSampleCount = 100
    @JvmField
    val sampleQueue = LinkedList<GravitySample>()
    var maxQueueSize = 10
    /**
     * Forty density-independent pixels, converted to screen pixels once when the view is
     * constructed.
     */
    var threshold = DensityUtils.dpToPx(40)

    /**
     * Looks the service up again on each access rather than caching it, and yields null when the
     * platform has none.
     */
    private val sensorManager: SensorManager?
        get() = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    @JvmField
    val sensorListener = FlatLevelSensorListener(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bead and ring of an earlier attach give way to the new ones, so a re-attach doesn't
        // stack a second pair.
        if (this::beadView.isInitialized) removeView(beadView)
        if (this::ringView.isInitialized) removeView(ringView)
        beadView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.flat_bead)
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(beadView)

        // Added after the bead, so the full-size ring is drawn over it.
        ringView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageResource(R.drawable.flat_ring)
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(ringView)

        // The layout editor preview stops here, keeping the static images but never touching
        // sensors.
        if (isInEditMode) {
            return
        }

        // Without a sensor manager nothing is registered and the gauge stays still.
        sensorManager?.let {
            it.registerListener(
                sensorListener,
                it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sensorManager?.unregisterListener(sensorListener)
    }

    /**
     * The same listener instance is used for both branches, so disabling removes whatever attach
     * or an earlier call registered.
     */
    fun setSensorEnable(enable: Boolean) {
        if (enable) {
            sensorManager?.let {
                it.registerListener(
                    sensorListener,
                    it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
        } else {
            sensorManager?.unregisterListener(sensorListener)
        }
    }
}
