/*
 * Drives a 200 ms eased animation. Each run measures the time since construction, eases it, passes
 * the result to onProgress, and calls schedule to run again until progress reaches 1.
 */
package animation;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 실행될 때마다 interpolated-time을 업데이트해서 콜백으로 보내준다.
 */
public abstract class EasedAnimation implements Runnable {

    public static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public final long startTimeMs;
    public final float durationMs;

    public EasedAnimation() {
        durationMs = 200;
        startTimeMs = System.currentTimeMillis();
    }

    public abstract void onProgress(float interpolate);

    public abstract void schedule(EasedAnimation animation);

    @Override
    public final void run() {
        // Progress is clamped to 1. For example, 100 ms elapsed gives 0.5 before easing and 300 ms
        // gives 1, which the interpolator keeps at 1, so rescheduling stops.
        float t = Math.min(1f, (float) (System.currentTimeMillis() - startTimeMs) / durationMs);
        t = interpolator.getInterpolation(t);
        onProgress(t);

        if (t < 1f) {
            schedule(this);
        }
    }

}
