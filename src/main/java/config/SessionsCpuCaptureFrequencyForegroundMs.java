/*
 * Supplies a fixed qualified key and a separate short key to TextBindingAdapter.
 */
package config;

public final class SessionsCpuCaptureFrequencyForegroundMs extends binding.TextBindingAdapter {
    public static SessionsCpuCaptureFrequencyForegroundMs instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SessionsCpuCaptureFrequencyForegroundMs";
    }

    /**
     * Each key is an independent string, so both must be changed by hand to stay matched.
     */
    @Override
    public final String getShortKey() {
        return "sessions_cpu_capture_frequency_fg_ms";
    }
}
