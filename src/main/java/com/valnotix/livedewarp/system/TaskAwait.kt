// `task.awaitTask()` (the survey code's call): the result of a Play services Task, suspending until it
// completes (through SystemUtils.awaitTask; the migration package has no awaitTask in the build).
package com.valnotix.livedewarp.system

import com.google.android.gms.tasks.Task

@Suppress("UNCHECKED_CAST")
suspend fun <T> Task<T>.awaitTask(): T = SystemUtils.awaitTask(this) as T
