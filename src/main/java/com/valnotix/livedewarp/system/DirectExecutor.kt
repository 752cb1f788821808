/*
 * Runs each task immediately on the calling thread, with no queue.
 */
package com.valnotix.livedewarp.system

import java.util.concurrent.Executor

object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}
