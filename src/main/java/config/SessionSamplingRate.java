/*
 * Overrides both the fully qualified key and a short key for the same setting, each as a fixed
 * string.
 */
package config;

public final class SessionSamplingRate extends binding.TextBindingAdapter {
    public static SessionSamplingRate instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SessionSamplingRate";
    }

    @Override
    public final String getShortKey() {
        return "sessions_sampling_percentage";
    }
}
