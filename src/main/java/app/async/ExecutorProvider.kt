/*
 * Supplies wrapped executors to a dependency container: each instance looks up the Executor
 * registered under a qualifier chosen by its kind and passes it through CoroutineLauncher.wrap.
 * The companion holds one shared provider per kind.
 */
package app.async

import app.concurrent.ComputeQualifier
import app.concurrent.DbQualifier
import app.concurrent.IoQualifier
import app.concurrent.UiQualifier
import app.container.PropertyReference
import app.coroutines2.CoroutineLauncher
import app.share.InstanceFactory
import app.share.Qualifier
import java.util.concurrent.Executor

public class ExecutorProvider(@JvmField public val kind: Int) : InstanceFactory {
    public override fun provide(container: PropertyReference): Any? {
        // Kinds 0, 1 and 2 select the IO, compute and database executors; every other value, not
        // only 3, falls through to the UI executor. The cast throws if the container returns
        // something other than an Executor.
        when (this.kind) {
            0 -> return CoroutineLauncher.wrap(container.get(Qualifier(IoQualifier::class.java, Executor::class.java)) as Executor)
            1 -> return CoroutineLauncher.wrap(container.get(Qualifier(ComputeQualifier::class.java, Executor::class.java)) as Executor)
            2 -> return CoroutineLauncher.wrap(container.get(Qualifier(DbQualifier::class.java, Executor::class.java)) as Executor)
        }
        return CoroutineLauncher.wrap(container.get(Qualifier(UiQualifier::class.java, Executor::class.java)) as Executor)
    }

    public companion object {
        @JvmField
        public val ioExecutorProvider: ExecutorProvider = ExecutorProvider(0)

        @JvmField
        public val computeExecutorProvider: ExecutorProvider = ExecutorProvider(1)

        @JvmField
        public val dbExecutorProvider: ExecutorProvider = ExecutorProvider(2)

        @JvmField
        public val uiExecutorProvider: ExecutorProvider = ExecutorProvider(3)
    }
}
