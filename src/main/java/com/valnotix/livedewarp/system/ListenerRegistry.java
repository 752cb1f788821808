/*
 * Process-wide registry holding one ServiceResultReceiver and a copy-on-write observer list. The
 * receiver is bound to the main looper, so its results arrive on the main thread. The list can be
 * iterated while entries are added or removed.
 */
package com.valnotix.livedewarp.system;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerRegistry {

    public static Context appContext;

    public static final ServiceResultReceiver receiver;

    public static final CopyOnWriteArrayList listeners;

    static {
        Handler handler = new Handler(Looper.getMainLooper());
        ServiceResultReceiver serviceResultReceiver = new ServiceResultReceiver(handler);
        receiver = serviceResultReceiver;
        listeners = new CopyOnWriteArrayList();
    }
}
