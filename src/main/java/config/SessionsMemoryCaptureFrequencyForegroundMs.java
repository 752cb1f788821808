/*
 * Supplies TextBindingAdapter with a fixed qualified key and a separately written short key.
 */
package config;

public final class SessionsMemoryCaptureFrequencyForegroundMs extends binding.TextBindingAdapter {
    public static SessionsMemoryCaptureFrequencyForegroundMs instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SessionsMemoryCaptureFrequencyForegroundMs";
    }

    /**
     * Neither key is built from the other, so a change to one must be made by hand in the other.
     */
    @Override
    public final String getShortKey() {
        return "sessions_memory_capture_frequency_fg_ms";
    }
}
