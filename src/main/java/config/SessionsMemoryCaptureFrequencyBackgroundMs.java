/*
 * Gives TextBindingAdapter a fixed fully qualified key plus a separate short key.
 */
package config;

public final class SessionsMemoryCaptureFrequencyBackgroundMs extends binding.TextBindingAdapter {
    public static SessionsMemoryCaptureFrequencyBackgroundMs instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SessionsMemoryCaptureFrequencyBackgroundMs";
    }

    /**
     * The short key is an independent literal, so renaming the qualified key leaves it unchanged.
     */
    @Override
    public final String getShortKey() {
        return "sessions_memory_capture_frequency_bg_ms";
    }
}
