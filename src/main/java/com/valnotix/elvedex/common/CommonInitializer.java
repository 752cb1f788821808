/*
 * Runs once at app startup through App Startup: it initializes the screen metrics that
 * TextSpanUtils uses and registers AppComponentCallbacks on the Application, then returns one
 * shared token object. It declares no dependencies, so it never waits for another initializer.
 */
package com.valnotix.elvedex.common;

import androidx.startup.Initializer;

import android.app.Application;
import android.content.Context;

import app.common.TextSpanUtils;

import app.components.AppComponentCallbacks;

import java.util.Collections;
import java.util.List;

public final class CommonInitializer implements Initializer<Object> {
    public static final Object initToken = new Object();

    @Override
    public final Object create(Context context) {
        TextSpanUtils.initScreenMetrics(context);
        Application application = (Application) context.getApplicationContext();
        application.registerComponentCallbacks(new AppComponentCallbacks(application));
        return initToken;
    }

    @Override
    public final List dependencies() {
        return Collections.EMPTY_LIST;
    }
}
