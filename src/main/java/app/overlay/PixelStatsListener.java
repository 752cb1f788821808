package app.overlay;

/**
 * Receives the brightness statistics of the preview frames (the scan guide analyzer marks a frame
 * low-contrast from them).
 */
public interface PixelStatsListener {
}
