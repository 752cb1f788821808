/*
 * Returns a fixed qualified key; all other adapter behaviour is inherited from TextBindingAdapter.
 */
package config;

public final class TraceEventCountBackground extends binding.TextBindingAdapter {
    public static TraceEventCountBackground instance;

    @Override
    public final String getQualifiedKey() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }
}
