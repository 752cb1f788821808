/*
 * A startup initializer that registers an activity lifecycle handler on the Application and
 * returns a shared placeholder object as its result. It declares no dependencies, so no other
 * initializer has to run first.
 */
package com.valnotix.elvedex.translate;

import androidx.startup.Initializer;

import app.init.ActivityLifecycleHandler;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class TranslateInitializer implements Initializer {

    public static final Object INITIALIZER_RESULT = new Object();

    @Override
    public Object create(Context context) {
        ((Application) context.getApplicationContext())
            .registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(1));
        return INITIALIZER_RESULT;
    }

    @Override
    public List dependencies() {
        return Collections.emptyList();
    }
}
