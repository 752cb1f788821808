/*
 * Coroutine body that replaces the pending job for one key in DelayedJobs.pendingJobs with a new
 * job due at an absolute time. invoke goes through create to get a fresh instance with the same
 * time, task and key, then runs invokeSuspend, which completes without suspending.
 */
package com.valnotix.livedewarp.system;

import Qg.v0_2;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReschedulePendingJob extends SuspendLambda implements Function2 {

    public final Object key;

    public final ScheduledTask task;

    /**
     * Absolute due time in epoch milliseconds. The delay passed to schedule is worked out from it
     * when the body runs.
     */
    public final long millis;

    public ReschedulePendingJob(long millis, ScheduledTask task, Object key, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.task = task;
        this.millis = millis;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReschedulePendingJob(this.millis, this.task, this.key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReschedulePendingJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        LinkedHashMap pendingJobs = DelayedJobs.pendingJobs;
        ScheduledEntry entry = (ScheduledEntry) pendingJobs.get(this.key);
        // Any existing entry's job gets a(null) before the new job is scheduled. If the key has no
        // entry, this step is skipped.
        if (entry != null) {
            Qg.g0_2 job = entry.job;
            if (job != null) {
                job.a(null);
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        long millis = this.millis;
        ScheduledTask task = this.task;
        // The delay is millis minus the current time. For example, due at 1,000,000 with now at
        // 995,000 gives 5,000, and a due time already past gives a negative delay.
        v0_2 scheduledJob = DelayedJobs.schedule(this.key, millis - currentTimeMillis, task);
        // put overwrites the old entry under the same key, so the map holds at most one entry per
        // key.
        pendingJobs.put(this.key, new ScheduledEntry(task, millis, scheduledJob));
        return Unit.INSTANCE;
    }
}
