/*
 * Overrides the qualified key and a short key with fixed strings for TextBindingAdapter.
 */
package config;

public final class SessionsMaxDurationMinutes extends binding.TextBindingAdapter {
    public static SessionsMaxDurationMinutes instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SessionsMaxDurationMinutes";
    }

    /**
     * The short key is a separate literal and isn't derived from the qualified key.
     */
    @Override
    public final String getShortKey() {
        return "sessions_max_length_minutes";
    }
}
