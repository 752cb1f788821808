package app.bits;

import android.view.animation.Interpolator;

/**
 * A one-shot animation clock: the time it was started and the interpolator that shapes its
 * progress (OverlayView's capture flash fades over 300 ms from startTime).
 */
public final class LongBitSet {
    public final Interpolator interpolator;
    public long startTime;

    public LongBitSet(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
