/*
 * Only returns a fixed qualified key; every other behaviour is inherited from TextBindingAdapter.
 */
package config;

public final class TraceEventCountForeground extends binding.TextBindingAdapter {
    public static TraceEventCountForeground instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}
