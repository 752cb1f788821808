/*
 * Holds a set of listeners and checks, on the main thread only, that none are still registered.
 */
package app.viewmodel;

import app.text.StringUtils;

import android.os.Looper;

import app.util6.AppUtils;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadSet {
    public final HashSet listeners = new HashSet();

    public final void assertEmpty() {
        // The main thread is looked up once and cached in AppUtils.thread for later calls.
        if (AppUtils.thread == null) {
            AppUtils.thread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != AppUtils.thread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.listeners.iterator();
        // Any remaining element makes this throw an error built from the iterator, so only an
        // empty set passes.
        if (it.hasNext()) {
            throw StringUtils.elementError(it);
        }
    }
}
