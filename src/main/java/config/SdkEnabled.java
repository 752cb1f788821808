/*
 * Overrides only the qualified key; all other behaviour comes from TextBindingAdapter.
 */
package config;

public final class SdkEnabled extends binding.TextBindingAdapter {
    public static SdkEnabled instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.SdkEnabled";
    }
}
