/*
 * Coroutine continuation that keeps the locals of AppEvent.refreshEntry across a suspension and,
 * on resume, re-enters refreshEntry with itself.
 */
package app.file;

import app.messaging.AppEvent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import sync.SyncLock;

public final class RetrySuspendState extends ContinuationImpl {
    public AppEvent owner;
    public String key;
    public SyncLock job;
    public Object result;
    public int label;
    public final AppEvent scope;

    public RetrySuspendState(AppEvent appEvent, ContinuationImpl continuation) {
        super(continuation);
        this.scope = appEvent;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the label, so the re-entered method can tell a resumed call
        // from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.scope.refreshEntry(null, this);
    }
}
