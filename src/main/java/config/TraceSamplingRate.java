/*
 * Only the qualified key is overridden; any short key is inherited.
 */
package config;

public final class TraceSamplingRate extends binding.TextBindingAdapter {
    public static TraceSamplingRate instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }
}
