/*
 * Supplies only a fully qualified key string to the TextBindingAdapter base and overrides nothing
 * else.
 */
package config;

public final class SdkDisabledVersions extends binding.TextBindingAdapter {
    public static SdkDisabledVersions instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SdkDisabledVersions";
    }
}
