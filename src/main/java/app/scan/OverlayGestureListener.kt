package app.scan

/** A page outline to draw: one page (ContourData) or two facing pages (DualContourData). */
interface OverlayGestureListener
