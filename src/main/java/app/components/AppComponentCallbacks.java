/*
 * Keeps screen metrics current by recomputing them through TextSpanUtils for the held application
 * on every configuration change; low-memory callbacks are ignored.
 */
package app.components;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import app.common.TextSpanUtils;

public final class AppComponentCallbacks implements ComponentCallbacks {
    public final Application application;

    public AppComponentCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        TextSpanUtils.initScreenMetrics(this.application);
    }

    @Override
    public final void onLowMemory() {
    }
}
