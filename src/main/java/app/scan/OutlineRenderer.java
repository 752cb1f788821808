/*
 * Overlay layer contract fed with page mesh values, either for a single page or for two halves at
 * once.
 */
package app.scan;

import app.overlay.OverlayLayer;

public interface OutlineRenderer extends OverlayLayer {
    void updateContour(int w, int h, float[] meshValues);
    /**
     * Width comes first and height last here, unlike in updateContour.
     */
    void updateDualContour(int w, float[] meshAValues, float[] meshBValues, int h);
}
