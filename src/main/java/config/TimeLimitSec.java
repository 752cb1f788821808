/*
 * Provides only the qualified key; no short key is overridden.
 */
package config;

public final class TimeLimitSec extends binding.TextBindingAdapter {
    public static TimeLimitSec instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.TimeLimitSec";
    }
}
