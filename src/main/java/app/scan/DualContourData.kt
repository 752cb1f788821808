package app.scan

/** The outlines of two facing pages together with the frame size they belong to. */
class DualContourData(
    val width: Int,
    val height: Int,
    val pointsA: FloatArray,
    val pointsB: FloatArray,
) : OverlayGestureListener
