/*
 * A layer that OverlayView draws onto its canvas during foreground drawing.
 */
package app.overlay;

import android.graphics.Canvas;

public interface OverlayLayer {
    void draw(Canvas canvas);
}
