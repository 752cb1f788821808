/*
 * Holds a Task2 with its delay in milliseconds and a job handle, all set at construction.
 */
package com.valnotix.livedewarp.system;

import Qg.v0_2;

public final class ScheduledTask {
    public final Task2 task;
    public final long delayMillis;
    public Qg.g0_2 job;

    public ScheduledTask(Task2 task, long delayMillis, v0_2 job) {
        this.task = task;
        this.delayMillis = delayMillis;
        this.job = job;
    }
}
