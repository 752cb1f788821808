/*
 * Static holders for shared flows, a coroutine scope and an enabled flag that starts false.
 */
package com.valnotix.livedewarp.system;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class SharedFlowHolder {
    public static final Tg.i0_2 events;
    public static final Tg.i0_2 requests;
    public static final Tg.d0_2 timeFlow;

    public static final Vg.c_2 scope = Qg.C_2.c(Xg.d_2.b);

    public static boolean enabled;
    public static final Tg.t0_2 timeState = Tg.t.c(0L);

    static {
        BufferOverflow overflow = BufferOverflow.DROP_LATEST;
        events = Tg.t.b(1, 1, overflow);
        requests = Tg.t.b(0, 7, null);
        timeFlow = new Tg.d0_2(timeState);
    }
}
