/*
 * Gives TextBindingAdapter a fixed fully qualified key and a separate short key.
 */
package config;

public final class SessionsCpuCaptureFrequencyBackgroundMs extends binding.TextBindingAdapter {
    public static SessionsCpuCaptureFrequencyBackgroundMs instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SessionsCpuCaptureFrequencyBackgroundMs";
    }

    /**
     * The short key is its own literal, so renaming one key leaves the other unchanged.
     */
    @Override
    public final String getShortKey() {
        return "sessions_cpu_capture_frequency_bg_ms";
    }
}
