/*
 * Keeps the resume state of MultiCropWorker.doWork. On resume it stores the result, sets the
 * label's sign bit and calls doWork again with this object.
 */
package app.coroutines.callbacks;

import com.valnotix.livedewarp.worker.MultiCropWorker;

import coroutine.internal.Continuation2;

public final class WorkerContinuation extends Continuation2 {
    public int label;
    public Object result;
    public final MultiCropWorker this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call and leaves the lower label bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }

    public WorkerContinuation(MultiCropWorker multiCropWorker, Continuation2 continuation) {
        super(continuation);
        this.this$0 = multiCropWorker;
    }
}
