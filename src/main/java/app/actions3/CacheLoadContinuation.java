/*
 * Saves the state of a suspended cache load: the value it resumed with, a step label and the cache
 * map. On resume it re-enters TextBindingAdapter.loadCache with this same frame.
 */
package app.actions3;

import java.util.LinkedHashMap;

import app.binding.TextBindingAdapter;
import app.coroutines.ContinuationWithFrame;

public final class CacheLoadContinuation extends ContinuationWithFrame {
    public Object result;
    public int label;
    public LinkedHashMap cache;

    public CacheLoadContinuation(coroutine.context.Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the frame as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return TextBindingAdapter.loadCache(this);
    }
}
