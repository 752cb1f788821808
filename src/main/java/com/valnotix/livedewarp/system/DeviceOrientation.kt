package com.valnotix.livedewarp.system

/**
 * How the device is held, named by the axis gravity pulls along (OrientationSensorListener):
 * Y_POS upright (portrait), X_POS turned left (landscape), X_NEG turned right, Y_NEG upside down,
 * Z_* lying flat. degrees is the clockwise rotation of the content for that position.
 */
enum class DeviceOrientation(val degrees: Int) {
    X_NEG(270),
    X_POS(90),
    Y_NEG(180),
    Y_POS(0),
    Z_NEG(0),
    Z_POS(0),
    ;

    /** Rotation (degrees) of the on-screen controls so they stay upright. */
    val rotation: Float
        get() = -degrees.toFloat()

    val isLandscape: Boolean
        get() = this == X_NEG || this == X_POS

    companion object {
        @JvmField
        val PORTRAIT: DeviceOrientation = Y_POS

        @JvmField
        val LANDSCAPE: DeviceOrientation = X_POS

        /** The orientation last published by the orientation sensor (portrait before any). */
        @JvmStatic
        fun current(): DeviceOrientation = OrientationState.orientation.value ?: PORTRAIT
    }
}
