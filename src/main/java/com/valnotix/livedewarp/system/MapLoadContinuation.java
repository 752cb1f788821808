/*
 * Resumption state for StoragePaths.load. result and the top bit of label record the resumption.
 * cache and pending are slots for maps that load can keep across a suspension. invokeSuspend then
 * calls load(null, this) again.
 */
package com.valnotix.livedewarp.system;

import java.util.LinkedHashMap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapLoadContinuation extends ContinuationImpl {
    public Object result;
    public LinkedHashMap cache;
    public LinkedHashMap pending;
    public int label;
    public final StoragePaths store;

    public MapLoadContinuation(StoragePaths storagePaths, ContinuationImpl continuation) {
        super(continuation);
        this.store = storagePaths;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.store.load(null, this);
    }
}
