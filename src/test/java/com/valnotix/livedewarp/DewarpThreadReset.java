// Test host: every test starts the Application anew in the same JVM, while a device starts it once
// a process. Before each test's Application is made, the dewarp owner of the previous one
// (BriderioTask, which the start makes once a process) is let go and its GL thread's looper quit.
// Found by Robolectric through META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
package com.valnotix.livedewarp;

import app.briderio.BriderioHandler;

import com.valnotix.livedewarp.briderio.BriderioTask;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class DewarpThreadReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        BriderioTask task = BriderioTask.getInstance();
        if (task == null) {
            return;
        }
        BriderioHandler handler = task.getThread().handler;
        if (handler != null) {
            handler.getLooper().quit();
        }
        BriderioTask.setInstance(null);
    }
}
