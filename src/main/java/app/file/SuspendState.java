/*
 * Coroutine continuation that keeps the locals of AppEvent.refresh across a suspension and, on
 * resume, re-enters refresh with itself.
 */
package app.file;

import app.messaging.AppEvent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import sync.SyncHandle;

public final class SuspendState extends ContinuationImpl {
    public AppEvent owner;
    public SyncHandle job;
    public Object result;
    public int label;
    public final AppEvent scope;

    public SuspendState(AppEvent appEvent, ContinuationImpl continuation) {
        super(continuation);
        this.scope = appEvent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags the label, so refresh can tell a resumed call from a fresh
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.scope.refresh(this);
    }
}
