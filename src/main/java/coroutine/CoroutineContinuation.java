/*
 * Suspended state of LockFolderLogReporter.report. Its fields keep that method's locals between
 * suspensions. On resumption, invokeSuspend stores the resumed value here and calls report again
 * with this object.
 */
package coroutine;

import flow.ValueCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

public final class CoroutineContinuation extends ContinuationImpl {
    public Object element;
    public Map secondaryMap;
    public ValueCollector collector;
    public Map map;
    public Object result;
    public SettingsLockFolderAmplitudeLogger logger;
    public Iterator iterator;
    public int label;
    /**
     * The reporter whose report method this continuation re-enters on resumption.
     */
    public final LockFolderLogReporter outer;

    public CoroutineContinuation(LockFolderLogReporter coroutineImpl, ContinuationImpl continuation) {
        super(continuation);
        this.outer = coroutineImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is saved before report runs, so that report can read it back from this
        // object.
        this.result = obj;
        // marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.outer.report(this);
    }
}
